/*
 * Result code strings, each value identical to its constant's name.
 */
package com.taobao.taglib.constant;

public interface ResultCode {
	public final static String ERROR_INVOKE_UIC = "ERROR_INVOKE_UIC";
	public final static String ERROR_TAG_DATA_NOT_CHANGE = "ERROR_TAG_DATA_NOT_CHANGE";
}
