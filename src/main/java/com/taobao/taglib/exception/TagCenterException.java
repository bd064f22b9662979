/*
 * Checked exception for tag-library failures; the constructors pass a message, a cause, or both to
 * Exception.
 */
package com.taobao.taglib.exception;

public class TagCenterException extends Exception {
    private static final long serialVersionUID = 8276126844975228558L;

    public TagCenterException(String msg, Throwable t) {
        super(msg, t);
    }

    public TagCenterException(String msg) {
        super(msg);
    }

    public TagCenterException(Throwable t) {
        super(t);
    }
}
