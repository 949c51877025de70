/*
 * Plain record filled after a number is taken, holding merchant name, queue name, ticket number,
 * party size, waiting count, time, QR code and a spare field, all as strings that start as "" or
 * "0" rather than null.
 */
package com.fy.fywait.entity;

/**
 * 取号成功后返回实体
 */
public class WaitModel {

    public String mch_name = "";//商户名称
    public String desk_type = "";//队列名称
    public String desk_num = "";//队列前缀 取号+排号
    public String people_num = "0"; //就餐人数
    public String wait_desk_num = "0"; //当前正在等位桌数
    public String get_num_time = "";//取号时间
    public String qrcode_url = "";//二维码

    public String reverse = "";//备用

    /**
     * String fields are printed in quotes except people_num and wait_desk_num; with the defaults
     * those two appear as people_num=0 and wait_desk_num=0.
     */
    @Override
    public String toString() {
        return "WaitModel{" +
                "mch_name='" + mch_name + '\'' +
                ", desk_type='" + desk_type + '\'' +
                ", desk_num='" + desk_num + '\'' +
                ", people_num=" + people_num +
                ", wait_desk_num=" + wait_desk_num +
                ", get_num_time='" + get_num_time + '\'' +
                ", qrcode_url='" + qrcode_url + '\'' +
                ", reverse='" + reverse + '\'' +
                '}';
    }
}
