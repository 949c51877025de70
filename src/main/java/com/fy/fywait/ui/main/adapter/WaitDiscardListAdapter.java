/*
 * Binds finished queue entries into rows. It forwards taps on the two cancel views to the
 * adapter's child-click listener.
 */
package com.fy.fywait.ui.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.fywait.R;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;

import java.util.List;

/**
 * 历史列表：已就餐(02)/已过号(03)/已取消(04)的号码，可恢复
 */
public class WaitDiscardListAdapter extends BaseQuickAdapter<QueueInfoModel, BaseViewHolder> {

    public WaitDiscardListAdapter(Context context, int layoutResId, List<QueueInfoModel> data) {
        super(layoutResId, data);
        // Sets the inherited context so convert can format string resources before any row is
        // bound.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueueInfoModel item) {
        int state;
        // Any state other than 02 or 03, including null, shows the cancelled text.
        if ("02".equals(item.queueState)) {
            state = R.string.state_eat_text;
        } else if ("03".equals(item.queueState)) {
            state = R.string.state_pass_text;
        } else {
            state = R.string.state_cancel_text;
        }
        // The people count comes from a string resource with guestsNum as its argument.
        helper.setText(R.id.codeTv, item.queueCd)
                .setText(R.id.numTv, mContext.getString(R.string.people_unit_text, item.guestsNum))
                .setText(R.id.stateTv, state)
                .addOnClickListener(R.id.cancelIv, R.id.cancelTv);
    }
}
