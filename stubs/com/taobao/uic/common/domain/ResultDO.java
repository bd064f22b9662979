/*
 * Stand-in for the user center's ResultDO (outside system, not served by any registry): a call's
 * module on success, or its error message on failure.
 */
package com.taobao.uic.common.domain;

public class ResultDO<T> {

    private final boolean success;

    private final T module;

    private final String errMsg;

    private ResultDO(boolean success, T module, String errMsg) {
        this.success = success;
        this.module = module;
        this.errMsg = errMsg;
    }

    public static <T> ResultDO<T> success(T module) {
        return new ResultDO<T>(true, module, null);
    }

    public static <T> ResultDO<T> failure(String errMsg) {
        return new ResultDO<T>(false, null, errMsg);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getModule() {
        return module;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
