/*
 * Unit tests that pin down the contract of Assert. notNull returns its argument or throws. The
 * boolean checks throw ServiceException only when they fail. Their messages are built from "{}"
 * templates filled by the trailing arguments, or taken from a supplier, and error is expected to
 * carry code "500".
 */
package com.cyvolia.common.tool;

import com.cyvolia.common.exception.ServiceException;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class AssertTest {

    @Test
    void notNullReturnsTheObjectAndRejectsNullAndEmptyValues() {
        assertEquals("abc", Assert.notNull("abc", "{} is empty", "name"));
        assertEquals("abc", Assert.notNull("abc", () -> new IllegalStateException()));
        assertEquals("name is empty", assertThrows(ServiceException.class, () -> Assert.notNull(null, "{} is empty", "name")).getMessage());
        // An empty string counts as missing, not only null, so notNull rejects it with the default
        // ServiceException.
        assertThrows(ServiceException.class, () -> Assert.notNull("", "empty"));
        // With the supplier overload, the supplied exception is thrown instead of
        // ServiceException, and an empty collection is also rejected.
        assertThrows(IllegalStateException.class, () -> Assert.notNull(Collections.emptyList(), () -> new IllegalStateException()));
    }

    @Test
    void conditionsThrowOnlyWhenTheyFail() {
        assertDoesNotThrow(() -> {
            Assert.isTrue(true, "no");
            Assert.isTrue(true, () -> "no");
            Assert.isFalse(false, "no");
            Assert.isFalse(false, () -> "no");
            Assert.state(true);
            Assert.state(true, "no");
            Assert.state(true, () -> "no");
        });
        // Each "{}" placeholder is filled in order, so "id {}" with 7 yields "id 7".
        assertEquals("id 7", assertThrows(ServiceException.class, () -> Assert.isTrue(false, "id {}", 7)).getMessage());
        assertEquals("id", assertThrows(ServiceException.class, () -> Assert.isTrue(false, () -> "id")).getMessage());
        assertEquals("id 7", assertThrows(ServiceException.class, () -> Assert.isFalse(true, "id {}", 7)).getMessage());
        assertEquals("id", assertThrows(ServiceException.class, () -> Assert.isFalse(true, () -> "id")).getMessage());
        assertEquals("id 7", assertThrows(ServiceException.class, () -> Assert.state(false, "id {}", 7)).getMessage());
        assertEquals("id", assertThrows(ServiceException.class, () -> Assert.state(false, () -> "id")).getMessage());
        // Without a message, state falls back to a fixed default text.
        assertEquals("[Assertion failed] - this state invariant must be true",
                assertThrows(ServiceException.class, () -> Assert.state(false)).getMessage());
    }

    @Test
    void errorThrowsWithCode500() {
        // error throws unconditionally, and its code is a string, so it is compared with "500",
        // not 500.
        ServiceException e = assertThrows(ServiceException.class, () -> Assert.error("boom"));
        assertEquals("500", e.getCode());
        assertEquals("boom", e.getMessage());
    }
}
