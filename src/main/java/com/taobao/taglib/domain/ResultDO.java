/*
 * Outcome of an operation: a success flag plus hash sets of error strings and message strings, so
 * duplicates collapse. The flag starts true and turns false when a non-blank error or a non-empty
 * error set is added. Messages never touch the flag, and setSuccess can overwrite it directly.
 */
package com.taobao.taglib.domain;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 操作结果
 * 
 */
public class ResultDO<T> extends BaseDO {

    /** serialVersionUID */
    private static final long serialVersionUID = -2014940112399576035L;

    private boolean success = true;

    protected Set<String> errors = new HashSet<String>();

    protected Set<String> messages = new HashSet<String>();

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Set<String> getErrors() {
        return errors;
    }

    /**
     * Replaces the set as is and leaves success unchanged, even when the new set already holds
     * errors.
     */
    public void setErrors(Set<String> errors) {
        this.errors = errors;
    }

    public void addErrors(Set<String> e) {
        // An empty set changes nothing. A null set throws NullPointerException at this size call.
        if (e.size() > 0) {
            this.success = false;
            errors.addAll(e);
        }
    }

    public void addError(String e) {
        if (StringUtils.isBlank(e)) {
            return;
        }
        this.errors.add(e);
        this.success = false;
    }

    public void addError(String e, String msg) {
        // A blank error is skipped without failing the result, but the message is still recorded.
        this.addError(e);
        this.addMesage(msg);
    }

    public Set<String> getMessages() {
        return messages;
    }

    public void addMesage(String msg) {
        if (StringUtils.isBlank(msg)) {
            return;
        }
        this.messages.add(msg);
    }

}
