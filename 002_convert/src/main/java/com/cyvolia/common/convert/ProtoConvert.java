/*
 * Converts between protobuf messages and JSON text, and builds envelopes of the shared
 * com.common.proto.Message type for requests and replies. A payload goes from a Supplier through
 * getValue, which turns it into JSON (protobuf-aware for single messages and lists of messages),
 * then through an optional wrapper function, and ends up in the binary field. Incoming JSON is
 * merged into a builder of the requested message type. The printer and the wrapper are static, so
 * every caller of INSTANCE shares them.
 */
package com.cyvolia.common.convert;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;
import com.cyvolia.common.web.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtoConvert {
    private static final Logger logger = LoggerFactory.getLogger(ProtoConvert.class);
    public static ProtoConvert INSTANCE = new ProtoConvert();
    /**
     * Set by the private constructor, which runs once for INSTANCE, and prints compact JSON with
     * no extra whitespace.
     */
    private static JsonFormat.Printer printer;

    private ProtoConvert() {
        printer = JsonFormat.printer().omittingInsignificantWhitespace();
    }

    public String covert(Message sourceMessage) {
        try {
            return printer.print(sourceMessage);
        } catch (InvalidProtocolBufferException e) {
            // The checked protobuf error is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public List<JSONObject> covert(List<? extends Message> sourceMessage) {
        try {
            List<JSONObject> objects = new ArrayList<>();
            // Null or empty input gives a new, mutable, empty list rather than null.
            if (CollUtil.isEmpty(sourceMessage)) {
                return objects;
            }
            for (Message message : sourceMessage) {
                // Each message is printed to compact JSON and parsed again into a Hutool
                // JSONObject, so the list keeps the protobuf JSON field names.
                objects.add(JSONUtil.parseObj(printer.print(message)));
            }
            return objects;
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }
    }

    public <Target extends GeneratedMessageV3> Target covert(String req, Class<Target> messageClass) {
        // Builds a fresh instance of the class and hands it to the overload that takes a default
        // instance.
        return covert(req, ReflectUtil.newInstance(messageClass));
    }

    @SneakyThrows
    public <Target extends GeneratedMessageV3> Target covert(String req, GeneratedMessageV3 defaultInstance) {
        logger.info("[ProtoConvert] convert request param to protobuf\n type => \"{}\"\n data => \"{}\"", defaultInstance.getClass().getSimpleName(), req);
        Message.Builder builder = defaultInstance.toBuilder();
        if (StrUtil.isNotBlank(req)) {
            // Fields present in the JSON overwrite the builder's values, and unknown keys are
            // skipped instead of failing. Blank input leaves the builder untouched, so the result
            // equals the default instance.
            JsonFormat.parser().ignoringUnknownFields().merge(req, builder);
        }
        // Unchecked cast: the caller's Target must match the runtime type of defaultInstance.
        return (Target) builder.build();
    }

    public com.common.proto.Message req(Supplier<Object> message, String token, int id) {
        return com.common.proto.Message.newBuilder()
                .setType(0)
                .setId(id)
                .setToken(token)
                .setBinary(getValue(message))
                .build();
    }

    public com.common.proto.Message mapper(Result result) {
        // Dereferences result, so a null Result throws here before the null checks in success and
        // failure are reached.
        return result.getStatus() ? success(result) : failure(result);
    }

    public com.common.proto.Message success(Result result) {
        return success((result == null || !result.getStatus()) ? null : result::getData);
    }

    public com.common.proto.Message success(Object result) {
        return success(result == null ? null : () -> result);
    }

    public com.common.proto.Message failure(Result result) {
        return failure((result == null || (result.getStatus() && ObjUtil.isEmpty(result.getData()))) ? null : result::getData);
    }

    public com.common.proto.Message error(Result result) {
        // Each field becomes a supplier only when it is non-empty. A null supplier makes getCode
        // fall back to 500 and getValue fall back to an empty string.
        return error((result == null || ObjUtil.isEmpty(result.getMessage())) ? null : result::getMessage, (result == null || ObjUtil.isEmpty(result.getCode())) ? null : result::getCode);
    }

    public com.common.proto.Message success(Supplier<Object> message) {
        return com.common.proto.Message.newBuilder()
                .setType(1)
                .setCode(200)
                .setMessage("请求成功")
                .setBinary(getValue(message))
                .build();
    }

    public com.common.proto.Message failure(Supplier<Object> message) {
        return com.common.proto.Message.newBuilder()
                .setType(1)
                .setCode(300)
                .setMessage("请求成功")
                .setBinary(getValue(message))
                .build();
    }

    public com.common.proto.Message error(Supplier<Object> message, Supplier<Integer> code) {
        return com.common.proto.Message.newBuilder()
                .setType(-1)
                .setCode(getCode(code))
                .setMessage("系统异常")
                .setBinary(getValue(message))
                .build();
    }

    private Integer getCode(Supplier<Integer> code) {
        // Example: a null supplier gives 500, and a supplier that returns null also gives 500,
        // because map drops the null.
        return Optional.ofNullable(code).map(Supplier::get).orElse(500);
    }

    private String getValue(Supplier<Object> message) {
        // A null supplier or a null supplied value yields "" and skips both the JSON conversion
        // and the wrapper.
        return Optional.ofNullable(message)
                .map(Supplier::get)
                .map(this::toJSONStr)
                .map(ProtoConvert::wrapper)
                .orElse("");
    }

    private String toJSONStr(Object message) {
        if (message instanceof Message) {
            return covert((Message) message);
        } else if (message instanceof List && ((List<?>) message).stream().allMatch(Message.class::isInstance)) {
            return JSONUtil.toJsonStr(covert((List<? extends Message>) message));
        }
        // Any other object, including a list that mixes messages with other values, goes through
        // Hutool's generic serializer.
        return JSONUtil.toJsonStr(message);
    }

    /**
     * Static, so a single wrapper applies to every conversion in the process.
     */
    private static Function<String, String> wrapperFunc = null;

    // Only the first non-empty wrapper is kept; later calls are ignored.
    public void setWrapperFunc(Function<String, String> wrapperFunc) {
        if (ObjUtil.isEmpty(ProtoConvert.wrapperFunc)) {
            ProtoConvert.wrapperFunc = wrapperFunc;
        }
    }

    private static String wrapper(String message) {
        if (wrapperFunc == null) {
            // With no wrapper set, the JSON passes through unchanged.
            return message;
        }
        return wrapperFunc.apply(message);
    }
}
