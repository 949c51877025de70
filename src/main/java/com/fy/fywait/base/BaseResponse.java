/*
 * Common fields of a server reply: result and response codes with their messages, paging values,
 * and the queue count.
 */
package com.fy.fywait.base;

public class BaseResponse {
    /**
     * Paging fields are typed Object, so readers must check the runtime type before using them as
     * numbers.
     */
    public Object totalCount;

    public Object totalPages;
    public String resultCode;
    public String resultMsg;
    public String respCode;
    public String respDesc;
    public Object pageNum;
    public Object pageSize;
    public int totalPerson; //排队人数


}
