/*
 * Connects SettingActivity's annotated fields and its click method to the views of its layout. The
 * single-argument constructor searches the window's decor view. The constructor fills the fields
 * and wires the back click, and unbind releases them before handing off to the base binding.
 */
package com.fy.fywait.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.fywait.R;
import com.fy.fywait.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  private View backTvView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws here with the quoted field name in the
    // message.
    target.printQrcodeSw = Utils.findRequiredViewAsType(source, R.id.printQrcodeSw, "field 'printQrcodeSw'", Switch.class);
    target.printRemarkEt = Utils.findRequiredViewAsType(source, R.id.printRemarkEt, "field 'printRemarkEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onViewClicked'");
    backTvView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above before touching any view.
    this.target = null;

    target.printQrcodeSw = null;
    target.printRemarkEt = null;

    backTvView.setOnClickListener(null);
    backTvView = null;

    // The base unbind runs last and has its own already-cleared check.
    super.unbind();
  }
}
