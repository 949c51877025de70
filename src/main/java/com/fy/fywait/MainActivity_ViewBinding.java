/*
 * Binds MainActivity's views into its fields and sends clicks from the number text views, delete
 * and clear views, submit button, input toggles and the two header images to the activity's
 * onViewClicked. The two-argument constructor looks up each view under source and casts it to the
 * field's declared type. For a clickable view, it also stores the view in a matching ...ClickView
 * field and attaches a debouncing listener. unbind must run once after binding: it nulls the
 * activity's fields, detaches every listener and then lets the base binding clean up. A second
 * call throws IllegalStateException.
 */
package com.fy.fywait;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.fy.fywait.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets this to null and uses that null to detect a repeated call.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor. Each of the following
   * ...ClickView fields plays the same role for its own view.
   */
  private View showInputFlClickView;

  private View oneTvClickView;

  private View twoTvClickView;

  private View threeTvClickView;

  private View deleteTvClickView;

  private View fourTvClickView;

  private View fiveTvClickView;

  private View sixTvClickView;

  private View clearTvClickView;

  private View sevenTvClickView;

  private View eightTvClickView;

  private View nineTvClickView;

  private View zeroTvClickView;

  private View subBtnClickView;

  private View inputNumTvClickView;

  private View inputPhoneTvClickView;

  private View homeLeftIvClickView;

  private View homeRightIvClickView;

  /**
   * Uses the window's decor view as source, so the whole window content is searched for the ids
   * below.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs the base binding first, then assigns this activity's own fields and listeners.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Scratch variable reused for each clickable view. It is found untyped first, then cast, so
    // one object can be stored in both the activity field and the ClickView field.
    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view has a different
    // type. The description string names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.btRl = Utils.findRequiredViewAsType(source, R.id.btRl, "field 'btRl'", RelativeLayout.class);
    target.directIv = Utils.findRequiredViewAsType(source, R.id.directIv, "field 'directIv'", ImageView.class);
    // The description names both the field and the click method, so a failed lookup shows which
    // binding needed this view.
    view = Utils.findRequiredView(source, R.id.showInputFl, "field 'showInputFl' and method 'onViewClicked'");
    target.showInputFl = Utils.castView(view, R.id.showInputFl, "field 'showInputFl'", FrameLayout.class);
    showInputFlClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // it after a previous click. This applies across all such listeners, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, so the activity must tell them apart from
        // p0, the view that was clicked.
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no click listener, so unbind just nulls it.
    target.bottomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottomTabLayout, "field 'bottomTabLayout'", CommonTabLayout.class);
    // Repeats the find, cast, keep and listen sequence used for showInputFl. Each clickable view
    // below follows the same four steps.
    view = Utils.findRequiredView(source, R.id.oneTv, "field 'oneTv' and method 'onViewClicked'");
    target.oneTv = Utils.castView(view, R.id.oneTv, "field 'oneTv'", TextView.class);
    oneTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twoTv, "field 'twoTv' and method 'onViewClicked'");
    target.twoTv = Utils.castView(view, R.id.twoTv, "field 'twoTv'", TextView.class);
    twoTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.threeTv, "field 'threeTv' and method 'onViewClicked'");
    target.threeTv = Utils.castView(view, R.id.threeTv, "field 'threeTv'", TextView.class);
    threeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteTv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.deleteTv, "field 'deleteTv'", TextView.class);
    deleteTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourTv, "field 'fourTv' and method 'onViewClicked'");
    target.fourTv = Utils.castView(view, R.id.fourTv, "field 'fourTv'", TextView.class);
    fourTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fiveTv, "field 'fiveTv' and method 'onViewClicked'");
    target.fiveTv = Utils.castView(view, R.id.fiveTv, "field 'fiveTv'", TextView.class);
    fiveTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sixTv, "field 'sixTv' and method 'onViewClicked'");
    target.sixTv = Utils.castView(view, R.id.sixTv, "field 'sixTv'", TextView.class);
    sixTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearTv, "field 'clearTv' and method 'onViewClicked'");
    target.clearTv = Utils.castView(view, R.id.clearTv, "field 'clearTv'", TextView.class);
    clearTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sevenTv, "field 'sevenTv' and method 'onViewClicked'");
    target.sevenTv = Utils.castView(view, R.id.sevenTv, "field 'sevenTv'", TextView.class);
    sevenTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eightTv, "field 'eightTv' and method 'onViewClicked'");
    target.eightTv = Utils.castView(view, R.id.eightTv, "field 'eightTv'", TextView.class);
    eightTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nineTv, "field 'nineTv' and method 'onViewClicked'");
    target.nineTv = Utils.castView(view, R.id.nineTv, "field 'nineTv'", TextView.class);
    nineTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zeroTv, "field 'zeroTv' and method 'onViewClicked'");
    target.zeroTv = Utils.castView(view, R.id.zeroTv, "field 'zeroTv'", TextView.class);
    zeroTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three layouts get fields but no listeners, so they have no ClickView entry to clear in
    // unbind.
    target.inputLl = Utils.findRequiredViewAsType(source, R.id.inputLl, "field 'inputLl'", LinearLayout.class);
    target.sumLl = Utils.findRequiredViewAsType(source, R.id.sumLl, "field 'sumLl'", LinearLayout.class);
    target.containerFl = Utils.findRequiredViewAsType(source, R.id.containerFl, "field 'containerFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.subBtn, "field 'subBtn' and method 'onViewClicked'");
    target.subBtn = Utils.castView(view, R.id.subBtn, "field 'subBtn'", Button.class);
    subBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputNumTv, "field 'inputNumTv' and method 'onViewClicked'");
    target.inputNumTv = Utils.castView(view, R.id.inputNumTv, "field 'inputNumTv'", TextView.class);
    inputNumTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputPhoneTv, "field 'inputPhoneTv' and method 'onViewClicked'");
    target.inputPhoneTv = Utils.castView(view, R.id.inputPhoneTv, "field 'inputPhoneTv'", TextView.class);
    inputPhoneTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler is bound without a click listener, unlike the input toggles around it.
    target.formRecycler = Utils.findRequiredViewAsType(source, R.id.formRecycler, "field 'formRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.homeLeftIv, "field 'homeLeftIv' and method 'onViewClicked'");
    target.homeLeftIv = Utils.castView(view, R.id.homeLeftIv, "field 'homeLeftIv'", ImageView.class);
    homeLeftIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeRightIv, "field 'homeRightIv' and method 'onViewClicked'");
    target.homeRightIv = Utils.castView(view, R.id.homeRightIv, "field 'homeRightIv'", ImageView.class);
    homeRightIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes everything the constructor set up: activity fields first, then listeners, then the base
   * binding.
   */
  @Override
  public void unbind() {
    // Copies target into a local before clearing the field. The nulling below still reaches the
    // activity, while any later call sees null and throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field assigned in the constructor, so the activity no longer holds
    // these views after unbind.
    target.tabLayout = null;
    target.vp = null;
    target.btRl = null;
    target.directIv = null;
    target.showInputFl = null;
    target.bottomTabLayout = null;
    target.oneTv = null;
    target.twoTv = null;
    target.threeTv = null;
    target.deleteTv = null;
    target.fourTv = null;
    target.fiveTv = null;
    target.sixTv = null;
    target.clearTv = null;
    target.sevenTv = null;
    target.eightTv = null;
    target.nineTv = null;
    target.zeroTv = null;
    target.inputLl = null;
    target.sumLl = null;
    target.containerFl = null;
    target.subBtn = null;
    target.inputNumTv = null;
    target.inputPhoneTv = null;
    target.formRecycler = null;
    target.homeLeftIv = null;
    target.homeRightIv = null;

    // Each anonymous listener captured the activity as final target. Clearing the listeners stops
    // the views from keeping the activity reachable through them.
    showInputFlClickView.setOnClickListener(null);
    showInputFlClickView = null;
    oneTvClickView.setOnClickListener(null);
    oneTvClickView = null;
    twoTvClickView.setOnClickListener(null);
    twoTvClickView = null;
    threeTvClickView.setOnClickListener(null);
    threeTvClickView = null;
    deleteTvClickView.setOnClickListener(null);
    deleteTvClickView = null;
    fourTvClickView.setOnClickListener(null);
    fourTvClickView = null;
    fiveTvClickView.setOnClickListener(null);
    fiveTvClickView = null;
    sixTvClickView.setOnClickListener(null);
    sixTvClickView = null;
    clearTvClickView.setOnClickListener(null);
    clearTvClickView = null;
    sevenTvClickView.setOnClickListener(null);
    sevenTvClickView = null;
    eightTvClickView.setOnClickListener(null);
    eightTvClickView = null;
    nineTvClickView.setOnClickListener(null);
    nineTvClickView = null;
    zeroTvClickView.setOnClickListener(null);
    zeroTvClickView = null;
    subBtnClickView.setOnClickListener(null);
    subBtnClickView = null;
    inputNumTvClickView.setOnClickListener(null);
    inputNumTvClickView = null;
    inputPhoneTvClickView.setOnClickListener(null);
    inputPhoneTvClickView = null;
    homeLeftIvClickView.setOnClickListener(null);
    homeLeftIvClickView = null;
    homeRightIvClickView.setOnClickListener(null);
    homeRightIvClickView = null;

    // Base cleanup runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
