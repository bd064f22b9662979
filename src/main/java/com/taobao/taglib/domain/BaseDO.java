/*
 * Base type for domain objects. It makes them Serializable and gives every subclass a
 * reflection-based toString that lists each field with its value.
 */
package com.taobao.taglib.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 所有的domain都该extends BaseDO
 * 
 */
public class BaseDO implements Serializable {

    private static final long serialVersionUID = 6393085043861889848L;

    /**
     * 使用Apache Commons的ToStringBuilder来toString 使用反射的方式toString,而不是toString方法里面的字符串拼接
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
