/*
 * Holds the separators, wildcard and default values that make up the user data tag string, plus
 * static helpers that filter and order Tag lists. Each filter builds a new list that keeps the
 * input order, selecting tags by TagTypeEnum rules or by Tag.containsClassification. The sort
 * reorders the given list in place.
 */
package com.taobao.taglib.util;

import com.taobao.taglib.constant.TagTypeEnum;
import com.taobao.taglib.domain.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TagUtils {
    protected final Log logger = LogFactory.getLog(getClass().getName());

    /**
     * Segments are split on "~", entries within a segment on ",", the parts of an entry on "-",
     * pid from vid on ":", and pid:vid pairs from each other on ";". For example,
     * "5~6-a~7-12-1:2;3:4" holds one entry per segment.
     */
    public static final String segment_seperator = "~";// xxxx~zzzz
    public static final String tag_data_seperator = ",";// xxxx,zzzz
    public static final char minus_sign = '-';// 分类短横线
    public static final String and_link = String.valueOf(minus_sign);// 分类间的连接短横线
    public static final String pid_vid_link = ":";// pid和vid之间的连接冒号
    public static final String pvpair_seperator = ";";// pvpairs之间的分隔;
    /**
     * In the category position of an entry, "a" matches any category instead of a number.
     */
    public static final String all = "a"; // 通用表示for catId和type、status
    public static final String stuff_status_all = TagUtils.and_link + all; // 通用表示for 库存状态
    public static final String cat_id_all = TagUtils.and_link + all; // 通用表示for catId

    public static final String defaultTagId = "0";// 默认tagId
    public static final String defaultCatId = "0";// 默认catId
    public static final String defaultPropertyId = "0"; // 默认propertyId
    public static final String defaultValueId = "0";// 默认valueId
    public static final String defaultTagIdAndCatIdString = defaultTagId + and_link + defaultCatId;
    public static final String defaultPidVidString = defaultPropertyId + pid_vid_link + defaultValueId;
    public static final String defaultTagIdAndCatIdAndPidVidString = defaultTagId + and_link + defaultCatId + and_link
            + defaultPidVidString;
    /**
     * Evaluates to "0~0-0~0-0-0:0", one placeholder per segment. Its second and third placeholders
     * equal defaultTagIdAndCatIdString and defaultTagIdAndCatIdAndPidVidString, which the user
     * data parser skips outright.
     */
    public static final String defaultTagData = "0" + TagUtils.segment_seperator + defaultTagIdAndCatIdString
            + TagUtils.segment_seperator + defaultTagIdAndCatIdAndPidVidString;
    

    /**
     * 获取宝贝类目属性相关的打标
     */
    public static List<Tag> filterCatFeatureRelatedTags(List<Tag> allTags) {
        List<Tag> rtl = new ArrayList<Tag>();
        for (Tag t : allTags) {
            if (TagTypeEnum.isCatFeatureRelatedTag(t.getId())) {
                rtl.add(t);
            }
        }
        return rtl;
    }
    
    /**
     * 获取宝贝SPU属性相关的打标
     */
    public static List<Tag> filterSpuFeatureRelatedTags(List<Tag> allTags) {
        List<Tag> rtl = new ArrayList<Tag>();
        for (Tag t : allTags) {
            if (TagTypeEnum.isSpuFeatureRelatedTag(t.getId())) {
                rtl.add(t);
            }
        }
        return rtl;
    }

    /**
     * Sorts in place, so the list must be modifiable. Tags with a non-blank classification come
     * first, ordered by classification string and then by id; blank ones follow, ordered by id.
     * Example: (b,1), (blank,2), (a,9), (a,3) becomes (a,3), (a,9), (b,1), (blank,2).
     */
    public static void sortTagsByClassificationAndId(List<Tag> tags) {
        Collections.sort(tags, new Comparator<Tag>() {
            // Fixed at true, so tags with blank classifications always sort after those that have
            // one.
            private static final boolean NULLS_LAST = true;
            
            @Override
            public int compare(Tag o1, Tag o2) {
                boolean o1b = StringUtils.isNotBlank(o1.getClassifications());
                boolean o2b = StringUtils.isNotBlank(o2.getClassifications());
                if (o1b) {
                    // o1不为空
                    if (o2b) {
                        // o1，o2都不为空
                        int ccr = o1.getClassifications().compareTo(o2.getClassifications());
                        if (ccr == 0) {
                            return o1.getId() - o2.getId();
                        }
                        return ccr;
                    }
                    // o2为空(o1不为空)
                    return NULLS_LAST ? -1 : +1;
                } else {
                    // o1为空
                    if (o2b) {
                        // o2不为空
                        return NULLS_LAST ? +1 : -1;
                    }
                    // o1，o2都为空
                    return o1.getId() - o2.getId();
                }
            }

        });
    }

    public static List<Tag> filterTagsByClassification(List<Tag> allTags, String tce) {
        List<Tag> rtl = new ArrayList<Tag>();
        for (Tag t : allTags) {
            if (t.containsClassification(tce)) {
                rtl.add(t);
            }
        }
        return rtl;
    }

    public static boolean isUnsupportedTag(String tag) {
        // Only a non-blank string whose very first character is '-' counts, so " -1" and "" both
        // return false.
        return StringUtils.isNotBlank(tag) && (tag.charAt(0) == minus_sign); // 以"-"开头
    }
}
