/*
 * Plain holder of four strings for one summary row: a type plus the current called number, the
 * taken number and the waiting number, all set through the constructor in that order.
 */
package com.fy.fywait.entity;

/**
 * 头部汇总列表
 */
public class SumModel {
    public String type; //类型

    public String callNo;//当前叫号

    public String getNo;//已取号

    public String waitNo;//未叫号号码

    public SumModel(String type, String callNo, String getNo, String waitNo) {
        this.type = type;
        this.callNo = callNo;
        this.getNo = getNo;
        this.waitNo = waitNo;
    }

}
