/*
 * Stand-in for the category service's StdCategoryDO (outside system, not served by any registry):
 * a category with its parent and its own features.
 */
package com.taobao.forest.domain.dataobject.std.read;

import com.taobao.forest.domain.feature.FeatureDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StdCategoryDO {

    private final int categoryId;

    private final StdCategoryDO parent;

    private final Map<String, FeatureDO> features = new HashMap<String, FeatureDO>();

    /** a null parent makes this a root category */
    public StdCategoryDO(int categoryId, StdCategoryDO parent) {
        this.categoryId = categoryId;
        this.parent = parent;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public StdCategoryDO getParent() {
        return parent;
    }

    public boolean isRoot() {
        return parent == null;
    }

    /** root first, this category last */
    public List<StdCategoryDO> getPathList() {
        List<StdCategoryDO> path = new ArrayList<StdCategoryDO>();
        for (StdCategoryDO c = this; c != null; c = c.getParent()) {
            path.add(c);
        }
        Collections.reverse(path);
        return path;
    }

    /** the top category of this category's path */
    public StdCategoryDO getMainCategory() {
        return getPathList().get(0);
    }

    public void setFeature(String key, String value) {
        features.put(key, new FeatureDO(value));
    }

    /** this category's own feature of that key, or null */
    public FeatureDO getFeature(String key) {
        return features.get(key);
    }

    /** as getFeature(key): this stand-in does not use the int */
    public FeatureDO getFeature(String key, int level) {
        return getFeature(key);
    }
}
