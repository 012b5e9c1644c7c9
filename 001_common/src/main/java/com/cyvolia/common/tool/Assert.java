package com.cyvolia.common.tool;

import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;

import com.cyvolia.common.exception.ServiceException;

import java.io.Serializable;
import java.util.function.Supplier;

/**
 * <p>description: 断言<p>
 **/
public class Assert implements Serializable {

    /**
     * 断言对象是否为空
     *
     * @param <T>               泛型对象
     * @param object            被检查的对象，为空时抛出异常
     * @param errorMsgTemplate  错误消息模板
     * @param params            参数
     * @return 原值返回
     * @throws ServiceException 被检查的对象是空的时候抛出
     */
    public static <T> T notNull(T object, String errorMsgTemplate, Object... params) throws ServiceException {
        // The message is formatted inside the lambda, so StrUtil.format runs only when the check
        // fails.
        return notNull(object, () -> new ServiceException(StrUtil.format(errorMsgTemplate, params)));
    }

    /**
     * 断言对象是否为空
     *
     * @param <T>           泛型对象类型
     * @param <X>           异常类型
     * @param object        被检查的对象
     * @param errorSupplier 错误抛出异常
     * @return 被检查的对象
     * @throws X 被检查的对象是空的时候，抛出的异常
     */
    public static <T, X extends Throwable> T notNull(T object, Supplier<X> errorSupplier) throws X {
        // Hutool's ObjUtil.isEmpty also treats empty strings, collections, maps and arrays as
        // empty, so these are rejected as well as null.
        if (ObjUtil.isEmpty(object)) {
            throw errorSupplier.get();
        }
        return object;
    }

    /**
     * <p> 如果条件为 true，则抛出异常
     *
     * @param expression          Boolean 表达式
     * @param errorMsgTemplate    错误消息模板
     * @param params              参数
     */
    public static void isFalse(boolean expression, String errorMsgTemplate, Object... params) throws ServiceException {
        if (expression) {
            throw new ServiceException(StrUtil.format(errorMsgTemplate, params));
        }
    }

    /**
     * <p> 如果条件为 true，则抛出异常
     *
     * @param expression          Boolean 表达式
     * @param errorMsgSupplier    错误消息提供者
     */
    public static void isFalse(boolean expression, Supplier<String> errorMsgSupplier) throws ServiceException {
        // The supplier is called only when the condition holds, so building the message costs
        // nothing on success.
        if (expression) {
            throw new ServiceException(errorMsgSupplier.get());
        }
    }

    /**
     * <p> 如果条件为 false，则抛出异常
     *
     * @param expression          Boolean 表达式
     * @param errorMsgTemplate    错误消息模板
     * @param params              参数
     */
    public static void isTrue(boolean expression, String errorMsgTemplate, Object... params) throws ServiceException {
        if (!expression) {
            throw new ServiceException(StrUtil.format(errorMsgTemplate, params));
        }
    }

    /**
     * <p> 如果条件为 false，则抛出异常
     *
     * @param expression          Boolean 表达式
     * @param errorMsgSupplier    错误消息提供者
     */
    public static void isTrue(boolean expression, Supplier<String> errorMsgSupplier) throws ServiceException {
        if (!expression) {
            throw new ServiceException(errorMsgSupplier.get());
        }
    }
    
    /**
     * Same check as isTrue; a false expression throws ServiceException.
     */
    public static void state(boolean expression, Supplier<String> errorMsgSupplier) throws ServiceException {
        if (!expression) {
        	throw new ServiceException(errorMsgSupplier.get());
        }
    }

    public static void state(boolean expression, String errorMsgTemplate, Object... params) throws ServiceException {
        if (!expression) {
            throw new ServiceException(StrUtil.format(errorMsgTemplate, params));
        }
    }

    public static void state(boolean expression) throws ServiceException {
    	// Passes no params, so the fixed message is used without placeholder substitution.
    	state(expression, "[Assertion failed] - this state invariant must be true");
    }

    /**
     * 抛出更精炼的运行时异常包装（详细异常消息-用于定位错误）
     *
     * @param message 错误信息
     */
    public static void error(String message) {
        // This method never returns normally, but its return type is void, so callers still need
        // their own return or throw.
        throw new ServiceException(null, "500", message);
    }
}
