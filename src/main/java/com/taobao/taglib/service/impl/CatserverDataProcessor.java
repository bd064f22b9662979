/*
 * Callback run after catserver refreshes its data. It rebuilds the tag and tag-group caches by
 * calling CatserverWrapperService.refresh and logs the elapsed milliseconds. The service must be
 * injected through the setter before the first callback.
 */
package com.taobao.taglib.service.impl;

import com.taobao.common.category.biz.CallbackInterfaceAfterRefreshData;
import com.taobao.taglib.service.CatserverWrapperService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * catserver 通知tg信息维护程序
 */
public class CatserverDataProcessor implements CallbackInterfaceAfterRefreshData {
    private static final Log logger = LogFactory.getLog(CatserverDataProcessor.class.getName());

    private CatserverWrapperService catserverWrapperService;

    @Override
    public void afterRefreshData() {
        logger.warn("INFO begin to refresh tag/tagGroup data after catserver push!");
        long bt = System.currentTimeMillis();
        // Runs synchronously, so the callback returns only after the caches have been rebuilt.
        catserverWrapperService.refresh();
        long et = System.currentTimeMillis();
        logger.warn("INFO end of refresh tag/tagGroup data, time=[" + (et - bt) + "ms]!");
    }

    public void setCatserverWrapperService(CatserverWrapperService catserverWrapperService) {
        this.catserverWrapperService = catserverWrapperService;
    }
}
