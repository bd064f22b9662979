/*
 * Maintains and reads the comma-separated list of tag ids stored under the "tags" feature of an
 * SPU. The string-level add and remove methods parse the old list into a set of ints, drop blank
 * or unparseable entries, apply the change and join the set back. Their SpuDO overloads read the
 * feature, delegate to them and then write or remove it. extractTagIds parses the SPU feature data
 * that a TagDataCollector supplies into a RoughTagIdCollection, and containsTagId checks for one
 * id by plain string search.
 */
package com.taobao.taglib.util;

import com.taobao.item.domain.ItemDO;
import com.taobao.item.domain.spu.FeatureDO;
import com.taobao.item.domain.spu.SpuDO;
import com.taobao.taglib.constant.TagTypeEnum;
import com.taobao.taglib.domain.RoughTagIdCollection;
import com.taobao.taglib.domain.TagDataCarrier;
import com.taobao.taglib.service.TagDataCollector;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SpuFeatureTagUtils {
    /**
     * The feature key holding the comma-separated tag id list; every SpuDO method here reads and
     * writes only this key.
     */
    public static final String SPU_FEATURE_TAG_KEY = "tags";

    private static final Log logger = LogFactory.getLog(SpuFeatureTagUtils.class.getName());

    /**
     * If TagTypeEnum does not count the id as SPU-feature related, this throws
     * IllegalArgumentException before the old value is looked at.
     */
    public static String addTagId2SpuFeature(String oldTagIdsOnSpuFeature, Integer tagId) {
        if (!TagTypeEnum.isSpuFeatureRelatedTag(tagId)) {
            throw new IllegalArgumentException("not spuFeature related tag! tagId=[" + tagId + "]!");
        }

        if (StringUtils.isBlank(oldTagIdsOnSpuFeature)) {
            return tagId.toString();
        }
        String[] oldTagIds = StringUtils.split(oldTagIdsOnSpuFeature, ",");

        // The HashSet drops duplicates, and the join follows hash order, not input order. For
        // example, "3,x,5,3" plus 7 gives the ids 3, 5 and 7 once each, and "x" is logged and
        // dropped.
        Set<Integer> newTagIds = new HashSet<Integer>();
        for (String oldTagId : oldTagIds) {
            if (StringUtils.isBlank(oldTagId)) { // 过滤掉null和""空串
                continue;
            }
            try {
                int oldtid = Integer.parseInt(oldTagId);
                newTagIds.add(oldtid);
            } catch (Exception e) {
                logger.warn("invalid tagId of [" + oldTagId + "]", e);
            }
        }
        newTagIds.add(tagId);
        return StringUtils.join(newTagIds, ",");
    }

    public static void addTagId2SpuFeature(SpuDO spu, Integer tagId) {
        FeatureDO f = spu.getFeature(SPU_FEATURE_TAG_KEY);
        // A missing feature is treated like a blank list, so the first add writes just the new id.
        String oldTagIdsOnSpuFeature = f != null ? f.getValue() : null;
        String newTagIdsOnSpuFeature = addTagId2SpuFeature(oldTagIdsOnSpuFeature, tagId);

        spu.setFeature(SPU_FEATURE_TAG_KEY, newTagIdsOnSpuFeature);
    }

    /**
     * Returns null, not an empty string, when the old list is blank or removal leaves no valid id
     * (for example "4" minus 4); the SpuDO overload relies on this to drop the key.
     */
    public static String removeTagIdFromSpuFeature(String oldTagIdsOnSpuFeature, Integer tagId) {
        if (StringUtils.isBlank(oldTagIdsOnSpuFeature)) {
            return null;
        }
        String[] oldTagIds = StringUtils.split(oldTagIdsOnSpuFeature, ",");

        Set<Integer> newTagIds = new HashSet<Integer>();
        for (String oldTagId : oldTagIds) {
            if (StringUtils.isBlank(oldTagId)) { // 过滤掉null和""空串
                continue;
            }
            try {
                // 去掉指定值的标记
                int oldtid = Integer.parseInt(oldTagId);
                // Every occurrence of the id is skipped, so duplicated entries are all removed.
                if (tagId == oldtid) {
                    continue;
                }
                newTagIds.add(oldtid);
            } catch (Exception e) {
                logger.warn("invalid tagId of [" + oldTagId + "]", e);
            }
        }

        // 如果为空则删除key
        if (newTagIds.isEmpty()) {
            return null;
        }

        return StringUtils.join(newTagIds, ",");
    }

    public static void removeTagIdFromSpuFeature(SpuDO spu, Integer tagId) {
        FeatureDO f = spu.getFeature(SPU_FEATURE_TAG_KEY);
        String oldTagIdsOnSpuFeature = f != null ? f.getValue() : null;
        String newTagIdsOnSpuFeature = removeTagIdFromSpuFeature(oldTagIdsOnSpuFeature, tagId);

        if (StringUtils.isBlank(newTagIdsOnSpuFeature)) { // 没有剩余的tagId时，移除tags的key
            spu.removeFeature(SPU_FEATURE_TAG_KEY);
        } else {
            spu.setFeature(SPU_FEATURE_TAG_KEY, newTagIdsOnSpuFeature);
        }
    }

    /**
     * Each parsed id from the collector's SPU feature data goes into
     * result.getTagIdsOnSpuFeature(). The carrier's item is used only in log messages, and entries
     * that are not ints are logged at error level and skipped.
     */
    public static void extractTagIds(TagDataCarrier tds, TagDataCollector tdc, RoughTagIdCollection result) {
        ItemDO item = tds.getItemDO();

        String tagDataOfSpuFeature = tdc.getTagDataOfSpuFeature();

        if (logger.isDebugEnabled()) {
            logger.debug("tagDataOfSpuFeature=[" + tagDataOfSpuFeature
                    + "], itemId=" + item.getItemId());
        }

        if (StringUtils.isBlank(tagDataOfSpuFeature)) {
            return;
        }

        String[] values = StringUtils.split(tagDataOfSpuFeature, ",");
        for (String value : values) {
            try {
                // 目前是tagIds
                result.getTagIdsOnSpuFeature().add(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                logger.error("invalid tagIds[" + value + "] on spuFeature! itemId=[" + item.getItemId()
                        + "], tagDataOfSpuFeature=[" + tagDataOfSpuFeature + "]", e);
            }
        }
    }
    
    public static boolean containsTagId(SpuDO spu, int tagId) {
        String tagDataOfSpuFeature = null;
        FeatureDO feature = spu.getFeature(SPU_FEATURE_TAG_KEY);
        if (feature != null) {
            tagDataOfSpuFeature = feature.getValue();
        }

        if (StringUtils.isBlank(tagDataOfSpuFeature)) {
            return false;
        }

        // Both sides are wrapped in commas so only a whole entry matches: in ",5,12,30," the id 12
        // finds ",12," while 1 and 2 find nothing.
        return ("," + tagDataOfSpuFeature + ",").indexOf("," + tagId + ",") > -1;
    }
}
