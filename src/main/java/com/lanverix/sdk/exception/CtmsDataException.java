/*
 * Unchecked exception that carries an optional message for SDK failures.
 */
package com.lanverix.sdk.exception;

/**
 * 功能描述：数据异常
 */
public class CtmsDataException extends RuntimeException {
    public CtmsDataException(String message) {
        super(message);
    }

    public CtmsDataException() {
    }
}
