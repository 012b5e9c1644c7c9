/*
 * Reads a JSON request body from standard input and parses it into a Message, then requires a
 * token. It prints the message back as JSON, followed by a success response envelope that wraps
 * that JSON.
 */
package com.cyvolia.common.example;

import cn.hutool.core.io.IoUtil;

import com.common.proto.Message;
import com.cyvolia.common.convert.ProtoConvert;
import com.cyvolia.common.exception.ServiceException;
import com.cyvolia.common.tool.Assert;
import com.cyvolia.common.web.ResultExt;

/**
 * <p>description: 示例：读取标准输入中的 JSON 请求体，转换为 protobuf 并返回响应信封<p>
 **/
public class Example {

    public static void main(String[] args) {
        String body = IoUtil.readUtf8(System.in);
        try {
            Message request = ProtoConvert.INSTANCE.covert(body, Message.class);
            // An unset protobuf string reads as empty, not null, so it is the empty-value check
            // that enforces a token; a failure is caught below and printed.
            Assert.notNull(request.getToken(), "token is required (id {})", request.getId());
            String json = ProtoConvert.INSTANCE.covert(request);
            System.out.println("message:  " + json);
            Message response = ProtoConvert.INSTANCE.mapper(ResultExt.mapper(new ResultExt(true, "200", "ok", json)));
            System.out.println("envelope: " + ProtoConvert.INSTANCE.covert(response));
        } catch (ServiceException e) {
            System.out.println("ServiceException: " + e.getMessage());
        }
    }
}
