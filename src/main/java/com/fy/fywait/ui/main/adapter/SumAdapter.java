/*
 * Fills one list row per SumModel. Each of its four fields goes into its own text view, with the
 * setText calls chained because each returns the holder.
 */
package com.fy.fywait.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.fywait.R;
import com.fy.fywait.entity.SumModel;

import java.util.List;

/**
 * 更多：每个桌台类型一行（类型、当前叫号、最新取号、等待桌数）
 */
public class SumAdapter extends BaseQuickAdapter<SumModel, BaseViewHolder> {

    /**
     * The caller chooses the row layout through layoutResId.
     */
    public SumAdapter(int layoutResId, List<SumModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SumModel item) {
        helper.setText(R.id.typeTv, item.type)
                .setText(R.id.callNoTv, item.callNo)
                .setText(R.id.getNoTv, item.getNo)
                .setText(R.id.waitNoTv, item.waitNo);
    }
}
