/*
 * Unchecked exception that carries only a message string.
 */
package com.fy.fywait.function.gsonconverter;

/**
 * 意外的异常
 */
public class SystemException extends RuntimeException {

    public SystemException(String msg) {
        super(msg);
    }
}
