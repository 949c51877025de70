/*
 * Butter Knife binding for TableDiscardListFragment: the constructor looks up recyclerView by id
 * and fails if it is missing or not a RecyclerView. unbind clears that field before the base
 * bindings and throws if called a second time.
 */
package com.fy.fywait.ui.main.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.fy.fywait.R;
import com.fy.fywait.base.BaseFragment_ViewBinding;

public class TableDiscardListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TableDiscardListFragment target;

  @UiThread
  public TableDiscardListFragment_ViewBinding(TableDiscardListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TableDiscardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
