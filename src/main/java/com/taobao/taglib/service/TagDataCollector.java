/*
 * Base class for supplying tag data sources on demand: every method throws
 * UnsupportedOperationException, so a subclass overrides only the sources it can provide and any
 * other call fails at once.
 */
package com.taobao.taglib.service;

import java.util.List;

/**
 * Subclasses can be anonymous and override a single method, as
 * CategoryWrapperServiceImpl.isContainTag does for category feature data.
 */
public abstract class TagDataCollector {
    public String getTagDataOfUserData() {
        throw new UnsupportedOperationException("not implement yet!");
    }

    public Long getMainCategoryId() {
        throw new UnsupportedOperationException("not implement yet!");
    }

    public List<Long> getCategoryPath() {
        throw new UnsupportedOperationException("not implement yet!");
    }

    public String getTagDataOfMainCategoryFeature() {
        throw new UnsupportedOperationException("not implement yet!");
    }

    /**
     * 类目特征中的tag数据
     *
     * @return
     */
    public String getTagDataOfCategoryFeature() {
        throw new UnsupportedOperationException("not implement yet!");
    }

    public String getTagDataOfSpuFeature() {
        throw new UnsupportedOperationException("not implement yet!");
    }
}
