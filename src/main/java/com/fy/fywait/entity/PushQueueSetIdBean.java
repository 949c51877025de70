/*
 * Response whose data is a single boxed Long, so it can be null.
 */
package com.fy.fywait.entity;

import com.fy.fywait.base.BaseResponse;

public class PushQueueSetIdBean extends BaseResponse {
    public Long data;
}
