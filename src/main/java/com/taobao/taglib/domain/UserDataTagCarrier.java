/*
 * Carries a user id, a category id and a list of property-value id pairs, set either as a list or
 * as a string in the form pid1:vid1,vid2;pid2:vid3. Parsing expands each pid into one pair per vid
 * and drops malformed ranges and non-numeric numbers. Rendering writes one pid:vid group per pair,
 * joined by semicolons. A round trip therefore flattens the input: "1:2,3" parses to pairs (1,2)
 * and (1,3) and renders as "1:2;1:3".
 */
package com.taobao.taglib.domain;

import com.taobao.taglib.domain.forest.PidVidPair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Item相关特征数据载体，该对象是ItemDO的子集，在做条件校验的时候，不需要把ItemDO对象传过去
 * 
 */
public class UserDataTagCarrier extends BaseDO {

    private static final long serialVersionUID = -4526583167621126705L;

    /** 用户ID */
    private long userId;

    /** 类目ID */
    private long categoryId;

    /** 属性值ID集合， 格式 pid1:vid1,vid2;pid2:vid2,vid3*/
    private List<PidVidPair> pvpList;

    
    /**
     * Leaves pvpList null, yet getPvpairStr still returns an empty string because render accepts
     * null.
     */
    public UserDataTagCarrier() {
    }
    
    
    public UserDataTagCarrier(long userId, long categoryId, String pvpairStr) {
        super();
        this.userId = userId;
        this.categoryId = categoryId;
        this.pvpList = parse(pvpairStr);
    }


    public long getUserId() {
        return userId;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }


    public long getCategoryId() {
        return categoryId;
    }


    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }


    public String getPvpairStr() {
        return UserDataTagCarrier.render(pvpList);
    }


    public void setPvpairStr(String pvpairStr) {
        this.pvpList = UserDataTagCarrier.parse(pvpairStr);
    }


    public List<PidVidPair> getPvpList() {
        return pvpList;
    }


    public void setPvpList(List<PidVidPair> pvpList) {
        this.pvpList = pvpList;
    }
    
    
    private static List<PidVidPair> parse(String rangeString) {
        List<PidVidPair> pairs = new ArrayList<PidVidPair>();
        // Null input gives null and empty input gives an empty array, so both end as an empty
        // list, never null.
        String[] ranges = StringUtils.split(rangeString, ";");
        if (null != ranges) {
            for (int i = 0; i < ranges.length; i++) {
                String range = ranges[i];
                String[] pvids = StringUtils.split(range, ":");
                // A range must split into exactly two parts; "1:2:3" is dropped whole. split drops
                // empty tokens, so ":5" gives one part and is also dropped.
                if (null != pvids && pvids.length == 2) {
                    String pid = pvids[0];
                    String vidString = pvids[1];
                    String[] vids = StringUtils.split(vidString, ",");
                    if (null != vids) {
                        for (String value : vids) {
                            try {
                                // Both ids are parsed for each vid, so a bad vid loses just that
                                // pair, while a bad pid loses every pair in its range.
                                PidVidPair pair = new PidVidPair(Long.parseLong(pid), Long.parseLong(value));
                                pairs.add(pair);
                            } catch (NumberFormatException e) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
        return pairs;
    }
    
    
    /**
     * Takes any list, skips null and non-pair elements, and returns an empty string for a null or
     * empty list.
     */
    private static String render(List<?> pList) {
        StringBuffer sb = new StringBuffer();
        if (null != pList) {
            Iterator<?> it = pList.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (null == o || !(o instanceof PidVidPair)) {
                    continue;
                }
                PidVidPair p = (PidVidPair) o;
                if (sb.length() > 0) {
                    sb.append(";");
                }
                // One group per pair, with a semicolon inserted before every group after the
                // first.
                sb.append(p.getPropertyId()).append(":").append(p.getValueId());
            }
        }
        return sb.toString();
    }
    
}
