/*
 * Stand-in for the category server client's refresh callback (outside system, not served by any
 * registry): called after a push has replaced the tag data.
 */
package com.taobao.common.category.biz;

public interface CallbackInterfaceAfterRefreshData {

    void afterRefreshData();
}
