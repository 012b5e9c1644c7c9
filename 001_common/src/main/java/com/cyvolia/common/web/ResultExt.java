/*
 * Adds a constructor and a conversion that copies a ResultExt's status, code, message and data
 * into a new base Result.
 */
package com.cyvolia.common.web;

import java.io.Serializable;

/**
 * <p>description: 统一返回</p>
 **/
public class ResultExt extends Result implements Serializable {
    public ResultExt(Boolean status, String code, String message, String data) {
        super(status, code, message, data);
    }

    /**
     * Returns a new Result object, not the argument itself, with the code passed through
     * String.valueOf.
     */
    public static Result mapper(ResultExt resultExt) {
        return new Result(resultExt.getStatus(), String.valueOf(resultExt.getCode()), resultExt.getMessage(), resultExt.getData());
    }
}
