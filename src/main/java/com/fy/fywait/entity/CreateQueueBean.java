/*
 * Response whose data is a list of queue ticket records; each DataBean describes one ticket with
 * shop, phone, guest count, queue code and state, timing, code URLs and the paging fields pageNum
 * and pageSize.
 */
package com.fy.fywait.entity;

import com.fy.fywait.base.BaseResponse;

import java.util.List;

public class CreateQueueBean extends BaseResponse {


    public List<DataBean> data;

    /**
     * Also the element type of QueueDataBean.data, so adding or renaming a field here changes both
     * responses.
     */
    public static class DataBean {

        public int id;
        public String loginId;
        public String mchntCd;
        public String shopId;
        public String shopName;
        public String phone;
        public long guestsNum;
        public String queueCd;
        public String queueChannel;
        public long callNum;
        public String queueState;
        public long queueSetId;
        public long queueTime;
        public String ydCodeUrl;
        public String qrCodeUrl;
        public String createTime;
        public String updateTime;
        public Object shopIds;
        public int pageNum;
        public int pageSize;
    }
}
