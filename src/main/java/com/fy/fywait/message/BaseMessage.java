/*
 * Message holding an int code in what; MessageType lists the codes.
 */
package com.fy.fywait.message;

/**
 * 消息管理
 */
public class BaseMessage {
    public int what;

    public BaseMessage() {
    }

    public BaseMessage(int what) {
        this.what = what;
    }


}
