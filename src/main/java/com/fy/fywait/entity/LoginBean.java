/*
 * Login response holding one DataBean with account and shop identifiers, merchant code, token and
 * timestamp; many fields are typed Object, so their values keep whatever type the parsed payload
 * supplies.
 */
package com.fy.fywait.entity;

import com.fy.fywait.base.BaseResponse;

public class LoginBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public boolean clodFlag;
        public String loginId;
        public Object accountType;
        public String shopId;
        public String mchntCd;
        public Object busiModel;
        public String timestamp;
        public Object isWxLogin;
        public Object shopCode;
        public String token;
        public Object roleType;
        public Object termId;
        public String name;
        public Object openId;
        public Object saasRoleId;
    }
}
