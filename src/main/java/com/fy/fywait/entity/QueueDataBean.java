/*
 * Response whose data is a list of the ticket records defined in CreateQueueBean.DataBean.
 */
package com.fy.fywait.entity;

import com.fy.fywait.base.BaseResponse;

import java.util.List;

public class QueueDataBean extends BaseResponse {

    public List<CreateQueueBean.DataBean> data;

}
