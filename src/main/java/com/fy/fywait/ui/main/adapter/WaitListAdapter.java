/*
 * Binds each waiting queue entry into one row. The time is cut to its clock part, and the phone
 * number is shown in full or masked according to the entry's phoneShowState flag. The state text
 * is "called" for 01 and "waiting" for anything else. Taps on the call, pass, eat and show-phone
 * views are forwarded to the adapter's child-click listener.
 */
package com.fy.fywait.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.fywait.R;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;

import java.util.List;

/**
 * 等位列表：号码、人数、取号时间、叫号次数、是否已叫号、手机号（默认隐藏中间位）
 */
public class WaitListAdapter extends BaseQuickAdapter<QueueInfoModel, BaseViewHolder> {

    public WaitListAdapter(Context context, int layoutResId, List<QueueInfoModel> data) {
        super(layoutResId, data);
        // Sets the inherited context because convert uses it to format string resources.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueueInfoModel item) {
        // Whether the phone row is visible follows whether a phone number is present.
        helper.setText(R.id.codeTv, item.queueCd)
                .setText(R.id.numTv, mContext.getString(R.string.people_unit_text, item.guestsNum))
                .setText(R.id.timeTv, timeOf(item.createTime))
                .setText(R.id.callCountTv, mContext.getString(R.string.call_count_text, item.callNum))
                .setText(R.id.stateTv, "01".equals(item.queueState) ? R.string.state_called_text : R.string.state_wait_text)
                .setGone(R.id.phoneLl, !TextUtils.isEmpty(item.phone))
                .setText(R.id.phoneTv, item.phoneShowState ? item.phone : maskPhone(item.phone))
                .setImageResource(R.id.showPhoneIv, item.phoneShowState ? R.drawable.ic_phone_show : R.drawable.ic_phone_hide)
                .addOnClickListener(R.id.callTv, R.id.callIv, R.id.callCountTv, R.id.passTv, R.id.passIv,
                        R.id.eatIv, R.id.eatTv, R.id.showPhoneIv);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 只显示时分秒
     */
    private static String timeOf(String createTime) {
        if (createTime == null) {
            return "";
        }
        // Keeps everything after the first space. With no space, indexOf gives -1, so the whole
        // string is returned.
        return createTime.substring(createTime.indexOf(' ') + 1);
    }

    /**
     * 13812345678 -> 138****5678
     */
    private static String maskPhone(String phone) {
        // Null, and any value shorter than 8 characters, is returned unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        // Every character between the first 3 and the last 4 becomes '*', so an 8-character value
        // gets one star: 12345678 becomes 123*5678.
        for (int i = 3; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }
}
