/*
 * Butter Knife binding for TableListFragment. The constructor looks up recyclerView, tablesTv,
 * topRl and mPtrFrameLayout by id, and findRequiredViewAsType throws if any is missing or of
 * another type, so the layout must contain all four. unbind clears the target reference and the
 * four fields before the base bindings, and a second call throws IllegalStateException. After
 * unbind these view fields are null, which is what the fragment's null checks on mPtrFrameLayout
 * guard against.
 */
package com.fy.fywait.ui.main.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fy.fywait.R;
import com.fy.fywait.base.BaseFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TableListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TableListFragment target;

  @UiThread
  public TableListFragment_ViewBinding(TableListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tablesTv = Utils.findRequiredViewAsType(source, R.id.tablesTv, "field 'tablesTv'", TextView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.topRl, "field 'topRl'", RelativeLayout.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrFrameLayout, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    TableListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tablesTv = null;
    target.topRl = null;
    target.mPtrFrameLayout = null;

    super.unbind();
  }
}
