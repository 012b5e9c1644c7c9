/*
 * Immutable, serializable response holder with a status flag, numeric code, message and data
 * string; the code is parsed from text once, at construction.
 */
package com.cyvolia.common.web;

import cn.hutool.core.convert.Convert;

import java.io.Serializable;

import lombok.Getter;

/**
 * <p>description: 统一返回</p>
 **/
@Getter
public class Result implements Serializable {
    private final Boolean status;
    private final Integer code;
    private final String message;
    /**
     * Data stays as raw, unparsed text.
     */
    private final String data;

    public Result(Boolean status, String code, String message, String data) {
        this.status = status;
        // A code that is not a number is kept as null.
        this.code = Convert.toInt(code);
        this.message = message;
        this.data = data;
    }
}
