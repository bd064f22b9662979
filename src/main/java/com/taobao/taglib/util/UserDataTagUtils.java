/*
 * Edits and reads the tag data kept in a user data string. The add and remove methods screen their
 * arguments and hand the actual rewrite to UserDataHolder, returning its serialized form. The
 * extract methods split the string on "~" into up to three segments and pass them in order to
 * three private processors. The first adds plain tag ids, the second adds ids whose category lies
 * on the collector's category path, and the third adds ids whose category matches and whose every
 * pid:vid pair occurs in a given pair string. Each processor fills its own set in the
 * RoughTagIdCollection.
 */
package com.taobao.taglib.util;

import com.taobao.item.domain.ItemDO;
import com.taobao.taglib.constant.TagTypeEnum;
import com.taobao.taglib.domain.RoughTagIdCollection;
import com.taobao.taglib.domain.TagDataCarrier;
import com.taobao.taglib.domain.UserDataTagCarrier;
import com.taobao.taglib.domain.forest.CategoryProperties;
import com.taobao.taglib.domain.userdata.UserDataHolder;
import com.taobao.taglib.service.TagDataCollector;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserDataTagUtils {
    // 第38位
    public final static long USERTAG2_OPTION_FOR_TAG = 1L << 37;

    private final static String user_data_appType = "tagcenter";
    private final static String user_data_infoType = "sellersrv";
    private final static String user_data_serviceName = "userdata";
    
    /**
     * Evaluates to "tagcenter-sellersrv-userdata".
     */
    public final static String USER_DATA_KEY_FOR_SELLER_SERVICE = user_data_appType + "-" + user_data_infoType + "-" + user_data_serviceName;

    private static final Log logger = LogFactory.getLog(UserDataTagUtils.class.getName());

    /**
     * A null or non-positive tag id returns the string exactly as given, so callers can store the
     * result without checking.
     */
    public static String addTagId2UserData(String oldUserDataString, Integer tagId) {
        if (tagId == null || tagId <= 0) {
            return oldUserDataString;
        }
        UserDataHolder udh = new UserDataHolder(oldUserDataString);
        udh.addTagId(tagId);
        return udh.toString();
    }

    public static String addTagIdAndCatId2UserData(String oldUserDataString,
            Integer tagId, Set<Long> catIds) {
        if (tagId == null || tagId <= 0) {
            return oldUserDataString;
        }
        // For the type userServiceBindCatIdAndCatFeatureBindStuffStatus the catId check is skipped
        // and a null or empty set reaches UserDataHolder. For every other type, no catIds means no
        // change.
        if (TagTypeEnum.getTagType(tagId) != TagTypeEnum.userServiceBindCatIdAndCatFeatureBindStuffStatus) {//对绑定类目的属性对特殊处理。
        	if (catIds == null || catIds.isEmpty()) {
            return oldUserDataString;
        	}
        }

        UserDataHolder udh = new UserDataHolder(oldUserDataString);
        udh.addTagIdAndCatId(tagId, catIds);
        return udh.toString();
    }

    public static String addTagIdAndCpv2UserData(String oldUserDataString,
            Integer tagId, Set<CategoryProperties> cpvSet) {
        if (tagId == null || tagId <= 0) {
            return oldUserDataString;
        }
        if (cpvSet == null || cpvSet.isEmpty()) {
            return oldUserDataString;
        }

        UserDataHolder udh = new UserDataHolder(oldUserDataString);
        udh.addTagIdAndCatIdAndPvpair(tagId, cpvSet);
        return udh.toString();
    }

    /**
     * Unlike the add methods, a blank old string yields null rather than the input.
     */
    public static String removeTagIdFromUserData(String oldUserDataString, Integer tagId) {
        if (tagId == null || tagId <= 0) {
            return oldUserDataString;
        }
        if (StringUtils.isBlank(oldUserDataString)) {
            return null;
        }

        UserDataHolder udh = new UserDataHolder(oldUserDataString);
        udh.removeTagId(tagId);
        return udh.toString();
    }

    public static String removeTagIdAndCatIdFromUserData(String oldUserDataString,
            Integer tagId, Set<Long> catIds) {
        if (tagId == null || tagId <= 0) {
            return oldUserDataString;
        }
        // Uses the same exemption as addTagIdAndCatId2UserData. It runs before the blank test, so
        // a non-exempt tag with no catIds returns the old string even when that string is blank.
        if (TagTypeEnum.getTagType(tagId) != TagTypeEnum.userServiceBindCatIdAndCatFeatureBindStuffStatus) {//对绑定类目的属性对特殊处理。
        	if (catIds == null || catIds.isEmpty()) {
            return oldUserDataString;
        	}
        }
        if (StringUtils.isBlank(oldUserDataString)) {
            return null;
        }

        UserDataHolder udh = new UserDataHolder(oldUserDataString);
        udh.removeTagIdAndCatId(tagId, catIds);
        return udh.toString();
    }

    public static String removeTagIdAndCpvFromUserData(String oldUserDataString,
            Integer tagId, Set<CategoryProperties> cpvSet) {
        if (tagId == null || tagId <= 0) {
            return oldUserDataString;
        }
        if (cpvSet == null || cpvSet.isEmpty()) {
            return oldUserDataString;
        }
        if (StringUtils.isBlank(oldUserDataString)) {
            return null;
        }

        UserDataHolder udh = new UserDataHolder(oldUserDataString);
        udh.removeTagIdAndCatIdAndPvpair(tagId, cpvSet);
        return udh.toString();
    }

    /**
     * StringUtils.split returns null for a null string, so a missing first segment reaches the
     * early return. Each entry that is not an int is logged and skipped without stopping the rest.
     */
    private static void processFirstSegment(String tagIdString,
            RoughTagIdCollection rtc, String logsuffix) {
        String[] tagIds = StringUtils.split(tagIdString, ",");
        if (tagIds == null || tagIds.length <= 0) {
            return;
        }

        for (String tids : tagIds) {
            try {
                rtc.getTagIdsOnUserData().add(Integer.parseInt(tids));
            } catch (NumberFormatException e) {
                logger.error("invalid tagIds[" + tids + "] on userData! " + logsuffix, e);
            }
        }
    }

    /**
     * Entries look like "tagId-catId". With catPath [16, 50] and segment "7-a,8-16,9-99", 7
     * matches by wildcard, 8 matches because 16 is on the path, and 9 is skipped.
     */
    private static void processSecondSegment(List<Long> catPath, String tagIdAndCatIdString,
            RoughTagIdCollection rtc, String logsuffix) {

        // Without a category path no entry can be checked, so the whole segment is dropped,
        // wildcard entries included.
        if (catPath == null || catPath.isEmpty()) {
            logger.warn("catPath is empty! " + logsuffix);
            return;
        }

        if (StringUtils.isBlank(tagIdAndCatIdString)) {
            return;
        }

        // Only a segment exactly equal to the placeholder "0-0" is skipped here; a placeholder
        // listed with other entries still goes through the loop.
        if (TagUtils.defaultTagIdAndCatIdString.equals(tagIdAndCatIdString)) {
            return;
        }

        String[] tagIds = StringUtils.split(tagIdAndCatIdString, ",");
        for (String tagIdAndCatId : tagIds) {
            String[] tagIdAndCatIdArr = StringUtils.split(tagIdAndCatId, TagUtils.and_link);
            // Anything other than exactly two non-empty parts, such as "7" or "7-1-2", is logged
            // as invalid.
            if (tagIdAndCatIdArr.length == 2) {
                try {
                    if (!TagUtils.all.equals(tagIdAndCatIdArr[1])) {
                        // 这里的"a"为所有类目
                        long catId = Long.parseLong(tagIdAndCatIdArr[1]);
                        if (!catPath.contains(catId)) {
                            if (logger.isDebugEnabled()) {
                                logger.debug("catId not match! catId=[" + catId
                                        + "], tagIdAndCatId=[" + tagIdAndCatId + "], "
                                        + logsuffix);
                            }

                            continue;
                        }
                    }
                    // The tag id is parsed only after the category matches, so a malformed id on a
                    // non-matching entry is never reported.
                    int tagId = Integer.parseInt(tagIdAndCatIdArr[0]);
                    rtc.getTagIdsMatchCatIdOnUserData().add(tagId);
                } catch (NumberFormatException e) {
                    logger.error("invalid tagIdAndCatIds[" + tagIdAndCatId + "] on userData! "
                            + logsuffix, e);
                }
            } else {
                logger.error("invalid tagIdAndCatIds[" + tagIdAndCatId + "] on userData! "
                        + logsuffix);
            }
        }
    }

    /**
     * Entries look like "tagId-catId-pairs", with pairs such as "1:2;3:4". An entry matches when
     * its category is "a" or on catPath and every one of its pairs occurs in itemPidVidPairs.
     */
    private static void processThirdSegment(List<Long> catPath, String itemPidVidPairs,
            String tagIdAndCatIdAndPidVidString, RoughTagIdCollection rtc, String logsuffix) {
        if (catPath == null || catPath.isEmpty()) {
            logger.warn("catPath is empty! " + logsuffix);
            return;
        }

        // With no item pairs no entry could match, so the segment is skipped before any parsing.
        if (StringUtils.isBlank(itemPidVidPairs)) {
            if (logger.isDebugEnabled()) {
                logger.debug("itemPidVidPairs is empty! " + logsuffix);
            }
            return;
        }

        if (StringUtils.isBlank(tagIdAndCatIdAndPidVidString)) {
            return;
        }

        if (TagUtils.defaultTagIdAndCatIdAndPidVidString.equals(tagIdAndCatIdAndPidVidString)) {
            return;
        }

        String[] tagIds = StringUtils.split(tagIdAndCatIdAndPidVidString, ",");
        // Wrapping the item's pairs in ";" lets each target be searched as ";pid:vid;", so only a
        // whole pair matches. In ";1:20;3:4;" the target "1:2" is not found even though "1:20"
        // contains it.
        String sourcePidVidPairs = TagUtils.pvpair_seperator + itemPidVidPairs + TagUtils.pvpair_seperator;

        for (String tagIdAndCatIdAndPvpairs : tagIds) {

            String[] tagIdAndCatIdAndPvpairsArr = StringUtils.split(tagIdAndCatIdAndPvpairs, TagUtils.and_link);
            if (tagIdAndCatIdAndPvpairsArr.length == 3) {
                try {
                    if (!TagUtils.all.equals(tagIdAndCatIdAndPvpairsArr[1])) {
                        // 这里的"a"为所有类目
                        long catId = Long.parseLong(tagIdAndCatIdAndPvpairsArr[1]);
                        if (!catPath.contains(catId)) {
                            if (logger.isDebugEnabled()) {
                                logger.debug("catId not match! catId=[" + catId
                                        + "], tagIdAndCatIdAndPvpairs=[" + tagIdAndCatIdAndPvpairs + "], "
                                        + logsuffix);
                            }
                            continue;
                        }
                    }

                    String[] targetPvpairArray = StringUtils.split(tagIdAndCatIdAndPvpairsArr[2], TagUtils.pvpair_seperator);

                    boolean unmatched = false;
                    // Every target pair is required; the first missing one ends the check for that
                    // entry.
                    for (String targetPidVidPair : targetPvpairArray) {
                        if (sourcePidVidPairs.indexOf(TagUtils.pvpair_seperator + targetPidVidPair + TagUtils.pvpair_seperator) < 0) {
                            unmatched = true;
                            break;
                        }
                    }
                    if (!unmatched) {
                        int tagId = Integer.parseInt(tagIdAndCatIdAndPvpairsArr[0]);
                        rtc.getTagIdsMatchCatIdAndPvpairsOnUserData().add(tagId);
                    }
                } catch (Exception e) {
                    logger.error("invalid tagIdAndCatIdAndPvpairs[" + tagIdAndCatIdAndPvpairs + "] on userData! "
                            + logsuffix, e);
                }
            } else {
                logger.error("invalid tagIdAndCatIdAndPvpairs[" + tagIdAndCatIdAndPvpairs + "] on userData! "
                        + logsuffix);
            }
        }
    }

    /**
     * Collects user data tags for one item. The pid:vid pairs come from the item's property
     * string, and log messages carry its item id.
     */
    public static void extractTagIds(TagDataCarrier tds, TagDataCollector tdc, RoughTagIdCollection rtc) {
        ItemDO item = tds.getItemDO();

        // *****************取得userData打标数据*****************
        String tagDataOfUserData = tdc.getTagDataOfUserData();

        if (logger.isDebugEnabled()) {
            logger.debug("tagDataOfUserData=[" + tagDataOfUserData
                    + "], itemId=" + item.getItemId());
        }

        if (StringUtils.isBlank(tagDataOfUserData)) {
            return;
        }

        String tagIdString = null;
        String tagIdAndCatIdString = null;
        String tagIdAndCatIdAndPidVidString = null;
        boolean needCatIdPathList = false;
        List<Long> catPath = null;
        String itemPidVidPairs = item.getProperty();

        // split drops empty tokens, so positions count only non-empty segments. For example,
        // "5~~7-a-1:2" yields two values, and "7-a-1:2" is then read as a second-segment entry and
        // logged as invalid.
        String[] values = StringUtils.split(tagDataOfUserData, TagUtils.segment_seperator);

        // A single segment holds only plain tag ids and needs no category path. Segments past the
        // third are ignored.
        if (values.length == 1) {
            tagIdString = values[0];
        } else if (values.length == 2) {
            tagIdString = values[0];
            tagIdAndCatIdString = values[1];

            needCatIdPathList = true;
        } else if (values.length >= 3) {
            tagIdString = values[0];
            tagIdAndCatIdString = values[1];
            tagIdAndCatIdAndPidVidString = values[2];

            needCatIdPathList = true;
        }

        // The collector is asked for the category path only when a category-bound segment exists.
        // When catPath stays null, the second and third processors still run, and each returns
        // after logging that catPath is empty.
        if (needCatIdPathList) {
            catPath = tdc.getCategoryPath();
        }

        String logsuffix = "itemId=[" + item.getItemId() + "]"
                + ", tagStringOfUserData=[" + tagDataOfUserData + "]";

        // *****************处理第1段*****************
        processFirstSegment(tagIdString, rtc, logsuffix);

        // *****************处理第2段*****************
        processSecondSegment(catPath, tagIdAndCatIdString, rtc, logsuffix);

        // *****************处理第3段*****************
        processThirdSegment(catPath, itemPidVidPairs, tagIdAndCatIdAndPidVidString,
                rtc, logsuffix);
    }

    /**
     * Reads only the first segment, so only plain tag ids are collected and no category path or
     * item is needed. The user id appears only in log messages.
     */
    public static void extractTagIdsOnUserData(long userId, TagDataCollector tdc, RoughTagIdCollection rtc) {
        // *****************取得userData打标数据*****************
        String tagDataOfUserData = tdc.getTagDataOfUserData();

        if (logger.isDebugEnabled()) {
            logger.debug("tagDataOfUserData=[" + tagDataOfUserData
                    + "], userId=" + userId);
        }

        if (StringUtils.isBlank(tagDataOfUserData)) {
            return;
        }

        String[] values = StringUtils.split(tagDataOfUserData, TagUtils.segment_seperator);
        // split drops empty tokens, so a string made only of "~" gives no elements and no first
        // segment.
        String tagIdString = values.length > 0 ? values[0] : null;
        String logsuffix = "userId=[" + userId + "]"
                + ", tagStringOfUserData=[" + tagDataOfUserData + "]";

        // *****************处理第1段*****************
        processFirstSegment(tagIdString, rtc, logsuffix);
    }
    
    /**
     * Handles segments the same way as extractTagIds, but the pid:vid pairs come from the
     * carrier's pvpair string and messages carry its user id rather than an item id.
     */
    public static void extractAllTagIdsOnUserData(UserDataTagCarrier userDataTagCarrier,
            TagDataCollector tdc, RoughTagIdCollection rtc) {
        // *****************取得userData打标数据*****************
        String tagDataOfUserData = tdc.getTagDataOfUserData();

        if (logger.isDebugEnabled()) {
            logger.debug("tagDataOfUserData=[" + tagDataOfUserData
                    + "], userId=" + userDataTagCarrier.getUserId());
        }

        if (StringUtils.isBlank(tagDataOfUserData)) {
            return;
        }

        String tagIdString = null;
        String tagIdAndCatIdString = null;
        String tagIdAndCatIdAndPidVidString = null;
        boolean needCatIdPathList = false;
        List<Long> catPath = null;
        String itemPidVidPairs = userDataTagCarrier.getPvpairStr();

        String[] values = StringUtils.split(tagDataOfUserData, TagUtils.segment_seperator);

        if (values.length == 1) {
            tagIdString = values[0];
        } else if (values.length == 2) {
            tagIdString = values[0];
            tagIdAndCatIdString = values[1];

            needCatIdPathList = true;
        } else if (values.length >= 3) {
            tagIdString = values[0];
            tagIdAndCatIdString = values[1];
            tagIdAndCatIdAndPidVidString = values[2];

            needCatIdPathList = true;
        }

        if (needCatIdPathList) {
            catPath = tdc.getCategoryPath();
        }

        String logsuffix = "userId=[" + userDataTagCarrier.getUserId() + "]"
                + ", tagStringOfUserData=[" + tagDataOfUserData + "]";

        // *****************处理第1段*****************
        processFirstSegment(tagIdString, rtc, logsuffix);

        // *****************处理第2段*****************
        processSecondSegment(catPath, tagIdAndCatIdString, rtc, logsuffix);

        // *****************处理第3段*****************
        processThirdSegment(catPath, itemPidVidPairs, tagIdAndCatIdAndPidVidString,
                rtc, logsuffix);
    }
}
