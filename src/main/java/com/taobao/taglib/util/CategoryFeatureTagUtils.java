/*
 * Reads and edits the comma-separated tag id list kept in a category feature. The add and remove
 * helpers parse the old string into a HashSet, drop blank or non-numeric entries with a warning,
 * and join the set back, so the output has no duplicates and its order is unspecified. Both
 * extractTagIds overloads, one for an item carrier and one for a CatTagCarrier, delegate to
 * getCategoryFeatureTags. That method pulls the raw string from the collector and keeps each id
 * whose optional stuff-status suffix is "a" or equals the given status.
 */
package com.taobao.taglib.util;

import com.taobao.item.domain.ItemDO;
import com.taobao.taglib.constant.TagTypeEnum;
import com.taobao.taglib.domain.CatTagCarrier;
import com.taobao.taglib.domain.RoughTagIdCollection;
import com.taobao.taglib.domain.TagDataCarrier;
import com.taobao.taglib.service.TagDataCollector;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 发布类目属性的内插标签工具类
 * 
 */
public class CategoryFeatureTagUtils {

    private static final Log    logger               = LogFactory
                                                             .getLog(CategoryFeatureTagUtils.class
                                                                     .getName());

    public static final String  CAT_FEATURE_TAG_KEY  = "tags";

    public static final int     MAX_RECURSION_COUNT  = 10;

    /**
     * 在原始的属性标签ID集合基础上再增加新的标签
     * 
     * @param oldTagIdsOnCatFeature
     * @param tagId
     * @return
     */
    public static String addTagId2CatFeature(String oldTagIdsOnCatFeature, Integer tagId) {

        // The tag type is checked first, so a wrong tag throws even when the old list is blank.
        if (!TagTypeEnum.isCatFeatureRelatedTag(tagId)) {
            throw new IllegalArgumentException("not categoryFeature related tag! tagId=[" + tagId
                    + "]!");
        }

        // A null or blank old list yields just the new id.
        if (StringUtils.isBlank(oldTagIdsOnCatFeature)) {
            return tagId.toString();
        }

        // StringUtils.split merges adjacent commas, so "1,,2" gives two tokens; whitespace-only
        // tokens are skipped below, and a token such as " 3" fails parseInt and is dropped with a
        // warning.
        String[] oldTagIds = StringUtils.split(oldTagIdsOnCatFeature, ",");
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

        // Example: "5,7,x" plus 9 gives the set {5,7,9}, with "x" dropped; adding an id already
        // present leaves the set unchanged.
        newTagIds.add(tagId);
        return StringUtils.join(newTagIds, ",");
    }

    /**
     * 在原始的属性标签ID集合中移除目标标签，并返回新的标签ID集合
     * 
     * @param oldTagIdsOnCatFeature
     * @param tagId
     * @return
     */
    public static String removeTagIdFromCatFeature(String oldTagIdsOnCatFeature, Integer tagId) {
        // A blank input returns null, not an empty string.
        if (StringUtils.isBlank(oldTagIdsOnCatFeature)) {
            return null;
        }

        String[] oldTagIds = StringUtils.split(oldTagIdsOnCatFeature, ",");
        Set<Integer> newTagIds = new HashSet<Integer>();

        for (String oldTagId : oldTagIds) {
            if (!StringUtils.isBlank(oldTagId)) {
                try {

                    int oldtid = Integer.parseInt(oldTagId);
                    // Every copy of the target id is dropped, as are unparsable tokens.
                    if (tagId.intValue() != oldtid) {
                        newTagIds.add(oldtid);
                    }

                } catch (Exception e) {
                    logger.warn("invalid tagId of [" + oldTagId + "]", e);
                }
            }
        }

        // Null also signals that the list became empty, e.g. "5" minus 5.
        if (newTagIds.isEmpty()) {
            return null;
        }
        return StringUtils.join(newTagIds, ",");
    }

    public static void extractTagIds(TagDataCarrier tds, TagDataCollector tdc,
                                     RoughTagIdCollection result) {
        // A null carrier or item adds nothing.
        if (tds == null) {
            return;
        }
        ItemDO item = tds.getItemDO();
        if (item == null) {
            return;
        }
        Set<Integer> catTagIds = getCategoryFeatureTags(item.getCategoryId(), tdc,
                item.getStuffStatus());
        if (catTagIds != null) {
            result.getTagIdsOnCatFeature().addAll(catTagIds);
        }
    }

    /**
     * 从逗号分隔的类目属性标签数据中提取标签ID集合，
     * 每项为 标签ID 或 标签ID + TagUtils.and_link + 新旧程度（"a" 表示不限）
     * 
     * @param categoryId
     * @param tdc
     * @param stuffStatus
     * @return
     */
    private static Set<Integer> getCategoryFeatureTags(long categoryId, TagDataCollector tdc,
                                                       int stuffStatus) {
        // A null collector gives an empty set without fetching any data.
        Set<Integer> catTagIds = new HashSet<Integer>();
        if (tdc == null) {
            return catTagIds;
        }
        String tagDataOfCatFeature = tdc.getTagDataOfCategoryFeature();
        String logsuffix = "tagDataOfCatFeature=[" + tagDataOfCatFeature + "], categoryId=["
                + categoryId + "]";
        if (logger.isDebugEnabled()) {
            logger.debug(logsuffix);
        }
        if (StringUtils.isBlank(tagDataOfCatFeature)) {
            return catTagIds; //quickly return
        }

        // Each comma-separated entry is either an id alone or an id, TagUtils.and_link and a stuff
        // status.
        String[] values = StringUtils.split(tagDataOfCatFeature, ",");
        for (String value : values) {
            try {

                // Example: "12" and "12", and_link, "a" are always kept; "12", and_link, "3" is
                // kept only when stuffStatus is 3.
                String[] parts = StringUtils.split(value, TagUtils.and_link);
                int len = parts.length;
                // Entries that split into zero or three or more parts are warned about and
                // skipped.
                if (len != 1 && len != 2) {
                    logger.warn("invalid catfeature of [" + value + "], " + logsuffix);
                } else {
                    if (len == 2 && !"a".equals(parts[1])) {
                        // 不等于a，就需要进行比较
                        int targetstuffstatus = Integer.parseInt(parts[1]);
                        if (stuffStatus != targetstuffstatus) {
                            if (logger.isDebugEnabled()) {
                                logger.debug("mismatch itemStuffStatus! source=[" + stuffStatus
                                        + "], target=[" + targetstuffstatus + "], " + logsuffix);
                            }
                            continue;
                        }
                    }
                    catTagIds.add(Integer.parseInt(parts[0]));
                }

            } catch (NumberFormatException e) {
                // A non-numeric id or status drops only this entry; the rest of the list is still
                // read.
                logger.error("invalid catfeature of [" + value + "], " + logsuffix, e);
            }
        }
        return catTagIds;
    }

    /**
     * Same as the item variant, but the category id and stuff status come straight from the
     * carrier.
     */
    public static void extractTagIds(CatTagCarrier ctc, TagDataCollector tdc,
                                     RoughTagIdCollection result) {
        if (ctc == null) {
            return;
        }
        Set<Integer> catTagIds = getCategoryFeatureTags(ctc.getCategoryId(), tdc,
                ctc.getStuffStatus());
        if (catTagIds != null) {
            result.getTagIdsOnCatFeature().addAll(catTagIds);
        }
    }

}
