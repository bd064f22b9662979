/*
 * Reads and rewrites the comma-separated tag id list kept under the "tags" key of an item's
 * features map. The string-level add and remove helpers parse the old list into a HashSet, drop
 * blank or non-numeric entries with a warning, and join the result. Their overloads apply that
 * result to an ItemDO, to an ItemUpdateDO, or to per-item maps keyed by item id that the caller
 * pushes later. extractTagIds puts parsed ids into the item-feature bucket of a
 * RoughTagIdCollection. containsTagId tests for one id with a comma-bounded substring search.
 */
package com.taobao.taglib.util;

import com.taobao.item.domain.ItemDO;
import com.taobao.item.domain.ItemUpdateDO;
import com.taobao.item.domain.spu.FeatureDO;
import com.taobao.taglib.constant.TagTypeEnum;
import com.taobao.taglib.domain.RoughTagIdCollection;
import com.taobao.taglib.domain.TagDataCarrier;
import com.taobao.taglib.service.TagDataCollector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 商品数据中的内插标签工具类
 * 
 */
public class ItemFeatureTagUtils {

    private static final Log    logger           = LogFactory.getLog(ItemFeatureTagUtils.class
                                                         .getName());

    public static final String  ITEM_FEATURE_TAG_KEY = "tags";

    /**
     * 在原始的标签ID集合基础上再增加新的标签
     * 
     * @param oldTagIdsOnItemFeature
     * @param tagId
     * @return
     */
    public static String addTagId2ItemFeature(String oldTagIdsOnItemFeature, Integer tagId) {

        // A tag that is not item-feature related throws before any parsing, even if the old list
        // is blank.
        if (!TagTypeEnum.isItemFeatureRelatedTag(tagId)) {
            throw new IllegalArgumentException("not itemFeature related tag! tagId=[" + tagId
                    + "]!");
        }

        // A null or blank old list yields just the new id.
        if (StringUtils.isBlank(oldTagIdsOnItemFeature)) {
            return tagId.toString();
        }

        // Adjacent commas collapse in StringUtils.split; blank tokens are skipped, and any token
        // that fails parseInt, such as " 4", is logged and dropped.
        String[] oldTagIds = StringUtils.split(oldTagIdsOnItemFeature, ",");
        Set<Integer> newTagIds = new HashSet<Integer>();

        for (String oldTagId : oldTagIds) {
            if (!StringUtils.isBlank(oldTagId)) {
                try {

                    int oldtid = Integer.parseInt(oldTagId);
                    newTagIds.add(oldtid);

                } catch (Exception e) {
                    logger.warn("invalid tagId of [" + oldTagId + "]", e);
                }
            }
        }

        // The set removes duplicates, and the join order is unspecified: "3,3" plus 7 gives the
        // two ids 3 and 7.
        newTagIds.add(tagId);
        return StringUtils.join(newTagIds, ",");
    }

    /**
     * 在商品数据中的标签集合上增加新的标签
     * 
     * @param item
     * @param tagId
     */
    public static void addTagId2ItemFeature(ItemDO item, Integer tagId) {
        // The item's features map must be non-null; it is changed in place.
        String oldTagIdsOnItemFeature = item.getFeatures().get(ITEM_FEATURE_TAG_KEY);
        String newTagIdsOnItemFeature = addTagId2ItemFeature(oldTagIdsOnItemFeature, tagId);
        item.getFeatures().put(ITEM_FEATURE_TAG_KEY, newTagIdsOnItemFeature);
    }

    /**
     * 在添加完标签的商品对象上构造出一个itemUpdate对象待进行推送
     * 
     * @param oldTagIdsOnItemFeature
     * @param itemUpdate
     * @param tagId
     */
    public static void addTagId2ItemFeature(String oldTagIdsOnItemFeature, ItemUpdateDO itemUpdate,
                                            Integer tagId) {
        // Only the update object receives the new value; no item is changed.
        String newTagIdsOnItemFeature = addTagId2ItemFeature(oldTagIdsOnItemFeature, tagId);
        itemUpdate.addOneUpdateFeature(ITEM_FEATURE_TAG_KEY, newTagIdsOnItemFeature);

    }

    /**
     * 在商品数据中的标签集合上增加新的标签
     * 
     * @param item
     * @param updateFeaturesMap
     * @param tagId
     * @return 标签数据是否有变化
     */
    public static boolean addTagId2ItemFeature(ItemDO item,
                                               Map<Long, List<FeatureDO>> updateFeaturesMap, Integer tagId) {
        String oldTagIds = item.getFeatures().get(ITEM_FEATURE_TAG_KEY);
        String newTagIds = addTagId2ItemFeature(oldTagIds, tagId);

        // The joined string is compared with the stored text, so a stored value whose order or
        // spacing differs from the join counts as changed even when the id set is the same; a
        // blank stored list always counts as changed.
        if (StringUtils.equals(newTagIds, oldTagIds)) {
            if (logger.isWarnEnabled()) {
                logger.warn("标签数据没有变化，忽略，返回成功！");
            }
            return false;
        }

        FeatureDO feature = new FeatureDO();
        feature.setKey(ITEM_FEATURE_TAG_KEY);
        feature.setValue(newTagIds);
        List<FeatureDO> features = new ArrayList<FeatureDO>();
        features.add(feature);

        // Any list already queued for this item id is replaced.
        updateFeaturesMap.put(item.getItemId(), features);
        return true;
    }

    /**
     * 在原始的标签ID集合中移除目标标签，并返回新的标签ID集合
     * 
     * @param oldTagIdsOnItemFeature
     * @param tagId
     * @return
     */
    public static String removeTagIdFromItemFeature(String oldTagIdsOnItemFeature, Integer tagId) {
        // A blank input returns null, which callers below read as "remove the feature".
        if (StringUtils.isBlank(oldTagIdsOnItemFeature)) {
            return null;
        }

        String[] oldTagIds = StringUtils.split(oldTagIdsOnItemFeature, ",");
        Set<Integer> newTagIds = new HashSet<Integer>();

        for (String oldTagId : oldTagIds) {
            if (!StringUtils.isBlank(oldTagId)) {
                try {

                    int oldtid = Integer.parseInt(oldTagId);
                    if (tagId.intValue() != oldtid) {
                        newTagIds.add(oldtid);
                    }

                } catch (Exception e) {
                    logger.warn("invalid tagId of [" + oldTagId + "]", e);
                }
            }
        }

        // Null when nothing is left, e.g. "5" minus 5.
        if (newTagIds.isEmpty()) {
            return null;
        }
        return StringUtils.join(newTagIds, ",");
    }

    /**
     * 移除标签后构造出itemUpdate对象待进行推送
     * 
     * @param oldTagIdsOnItemFeature
     * @param itemUpdate
     * @param tagId
     */
    public static void removeTagIdFromItemFeature(String oldTagIdsOnItemFeature,
                                                  ItemUpdateDO itemUpdate, Integer tagId) {
        String newTagIdsOnItemFeature = removeTagIdFromItemFeature(oldTagIdsOnItemFeature, tagId);
        // An empty result removes the tags feature rather than writing an empty value.
        if (StringUtils.isBlank(newTagIdsOnItemFeature)) {
            itemUpdate.addOneRemoveFeature(ITEM_FEATURE_TAG_KEY, null);
        } else {
            itemUpdate.addOneUpdateFeature(ITEM_FEATURE_TAG_KEY, newTagIdsOnItemFeature);
        }
    }

    /**
     * Each call records the item in one map only: in the remove map when no ids are left,
     * otherwise in the update map, replacing any earlier entry for that id there.
     */
    public static void removeTagIdFromItemFeature(ItemDO item,
                                                  Map<Long, List<FeatureDO>> updateFeaturesMap,
                                                  Map<Long, List<String>> removeFeaturesKeyMap,
                                                  Integer tagId) {
        String oldTagIds = item.getFeatures().get(ITEM_FEATURE_TAG_KEY);
        String newTagIds = removeTagIdFromItemFeature(oldTagIds, tagId);

        if (StringUtils.isBlank(newTagIds)) {
            List<String> featurekey = new ArrayList<String>();
            featurekey.add(ITEM_FEATURE_TAG_KEY);
            removeFeaturesKeyMap.put(item.getItemId(), featurekey);
        } else {
            FeatureDO feature = new FeatureDO();
            feature.setKey(ITEM_FEATURE_TAG_KEY);
            feature.setValue(newTagIds);
            List<FeatureDO> features = new ArrayList<FeatureDO>();
            features.add(feature);

            updateFeaturesMap.put(item.getItemId(), features);
        }
    }

    /**
     * itemFeature中含有的标签集合
     */
    public static void extractTagIds(TagDataCarrier tds, TagDataCollector tdc,
                                     RoughTagIdCollection result) {
        // No null checks: tds, its item and the features map must be non-null, and tdc is not
        // used.
        ItemDO item = tds.getItemDO();
        String tagDataOfItemFeature = item.getFeatures().get(ITEM_FEATURE_TAG_KEY);

        if (logger.isDebugEnabled()) {
            logger.debug("tagDataOfItemFeature=[" + tagDataOfItemFeature + "], itemId="
                    + item.getItemId());
        }

        if (StringUtils.isBlank(tagDataOfItemFeature)) {
            return;
        }
        // Entries must be plain integers; unlike category data there is no stuff-status suffix.
        String[] values = StringUtils.split(tagDataOfItemFeature, ",");
        for (String value : values) {
            try {

                // Example: "3,abc,8" adds 3 and 8 and logs an error for "abc".
                result.getTagIdsOnItemFeature().add(Integer.parseInt(value));

            } catch (NumberFormatException e) {
                logger.error("invalid tagIds[" + value + "] on itemFeature! itemId=["
                        + item.getItemId() + "], tagDataOfItemFeature=[" + tagDataOfItemFeature
                        + "]", e);
            }
        }

    }

    public static boolean containsTagId(ItemDO item, int tagId) {
        String tagDataOfItemFeature = item.getFeatures().get(ITEM_FEATURE_TAG_KEY);
        if (StringUtils.isBlank(tagDataOfItemFeature)) {
            return false;
        }
        // Padding with commas stops partial matches: for "12,3", tag 2 checks ",12,3," for ",2,"
        // and finds nothing, while tag 3 matches; a space next to an id makes it unmatchable.
        return ("," + tagDataOfItemFeature + ",").indexOf("," + tagId + ",") > -1;
    }

}
