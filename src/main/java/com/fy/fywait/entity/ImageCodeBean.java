/*
 * Response carrying one DataBean that pairs an image code key with its image string.
 */
package com.fy.fywait.entity;

import com.fy.fywait.base.BaseResponse;

/**
 * 图片验证码接口
 */
public class ImageCodeBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String imgCodeKey;
        public String img;
    }
}
