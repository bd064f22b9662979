/*
 * Stand-in for the category service (outside system, not served by any registry): answers from
 * the categories it holds.
 */
package com.taobao.forest.service;

import com.taobao.forest.domain.dataobject.std.read.StdCategoryDO;

import java.util.HashMap;
import java.util.Map;

public class StdCategoryServices {

    private final Map<Long, StdCategoryDO> categories = new HashMap<Long, StdCategoryDO>();

    public void addStdCategory(StdCategoryDO category) {
        categories.put((long) category.getCategoryId(), category);
    }

    /** the category held under that id, or null */
    public StdCategoryDO getStdCategory(long categoryId) {
        return categories.get(categoryId);
    }
}
