/*
 * Resolves category data for items through StdCategoryServices: category paths, the main category,
 * and tag data stored in category features. Feature tag data is a comma-separated string.
 * getTagDataOfCategoryFeature walks from a leaf category up through its parents and feeds each
 * level's feature value into processCurrentFeatureData, which shares a supported set and an
 * unsupported set across levels, so exclusions found nearer the leaf drop matching entries from
 * ancestors. isContainTag reuses that merged string to extract tag ids. Failures inside the lookup
 * helpers are logged and turned into null or empty results.
 */
package com.taobao.taglib.service.impl;

import com.taobao.forest.domain.dataobject.std.read.StdCategoryDO;
import com.taobao.forest.domain.feature.FeatureDO;
import com.taobao.forest.service.StdCategoryServices;
import com.taobao.item.domain.ItemDO;
import com.taobao.taglib.constant.ItemStuffStatusEnum;
import com.taobao.taglib.domain.RoughTagIdCollection;
import com.taobao.taglib.domain.TagDataCarrier;
import com.taobao.taglib.service.CategoryWrapperService;
import com.taobao.taglib.service.TagDataCollector;
import com.taobao.taglib.util.CategoryFeatureTagUtils;
import com.taobao.taglib.util.TagUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CategoryWrapperServiceImpl implements CategoryWrapperService {
    private static final Log logger = LogFactory.getLog(CategoryWrapperServiceImpl.class.getName());

    /**
     * Category lookup service, set through setStdCategoryServices; all category lookups here go
     * through it, so it must be set before any method other than getCategoryFeatureTags is called.
     */
    private StdCategoryServices stdCategoryServices;

    @Override
    public Long getMainCategoryId(ItemDO item) {
        // itemId is used only in log messages.
        long itemId = item.getItemId();
        long categoryIdOfItem = item.getCategoryId();
        Long mainCatId = null;
        // Returns null both when the main category is missing and when the lookup throws, so
        // callers cannot tell the two cases apart.
        try {
            StdCategoryDO mainCatDO = getMainCategory(categoryIdOfItem);
            if (mainCatDO != null) {
                mainCatId = (long) mainCatDO.getCategoryId();
            } else {
                logger.warn("StdCategoryDO or MainCategory is null! " + "itemId=["
                    + itemId + "], categoryId=[" + categoryIdOfItem + "]");
            }
        } catch (Exception e) {
            logger.error("getMainCategoryId error: " + "itemId=["
                + itemId + "], categoryId=[" + categoryIdOfItem + "], mainCatId=[" + mainCatId + "]", e);
        }
        return mainCatId;
    }

    @Override
    public List<Long> getCategoryPath(ItemDO item) {
        return getCategoryPathWithCatId(item.getCategoryId());
    }

    @Override
    public List<Long> getCategoryPathWithCatId(long categoryId) {
        // The list is created before the lookup, so a missing category or an exception yields an
        // empty list, never null; an exception partway through the loop keeps the ids already
        // added.
        List<Long> categoryPathIds = new ArrayList<Long>();
        try {
            StdCategoryDO cateDO = stdCategoryServices.getStdCategory(categoryId);
            if (cateDO != null) {
                // Ids are copied in the order getPathList returns them.
                List<StdCategoryDO> categoryPath = cateDO.getPathList();
                for (StdCategoryDO cd : categoryPath) {
                    categoryPathIds.add((long) cd.getCategoryId());
                }
            } else {
                logger.warn("StdCategoryDO or currentCategory is null! , " + "categoryId=[" + categoryId + "]");
            }
        } catch (Exception e) {
            logger.error(
                "getStdCategoryId error: , " + "categoryId=["
                    + categoryId + "]", e);
        }
        return categoryPathIds;
    }

    /**
     * Reads only the main category's own feature value under CAT_FEATURE_TAG_KEY, unfiltered, with
     * no walk up to ancestors; returns null when either the category or the feature is absent.
     */
    private String getTagDataOfMainCategoryFeature(long categoryIdOfItem) {
        String tagDataOfMainCatFeature = null;
        StdCategoryDO mainCatDO = getMainCategory(categoryIdOfItem);
        if (mainCatDO != null) {
            FeatureDO featureDO = mainCatDO.getFeature(CategoryFeatureTagUtils.CAT_FEATURE_TAG_KEY);
            if (featureDO != null) {
                tagDataOfMainCatFeature = featureDO.getValue();
            }
        }
        return tagDataOfMainCatFeature;
    }

    @Override
    public String getTagDataOfMainCategoryFeature(ItemDO item) {
        return getTagDataOfMainCategoryFeature(item.getCategoryId());
    }

    @Override
    public String getTagDataOfCategoryFeature(Long categoryId) {
        // A null id gives null, while an unknown id gives an empty string: the recursion logs and
        // returns, both sets stay empty, and joining an empty set yields "".
        if (categoryId == null) {
            return null;
        }

        // Both sets are shared by every level of the walk: unsupportedTagSet collects exclusions
        // and supportedTagSet collects the result.
        Set<String> unsupportedTagSet = new HashSet<String>();
        Set<String> supportedTagSet = new HashSet<String>();

        StdCategoryDO leafCategory = stdCategoryServices.getStdCategory(categoryId);
        getTagDataOfCategoryFeature(leafCategory, supportedTagSet, unsupportedTagSet, 0);

        // Entries are comma-joined in HashSet order, so the output order is not fixed; an entry
        // found at several levels appears once.
        return StringUtils.join(supportedTagSet, ",");
    }

    /**
     * Splits one feature string on commas and sorts each entry into the two sets. An entry flagged
     * by TagUtils.isUnsupportedTag loses its first character and goes into the exclusion set; any
     * other entry joins the result unless it is already excluded. An exclusion blocks only entries
     * processed after it: if the leaf holds the unsupported form of X and a parent holds X, X is
     * left out, but an X added earlier in the same string stays.
     */
    private static void processCurrentFeatureData(String tagDataOnFeature, Set<String> supportedTagSet,
        Set<String> unsupportedTagSet) {
        String[] tagValues = StringUtils.split(tagDataOnFeature, ",");
        for (String tagValue : tagValues) {
            // StringUtils.split does not return empty tokens for adjacent commas, so this check
            // drops only whitespace-only entries.
            if (StringUtils.isBlank(tagValue)) {
                // 数据不合法
                continue;
            } else {
                if (TagUtils.isUnsupportedTag(tagValue)) {
                    tagValue = tagValue.substring(1);
                    unsupportedTagSet.add(tagValue);
                    // 删除非支持标签所对应的所有新旧的tag data
                    int idx = tagValue.indexOf(TagUtils.stuff_status_all);
                    if (idx > 0) {
                        String tag = tagValue.substring(0, idx);
                        for (ItemStuffStatusEnum ss : ItemStuffStatusEnum.values()) {
                            unsupportedTagSet.add(tag + TagUtils.and_link + ss.getValue());
                        }
                    }
                } else {
                    // Skips entries already excluded at this level or at a level nearer the leaf.
                    if (unsupportedTagSet.contains(tagValue)) {
                        continue;
                    }

                    // The same marker on a supported entry expands it into one entry per
                    // ItemStuffStatusEnum value, each kept only if it is not excluded; the marker
                    // form itself is not added. A marker at index 0 leaves the entry to be added
                    // as a plain value.
                    int idx = tagValue.indexOf(TagUtils.stuff_status_all);
                    if (idx > 0) {
                        String tag = tagValue.substring(0, idx);
                        for (ItemStuffStatusEnum ss : ItemStuffStatusEnum.values()) {
                            String dTagData = tag + TagUtils.and_link + ss.getValue();
                            if (!unsupportedTagSet.contains(dTagData)) {
                                supportedTagSet.add(dTagData);
                            }
                        }
                    } else {
                        supportedTagSet.add(tagValue);
                    }
                }
            }
        }
    }

    /**
     * 递归获取父级中类目所对应的标签特征数据
     *
     * @param category
     * @param supportedTagSet
     * @param unsupportedTagSet
     * @param catLevelNum
     */
    private void getTagDataOfCategoryFeature(StdCategoryDO category, Set<String> supportedTagSet,
        Set<String> unsupportedTagSet,
        int catLevelNum) {
        // A null category, such as an unknown leaf id or a missing parent, ends the walk with an
        // error log; the sets keep what was collected so far.
        if (category == null) {
            logger.error("category is null!");
            return;
        }

        // catLevelNum is 0 for the leaf, so at most MAX_RECURSION_COUNT + 1 levels are processed
        // before the walk stops.
        if (catLevelNum > CategoryFeatureTagUtils.MAX_RECURSION_COUNT) {
            logger.warn("catLevelNum exceed the max of " + CategoryFeatureTagUtils.MAX_RECURSION_COUNT + "! " + "categoryId=" + category
                .getCategoryId());
            return;
        }

        try {
            // The leaf is processed before its parent, so its exclusions are already in the set
            // when ancestor entries arrive.
            FeatureDO tagFeature = category.getFeature(CategoryFeatureTagUtils.CAT_FEATURE_TAG_KEY, 10);
            if (tagFeature != null) {
                processCurrentFeatureData(tagFeature.getValue(), supportedTagSet, unsupportedTagSet);
            }

            // The root ends the recursion.
            if (!category.isRoot()) {
                getTagDataOfCategoryFeature(category.getParent(), supportedTagSet, unsupportedTagSet, catLevelNum + 1);
            }

        } catch (Exception e) {
            // An exception at this level is logged and ends the walk here; entries from levels
            // already processed stay in the sets.
            logger.error("getTagDataOfCategoryFeature error: " + "categoryId=[" + category.getCategoryId() + "]", e);
        }
    }

    /**
     * Applies the same filtering to a list of feature strings without any category lookup; earlier
     * strings act like levels nearer the leaf, so their exclusions hide matching entries in later
     * strings.
     */
    public String getCategoryFeatureTags(List<String> categoryTags) {
        Set<String> unsupportedTagSet = new HashSet<String>();
        Set<String> supportedTagSet = new HashSet<String>();

        // 处理当前类目标签的原始数据
        for (String tags : categoryTags) {
            processCurrentFeatureData(tags, supportedTagSet, unsupportedTagSet);
        }

        return StringUtils.join(supportedTagSet, ",");
    }

    /**
     * Returns null when the category is unknown or the lookup throws; both cases are logged.
     */
    private StdCategoryDO getMainCategory(long categoryIdOfItem) {
        try {
            StdCategoryDO stdCategoryDO = stdCategoryServices.getStdCategory(categoryIdOfItem);
            if (stdCategoryDO != null) {
                return stdCategoryDO.getMainCategory();
            } else {
                logger.warn("stdCategoryDO is null! catId=[" + categoryIdOfItem + "]");
            }
        } catch (Exception e) {
            logger.error("getMainCategory error: catId=[" + categoryIdOfItem + "]", e);
        }
        return null;
    }

    @Override
    public boolean isContainTag(int tagId, long categoryIdOfItem) {
        // TagDataCarrier is built from an item, so an ItemDO is created that holds only the
        // category id.
        ItemDO mockItem = new ItemDO();
        mockItem.setCategoryId(categoryIdOfItem);

        TagDataCarrier tds = new TagDataCarrier(mockItem);
        RoughTagIdCollection rtc = new RoughTagIdCollection();
        // The merged leaf-to-root feature string is captured for the anonymous collector, which
        // overrides only getTagDataOfCategoryFeature; any other collector method that
        // extractTagIds calls would throw UnsupportedOperationException.
        final String tagDataOfCatFeature = getTagDataOfCategoryFeature(mockItem.getCategoryId());
        CategoryFeatureTagUtils.extractTagIds(tds, new TagDataCollector() {
            @Override
            public String getTagDataOfCategoryFeature() {
                return tagDataOfCatFeature;
            }
        }, rtc);
        // Returns true only when extractTagIds placed tagId among the category-feature ids of rtc.
        return rtc.getTagIdsOnCatFeature().contains(tagId);
    }

    public void setStdCategoryServices(StdCategoryServices stdCategoryServices) {
        this.stdCategoryServices = stdCategoryServices;
    }
}
