/*
 * Verifies that the wrapper function is applied to every binary, in success and req alike, and
 * that only the first registration takes effect, so a second setWrapperFunc call is ignored.
 */
package com.cyvolia.common.convert;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The wrapper is static and set once a JVM: surefire runs this class in its own fork.
 */
class ProtoConvertWrapperTest {

    @Test
    void everyBinaryPassesThroughTheFirstWrapper() {
        ProtoConvert.INSTANCE.setWrapperFunc(s -> "<" + s + ">");
        ProtoConvert.INSTANCE.setWrapperFunc(s -> "second");
        assertEquals("<abc>", ProtoConvert.INSTANCE.success((Object) "abc").getBinary());
        assertEquals("<[]>", ProtoConvert.INSTANCE.req(() -> new ArrayList<>(), "t", 1).getBinary());
    }
}
