/*
 * Stand-in for the item domain's SPU FeatureDO (outside system, not served by any registry): one
 * key and its value.
 */
package com.taobao.item.domain.spu;

public class FeatureDO {

    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
