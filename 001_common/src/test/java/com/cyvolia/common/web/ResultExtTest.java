/*
 * Checks that ResultExt.mapper copies every field into a plain Result rather than a ResultExt,
 * with the code string "200" read back as the integer 200.
 */
package com.cyvolia.common.web;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ResultExtTest {

    @Test
    void mapperGivesAPlainResultWithTheSameValues() {
        Result result = ResultExt.mapper(new ResultExt(true, "200", "ok", "{\"a\":1}"));
        assertEquals(Result.class, result.getClass());
        assertEquals(true, result.getStatus());
        assertEquals(200, result.getCode());
        assertEquals("ok", result.getMessage());
        assertEquals("{\"a\":1}", result.getData());
    }
}
