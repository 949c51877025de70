package com.fy.fywait.function.gsonconverter;

/**
 * 内部判断自定义异常
 */
public class CustomException extends RuntimeException {


    public CustomException(String msg) {
        super(msg);
    }

    /**
     * code is accepted but not stored; only msg reaches the exception.
     */
    public CustomException(int code, String msg) {
        super(msg);

    }

    /**
     * code and subCode are accepted but not stored; only msg reaches the exception.
     */
    public CustomException(int code, int subCode, String msg) {
        super(msg);
    }

}
