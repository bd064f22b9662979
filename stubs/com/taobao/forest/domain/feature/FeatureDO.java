/*
 * Stand-in for the category service's FeatureDO (outside system, not served by any registry): one
 * feature value of a category.
 */
package com.taobao.forest.domain.feature;

public class FeatureDO {

    private final String value;

    public FeatureDO(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
