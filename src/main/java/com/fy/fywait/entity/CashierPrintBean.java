/*
 * Response type extending BaseResponse whose data payload is kept as an untyped Object.
 */
package com.fy.fywait.entity;

import com.fy.fywait.base.BaseResponse;

public class CashierPrintBean extends BaseResponse {

    public Object data;
}
