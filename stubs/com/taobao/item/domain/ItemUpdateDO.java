/*
 * Stand-in for the item domain's ItemUpdateDO (outside system, not served by any registry): records
 * the feature updates and removals pending for one item, in the order they were added.
 */
package com.taobao.item.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemUpdateDO {

    private final Map<String, String> updateFeatures = new LinkedHashMap<String, String>();

    private final Map<String, String> removeFeatures = new LinkedHashMap<String, String>();

    public void addOneUpdateFeature(String key, String value) {
        updateFeatures.put(key, value);
    }

    public void addOneRemoveFeature(String key, String value) {
        removeFeatures.put(key, value);
    }

    public Map<String, String> getUpdateFeatures() {
        return updateFeatures;
    }

    public Map<String, String> getRemoveFeatures() {
        return removeFeatures;
    }
}
