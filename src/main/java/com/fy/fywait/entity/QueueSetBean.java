/*
 * Response listing queue configurations; each DataBean holds one queue's settings, such as prefix,
 * minNum and maxNum, average time, start and free numbers and a sequence value, together with its
 * own list of QueueInfoModel entries. Instances compare by minNum alone, so sorting a list of them
 * puts the lowest minNum first.
 */
package com.fy.fywait.entity;

import android.support.annotation.NonNull;

import com.talvatia.pay.fzgpos.model.QueueInfoModel;
import com.fy.fywait.base.BaseResponse;

import java.util.List;

public class QueueSetBean extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean implements Comparable<DataBean> {
        public Long id;
        public String mchntCd;
        public int shopId;
        public String name;
        public String queuePrefix;
        public int minNum;
        public int maxNum;
        public int queueAvgTime;
        public Object callCd;
        public Object takeCd;
        public String recUptUsr;
        public String createTime;
        public String updateTime;
        public Object waitNum;
        public Object shopName;
        public int startNum;
        public String reserve2;
        public String reserve1;
        public int freeNum;
        public String reserve3;
        public int queueSn;


        public List<QueueInfoModel> queueInfoList;

        /**
         * The result is the plain difference of the two minNum values: minNum 2 against 6 gives
         * -4, so the first sorts earlier; equal minNum gives 0, whatever the other fields hold.
         */
        @Override
        public int compareTo(@NonNull DataBean o) {
            return this.minNum - o.minNum;
        }
    }


}
