/*
 * Int codes placed in BaseMessage.what to tell message kinds apart.
 */
package com.fy.fywait.message;

public interface MessageType {

    /**
     * 登出
     */
    int LOGOUT = 0;
    /**
     * 登录
     */
    int LOGIN = 1;
    /**
     * 网络状态
     */
    int NETWORK_STATUS = 999 ;

}
