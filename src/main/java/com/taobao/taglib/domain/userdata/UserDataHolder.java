/*
 * Maintains a user-data string made of three "~"-separated segments: tag ids, tag-category
 * combinations, and tag-category-property-value combinations. The constructor splits an existing
 * string into the three fields. Each add or remove method rewrites one field: it parses the field
 * into a set of entries, merges in or subtracts entries built by the matching assemble helper, and
 * joins the result with ",". Parsers skip blank and default entries, drop ids they reject, and log
 * unparsable text. toString joins the three fields back into the form the constructor reads.
 */
package com.taobao.taglib.domain.userdata;

import com.taobao.taglib.domain.forest.CategoryProperties;
import com.taobao.taglib.domain.forest.PidVidPair;
import com.taobao.taglib.util.TagUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserDataHolder {

    private static final Log logger = LogFactory.getLog(UserDataHolder.class.getName());

    /**
     * "0" marks an empty tag list; addTagId and removeTagId both discard "0" entries when they
     * rebuild this field.
     */
    private String tagIdString = "0";

    /**
     * Each combination field keeps its TagUtils default until a parsed segment or an update
     * replaces it, and the parsers skip that default value as an entry.
     */
    private String tagIdAndCatIdString = TagUtils.defaultTagIdAndCatIdString;

    private String tagIdAndCatIdAndPvpairString = TagUtils.defaultTagIdAndCatIdAndPidVidString;

    public UserDataHolder(String oldUserDataString) {
        parseAll(oldUserDataString);
    }

    private void parseAll(String oldUserDataString) {

        if( StringUtils.isNotBlank(oldUserDataString) ) {

            // StringUtils.split merges adjacent "~" and drops empty segments, so position counts
            // only non-empty segments: "~7,9" yields one value and sets tagIdString to "7,9"
            // rather than the second field.
            String[] values = StringUtils.split(oldUserDataString, "~");

            if (values.length == 1) {
                tagIdString = StringUtils.isBlank(values[0]) ? "0" : values[0];
            } else if( values.length == 2 ) {
                tagIdString = StringUtils.isBlank(values[0]) ? "0" : values[0];
                tagIdAndCatIdString = StringUtils.isBlank(values[1]) ? TagUtils.defaultTagIdAndCatIdString : values[1];
            } else if( values.length >= 3 ) { //超出3段的部分被忽略
                tagIdString = StringUtils.isBlank(values[0]) ? "0" : values[0];
                tagIdAndCatIdString = StringUtils.isBlank(values[1]) ? TagUtils.defaultTagIdAndCatIdString : values[1];
                tagIdAndCatIdAndPvpairString = StringUtils.isBlank(values[2]) ? TagUtils.defaultTagIdAndCatIdAndPidVidString : values[2];
            } else {
                // Reached by a string made only of "~": split gives no segments, so the defaults stay.
                logger.warn("invalid userDataString of ["+oldUserDataString+"], and discard!");
            }

        }

    }


    // ================================================  
    // tagId相关
    // ================================================

    /**
     * 1.格式A: ctid,ctid,ctid,ctid,...  
     * 2.将tagId追加到tagId字符串(A)之中，并生成新的tagId字符串A'
     * 3.确保新的tagId字符串A'的正确性和有效性 
     *   3.1.过滤重复的tagId
     *   3.2.过滤无效的tagId
     */
    public void addTagId(Integer tagId) {
        if( StringUtils.isBlank(tagIdString) ) {
            tagIdString = tagId.toString();
        } else {
            // Rebuilding through a set collapses repeats and drops "0" and unparsable ids, so
            // "0,3,3,x" plus tagId 5 becomes "3" and "5" joined in HashSet order, which is
            // unspecified.
            String[] tagIds = StringUtils.split(tagIdString, ",");
            Set<Integer> tagIdSet = new HashSet<Integer>();
            for (String ctids : tagIds) {//避免无效的tagId
                if ( !StringUtils.isBlank(ctids) && !ctids.equals("0")) {
                    try {
                        int ctid = Integer.parseInt(ctids);
                        tagIdSet.add(ctid);
                    } catch (Exception e) {
                        logger.warn("invalid tagId of [" + ctids + "]", e);
                    }
                }
            }           
            tagIdSet.add(tagId); 
            tagIdString = StringUtils.join(tagIdSet, ",");//sum tagidString
        }
    }


    // ======================================================
    // tagId和catId的'与'组合字符串相关
    // ====================================================== 

    /** 
     * 1.使用新的tagId-catId组合字符串，和原有的tagId-catId组合字符串进行合并
     * 2.过滤重复的、无效的tagId-catId组合
     * 3.将catId进行组合 
     *   3.1.重复的catId组合不能出现，如17,87,17,87,17,17
     *   3.2.无效的catId组合不能出现，如17,0,87,0
     * 4.生成合并后的tagId-catId组合字符串
     * @param tagId 要添加的tagId
     * @param catIds 要添加的tagId中具体哪些分类catId进行打标
     */
    public void addTagIdAndCatId(Integer tagId, Set<Long> catIds) {
        // Only the merge branch runs conflict resolution; the blank branch writes the new
        // combinations as they are.
        if( StringUtils.isBlank(tagIdAndCatIdString) ) {
            tagIdAndCatIdString = assembleTagIdAndCatIdToString(tagId, catIds);
        } else {
            Set<String> oldTagIdAndCatIdSet = parseTagIdAndCatId(tagIdAndCatIdString);
            Set<String> toBeAdded = assembleTagIdAndCatId(tagId, catIds);
            oldTagIdAndCatIdSet.addAll(toBeAdded);
            // Runs on the merged set, so a newly added tagId+stuff_status_all entry clears that
            // tag's older combinations, and an already stored one clears the combinations just
            // added for the same tag.
            resolvingConflicts4AddTagIdAndCatId(tagId, oldTagIdAndCatIdSet);
            tagIdAndCatIdString = toSegmentalString(
                    oldTagIdAndCatIdSet, 
                    TagUtils.defaultTagIdAndCatIdString);//join with ","
        }   
    }
    
    private void resolvingConflicts4AddTagIdAndCatId(int tagId, Set<String> sumTagIdAndCatIdSet) {
        //remove other tagdata of the tagId when tagId+stuff_status_all is present
        if( sumTagIdAndCatIdSet.contains(tagId + TagUtils.stuff_status_all)) {
            for( Iterator<String> iter = sumTagIdAndCatIdSet.iterator(); iter.hasNext(); ) {
                String tag_cat = iter.next();
                // Only entries of this tagId that do not end in stuff_status_all are removed, so
                // the all-status entry itself survives.
                if( tag_cat.startsWith(tagId + TagUtils.and_link) && !tag_cat.endsWith(TagUtils.stuff_status_all)) {
                    iter.remove();
                    logger.warn("remove tagdata of ["+tag_cat+"], because of conflict with ["+tagId + TagUtils.stuff_status_all+"]");
                }
            }
        }
    }

    /**
     * Keeps each valid entry as its original text rather than re-assembling it, so later removal
     * matches only when the stored text equals what assembleTagIdAndCatId produces.
     */
    private static Set<String> parseTagIdAndCatId(String oldTagIdAndCatIdString) {

        Set<String> oldTagIdAndCatIdSet = new HashSet<String>();
        String[] tagIdAndCatIds = StringUtils.split(oldTagIdAndCatIdString, ",");//split with ","
        
        for( String tagIdAndCatId : tagIdAndCatIds ) {
            if (!StringUtils.isBlank(tagIdAndCatId) && !tagIdAndCatId.equals(TagUtils.defaultTagIdAndCatIdString)) {
                try {
                    String[] tidcid = StringUtils.split(tagIdAndCatId, TagUtils.and_link);
                    // Entries that do not split into exactly two parts are dropped without a log
                    // line.
                    if (tidcid.length == 2) {
                        int tid = Integer.parseInt(tidcid[0]);
                        if ( !"a".equals(tidcid[1]) ) {     //parse long only when the catId part is not "a"
                            long cid = Long.parseLong(tidcid[1]);
                            // Reached only for numeric catIds; an "a" entry skips this check, so
                            // its tagId may be zero or negative as long as it parses.
                            if ( tid <= 0 || cid <= 0 ) {
                                continue;
                            }
                        }
                        oldTagIdAndCatIdSet.add(tagIdAndCatId);
                    }
                } catch (Exception e) {
                    logger.warn("invalid tagIdAndCatId of [" + tagIdAndCatId + "]", e);
                }
            }
        }

        return oldTagIdAndCatIdSet;
    }

    /**
     * Builds tagId+and_link+catId strings and skips catId 0. A null or empty catIds yields the
     * single tagId+cat_id_all entry, while a set holding only 0 yields an empty set, which
     * toSegmentalString later turns into the default.
     */
    private static Set<String> assembleTagIdAndCatId(Integer tagId, Set<Long> catIds) {

        String tid = tagId.toString();
        Set<String> s = new HashSet<String>();

        if (catIds != null && !catIds.isEmpty()) {
            for (Long catId : catIds) {
                String cid = catId.toString();
                if ( !cid.equals("0") ) {       //避免无效的catId
                    s.add(tid + TagUtils.and_link + cid);
                }
            }
        } else {
            s.add(tid+TagUtils.cat_id_all);
        }

        return s;
    }

    /**
     * Falls back to defaultValue for a null or empty set, so the field always receives text.
     */
    private static String toSegmentalString(Set<String> s, String defaultValue) {
        if( s != null && !s.isEmpty() ) {
            return StringUtils.join(s,",");
        }
        
        return defaultValue;
    }

    private static String assembleTagIdAndCatIdToString(Integer tagId, Set<Long> catIds) {
        Set<String> s = assembleTagIdAndCatId(tagId, catIds);
        return toSegmentalString(s,TagUtils.defaultTagIdAndCatIdString);
    }


    // ===========================================================================================
    // tagIdAndCatIdAndPvpairs相关
    // ===========================================================================================

    /**
     * 1.使用新的tagId-catId-pvpairs组合字符串，和原有的tagIdAndCatIdAndPvpairsString进行合并
     * 2.过滤重复的、无效的tagId-catId-pvpairs组合
     * 3.生成合并后的tagId-catId-pvpairs组合字符串
     */
    public void addTagIdAndCatIdAndPvpair(Integer tagId, Set<CategoryProperties> cpvSet) {
        
        if( StringUtils.isBlank(tagIdAndCatIdAndPvpairString) ) {
            tagIdAndCatIdAndPvpairString = assembleTagIdAndCatIdAndPvpairsToString(tagId,cpvSet);
        } else {
            Set<String> oldTagIdAndCatIdAndPvpairsSet = parseTagIdAndCatIdAndPvpairs(tagIdAndCatIdAndPvpairString);
            Set<String> toBeAdded = assembleTagIdAndCatIdAndPvpairs(tagId,cpvSet);
            oldTagIdAndCatIdAndPvpairsSet.addAll(toBeAdded);
            tagIdAndCatIdAndPvpairString = toSegmentalString(
                    oldTagIdAndCatIdAndPvpairsSet, 
                    TagUtils.defaultTagIdAndCatIdAndPidVidString);//join with ","
        }       
    }

    private static Set<String> assembleTagIdAndCatIdAndPvpairs(Integer tagId, Set<CategoryProperties> cpvSet) {
        
        Set<String> tagIdAndCatIdAndPvpairs = new HashSet<String>();
        
        // Entries with no pairs are skipped. The pair part is joined from the TreeSet, so it comes
        // out sorted: tagId 3, category 50 and pairs (2,9),(1,4) give 3, and_link, 50, and_link,
        // then "1:4;2:9".
        for(CategoryProperties cpv : cpvSet) {
            if ( !cpv.getPvpairSet().isEmpty() ) {
                tagIdAndCatIdAndPvpairs.add(
                        tagId.intValue()+TagUtils.and_link+
                        cpv.getCategoryId().longValue() + TagUtils.and_link +
                        StringUtils.join(cpv.getPvpairSet(), ";")); //join with ";"
            }
        }
        
        return tagIdAndCatIdAndPvpairs;
    }

    private static String assembleTagIdAndCatIdAndPvpairsToString(Integer tagId, Set<CategoryProperties> cpvSet) {
        Set<String> s = assembleTagIdAndCatIdAndPvpairs(tagId, cpvSet);
        return toSegmentalString(s,TagUtils.defaultTagIdAndCatIdAndPidVidString);
    }

    private static CategoryProperties parsePvpairs(long catId, String pvpairs) {
        
        String[] pvpairarray = StringUtils.split(pvpairs, ";"); //split with ";"
        // split returns null for null input and an empty array for empty text; both are logged and
        // the method returns null.
        if (pvpairarray != null && pvpairarray.length > 0) {
            Set<PidVidPair> pvps = new HashSet<PidVidPair>();
            for( String pvpair : pvpairarray ) {
                String[] pvarray = StringUtils.split(pvpair, ":");//split with ":"
                try {
                    // A pair with no ":" part throws on index 1, and that pair is discarded by the
                    // catch along with pairs whose ids are not numeric.
                    long pid = Long.parseLong(pvarray[0]);
                    long vid = Long.parseLong(pvarray[1]);
                    if ( pid > 0 && vid > 0 ) {     //避免无效的pid，vid
                        pvps.add(new PidVidPair(pid, vid));
                    }
                } catch (Exception e) {
                    logger.error("invalid pvpair of ["+pvpair+"], and discard!",e);
                }
            }
            
            // Returns a CategoryProperties only when at least one pair survives; its TreeSet
            // re-sorts the HashSet collected here.
            if( !pvps.isEmpty() ) {
                return new CategoryProperties(catId,pvps);
            }
        } else {
            logger.warn("invalid pvpairs of [" + pvpairs + "], and discard!");
        }
        return null;
    }

    private static Set<String> parseTagIdAndCatIdAndPvpairs(String tagIdAndCpvString) {
        Set<String> r = new HashSet<String>();

        String[] tagIdAndCpvs = StringUtils.split(tagIdAndCpvString, ","); //split with ","
        for( String tagIdAndCpv : tagIdAndCpvs ) {

            if ( !StringUtils.isBlank(tagIdAndCpv) && !TagUtils.defaultTagIdAndCatIdAndPidVidString.equals(tagIdAndCpv)) {

                // Parts beyond the third are ignored; fewer than three cause an index error that
                // the catch logs.
                String[] tagIdAndCpvArray = StringUtils.split(tagIdAndCpv, TagUtils.and_link);
                try {
                    int tagId = Integer.parseInt(tagIdAndCpvArray[0]);
                    long catId = Long.parseLong(tagIdAndCpvArray[1]);
                    CategoryProperties cp = parsePvpairs(catId,tagIdAndCpvArray[2]);
                    if (tagId > 0 && catId > 0 && cp != null) {
                        Set<CategoryProperties> cpvSet = new HashSet<CategoryProperties>();
                        cpvSet.add(cp);
                        // Re-assembling instead of keeping the raw text normalizes each entry by
                        // dropping rejected pairs and sorting the rest, so a stored entry whose
                        // pairs were written out of order still equals a freshly assembled one
                        // during add or remove.
                        r.addAll(assembleTagIdAndCatIdAndPvpairs(tagId,cpvSet));
                    }

                } catch (Exception e) {
                    logger.error("invalid tagIdAndCpv of ["+tagIdAndCpv+"] and discard!",e);
                }

            }
        }

        return r;
    }




    // ========================================================
    // 删除
    // ========================================================

    /**
     * normal remove tagId,and then make sum
     * @param tagId
     */
    public void removeTagId(Integer tagId) {
        String[] tagIds = StringUtils.split(tagIdString, ",");
        Set<Integer> tagIdSet = new HashSet<Integer>();
        for ( String tids : tagIds ) {
            if ( !StringUtils.isBlank(tids) && !tids.equals("0") ) {
                try { 
                    int tid = Integer.parseInt(tids);
                    // tagId is unboxed for the comparison, so matching is numeric; when nothing is
                    // left, the field resets to the "0" marker below.
                    if( tid != tagId ) {
                        tagIdSet.add(tid);
                    }
                } catch(Exception e) {
                    logger.warn("invalid tagIdString of ["+tids+"]",e);
                }
            }
        }
        
        if( tagIdSet.isEmpty() ) {
            tagIdString = "0";
        } else {
            tagIdString = StringUtils.join(tagIdSet, ",");
        }
    }
    
    /**
     * Remove tagId-catId in the userDataHolder
     * @param tagId
     * @param catIds
     */
    public void removeTagIdAndCatId(Integer tagId, Set<Long> catIds) {
        // Removal skips conflict resolution and matches whole strings: with null or empty catIds
        // only the tagId+cat_id_all entry goes, not that tag's per-category entries.
        Set<String> oldTagIdAndCatIdSet = parseTagIdAndCatId(tagIdAndCatIdString);
        Set<String> toBeRemoved = assembleTagIdAndCatId(tagId, catIds);
        oldTagIdAndCatIdSet.removeAll(toBeRemoved);
        tagIdAndCatIdString = toSegmentalString(
                oldTagIdAndCatIdSet, 
                TagUtils.defaultTagIdAndCatIdString);//join with ","
    }
    
    public void removeTagIdAndCatIdAndPvpair(Integer tagId, Set<CategoryProperties> cpvSet) {
        Set<String> oldTagIdAndCatIdAndPvpairsSet = parseTagIdAndCatIdAndPvpairs(tagIdAndCatIdAndPvpairString);
        // An entry is removed only if its whole sorted pair list matches: stored pairs "1:4;2:9"
        // for category 50 survive removal of a CategoryProperties holding only (1,4).
        Set<String> toBeRemoved = assembleTagIdAndCatIdAndPvpairs(tagId,cpvSet);
        oldTagIdAndCatIdAndPvpairsSet.removeAll(toBeRemoved);
        tagIdAndCatIdAndPvpairString = toSegmentalString(
                oldTagIdAndCatIdAndPvpairsSet, 
                TagUtils.defaultTagIdAndCatIdAndPidVidString);//join with ","
    }
    
    @Override
    public String toString() {
        // Produces the three-segment form the constructor reads back.
        return tagIdString + "~" + tagIdAndCatIdString + "~" + tagIdAndCatIdAndPvpairString;
    }

}
