/*
 * Tests the ProtoConvert singleton in both directions: protobuf Message to JSON for a single
 * message or a list, and JSON back to Message. It also covers request and response envelopes,
 * whose type marks the kind (0 request, 1 response, -1 error) and whose binary field holds the
 * payload. The cases share one prebuilt message with id 1 and token "a".
 */
package com.cyvolia.common.convert;

import com.common.proto.Message;
import com.cyvolia.common.web.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProtoConvertTest {
    private final ProtoConvert convert = ProtoConvert.INSTANCE;
    private final Message one = Message.newBuilder().setId(1).setToken("a").build();

    @Test
    void protobufToJson() {
        assertEquals("{\"id\":1,\"token\":\"a\"}", convert.covert(one));
        // Fields left at their default, such as the unset token on id 2, are omitted from the
        // JSON.
        assertEquals("[{\"id\":1,\"token\":\"a\"}, {\"id\":2}]",
                convert.covert(List.of(one, Message.newBuilder().setId(2).build())).toString());
        // Null and empty lists both yield an empty list, never null.
        assertTrue(convert.covert((List<Message>) null).isEmpty());
        assertTrue(convert.covert(List.<Message>of()).isEmpty());
    }

    @Test
    void jsonToProtobuf() {
        // The unknown field "other" is ignored, so the parsed result still equals the prebuilt
        // message.
        Message byClass = convert.covert("{\"id\":1,\"token\":\"a\",\"other\":3}", Message.class);
        assertEquals(one, byClass);
        Message byInstance = convert.covert("{\"code\":9}", Message.getDefaultInstance());
        assertEquals(9, byInstance.getCode());
        // Blank input gives the default instance rather than an exception, while truncated JSON
        // does throw.
        assertEquals(Message.getDefaultInstance(), convert.covert(" ", Message.class));
        assertThrows(Exception.class, () -> convert.covert("{\"id\":", Message.class));
    }

    @Test
    void requestEnvelope() {
        // The envelope takes its id and token from the arguments, and the supplier's value is
        // serialized into binary.
        Message req = convert.req(() -> one, "tok", 7);
        assertEquals(0, req.getType());
        assertEquals(7, req.getId());
        assertEquals("tok", req.getToken());
        assertEquals("{\"id\":1,\"token\":\"a\"}", req.getBinary());
        assertEquals("[{\"id\":1,\"token\":\"a\"}]", convert.req(() -> new ArrayList<>(List.of(one)), "tok", 7).getBinary());
        assertEquals("[{\"id\":1,\"token\":\"a\"}]", convert.req(() -> List.of(one), "tok", 7).getBinary());
        // Lists of non-protobuf values and maps are serialized as plain JSON, and a null supplier
        // yields an empty binary.
        assertEquals("[\"x\"]", convert.req(() -> new ArrayList<>(List.of("x")), "tok", 7).getBinary());
        assertEquals("{\"a\":1}", convert.req(() -> Map.of("a", 1), "tok", 7).getBinary());
        assertEquals("", convert.req(null, "tok", 7).getBinary());
    }

    @Test
    void responseEnvelopes() {
        Message success = convert.mapper(new Result(true, "200", "ok", "{\"a\":1}"));
        assertEquals(1, success.getType());
        assertEquals(200, success.getCode());
        assertEquals("{\"a\":1}", success.getBinary());
        Message failure = convert.mapper(new Result(false, "300", "bad", "oops"));
        assertEquals(1, failure.getType());
        assertEquals(300, failure.getCode());
        assertEquals("oops", failure.getBinary());
        assertEquals("{\"a\":1}", convert.success((Object) Map.of("a", 1)).getBinary());
        // error puts a fixed text in the message and moves the Result's message into binary; a
        // null Result gets code 500.
        Message error = convert.error(new Result(false, "404", "not found", null));
        assertEquals(-1, error.getType());
        assertEquals(404, error.getCode());
        assertEquals("系统异常", error.getMessage());
        assertEquals("not found", error.getBinary());
        assertEquals("系统异常", convert.error((Result) null).getMessage());
        assertEquals(500, convert.error((Result) null).getCode());
    }
}
