/*
 * Unchecked business exception that carries an optional string error code alongside the usual
 * message and cause.
 */
package com.cyvolia.common.exception;

import lombok.Getter;

/**
 * <p>description: 业务异常<p>
 **/
@Getter
public class ServiceException extends RuntimeException {

    /**
     * 错误码
     */
    private final String code;

    /**
     * Leaves both cause and code null.
     */
    public ServiceException(String message) {
        this(null, null, message);
    }

    public ServiceException(Throwable cause, String code, String message) {
        super(message, cause);
        this.code = code;
    }
}
