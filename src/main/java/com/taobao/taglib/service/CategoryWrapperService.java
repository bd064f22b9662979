package com.taobao.taglib.service;

import com.taobao.item.domain.ItemDO;

import java.util.List;

/**
 * category feature handler<br>
 * remark:<br>
 * 1. category feature, category feature tag only support and relation<br>
 *
 */
public interface CategoryWrapperService {
    /**
     * get main category id of item
     *
     * @param item
     *
     * @return
     */
    Long getMainCategoryId(ItemDO item);

    /**
     * get category path
     *
     * @param item
     *
     * @return
     */
    List<Long> getCategoryPath(ItemDO item);

    /**
     * get category path by catId
     *
     * @param categoryId
     *
     * @return
     */
    List<Long> getCategoryPathWithCatId(long categoryId);

    /**
     * get main category feature<br>
     * exp: "308,255_1,26_2"
     *
     * @param item
     *
     * @return
     */
    String getTagDataOfMainCategoryFeature(ItemDO item);

    /**
     * get category feature
     *
     * @param categoryId
     *
     * @return
     */
    String getTagDataOfCategoryFeature(Long categoryId);

    /**
     * check the category id contain the particular tag or not
     *
     * @param tagId
     * @param categoryIdOfItem
     *
     * @return
     */
    boolean isContainTag(int tagId, long categoryIdOfItem);

    /**
     * 取出类目标签的tagdata
     *
     * @param categoryTags 类目的tag数据列表
     *
     * @return
     */
    String getCategoryFeatureTags(List<String> categoryTags);
}
