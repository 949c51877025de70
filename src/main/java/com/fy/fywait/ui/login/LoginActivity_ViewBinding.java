/*
 * Fills LoginActivity's view fields by id from a root view and routes clicks on the captcha image,
 * the submit button and the remember row to onViewClicked through debouncing listeners. unbind
 * reverses this by nulling the fields, detaching the three listeners and then calling the base
 * unbind; a second call throws.
 */
package com.fy.fywait.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.fywait.R;
import com.fy.fywait.base.BaseActivity_ViewBinding;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Held so that unbind can detach their click listeners.
   */
  private View checkIvView;
  private View subBtnView;
  private View rememberPwdLlView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or has the wrong type, with a message naming the field.
    target.userMet = Utils.findRequiredViewAsType(source, R.id.userMet, "field 'userMet'", MaterialEditText.class);
    target.pwdMet = Utils.findRequiredViewAsType(source, R.id.pwdMet, "field 'pwdMet'", MaterialEditText.class);
    View view;
    // Clickable views are looked up once and then cast, so the field and the listener share one
    // instance.
    view = Utils.findRequiredView(source, R.id.checkIv, "field 'checkIv' and method 'onViewClicked'");
    target.checkIv = Utils.castView(view, R.id.checkIv, "field 'checkIv'", ImageView.class);
    checkIvView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap on
    // submit triggers one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkMet = Utils.findRequiredViewAsType(source, R.id.checkMet, "field 'checkMet'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.subBtn, "field 'subBtn' and method 'onViewClicked'");
    target.subBtn = Utils.castView(view, R.id.subBtn, "field 'subBtn'", Button.class);
    subBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rememberPwdLl, "field 'rememberPwdLl' and method 'onViewClicked'");
    target.rememberPwdLl = Utils.castView(view, R.id.rememberPwdLl, "field 'rememberPwdLl'", LinearLayout.class);
    rememberPwdLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rememberPwdIv = Utils.findRequiredViewAsType(source, R.id.rememberPwdIv, "field 'rememberPwdIv'", ImageView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userMet = null;
    target.pwdMet = null;
    target.checkIv = null;
    target.checkMet = null;
    target.subBtn = null;
    target.rememberPwdLl = null;
    target.rememberPwdIv = null;
    target.versionTv = null;

    // Detaching keeps the views from holding listeners that reference the activity.
    checkIvView.setOnClickListener(null);
    checkIvView = null;
    subBtnView.setOnClickListener(null);
    subBtnView = null;
    rememberPwdLlView.setOnClickListener(null);
    rememberPwdLlView = null;

    super.unbind();
  }
}
