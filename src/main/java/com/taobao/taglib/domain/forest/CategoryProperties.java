/*
 * Pairs a category id with property-value pairs held in a TreeSet ordered by PvpairComparator, so
 * the pairs iterate by property id and then value id, and pairs that compare equal collapse to
 * one.
 */
package com.taobao.taglib.domain.forest;

import com.taobao.taglib.domain.BaseDO;

import java.util.Set;
import java.util.TreeSet;

public class CategoryProperties extends BaseDO {
    private static final long serialVersionUID = 2328749662135730800L;
    
    public static final int MAX_PVPAIR_SIZE = 3;
    
    private static final PvpairComparator pc = new PvpairComparator();
    
    private Long categoryId;
    
    private final Set<PidVidPair> pvpairSet = new TreeSet<PidVidPair>(pc);

    public CategoryProperties(Long categoryId,Set<PidVidPair> pvpairSet){
        this.categoryId = categoryId;
        this.setPvpairSet(pvpairSet);
    }
    
    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Set<PidVidPair> getPvpairSet() {
        return pvpairSet;
    }

    /**
     * Copies into the owned set instead of keeping the argument, so any input is re-sorted; the
     * getter hands out that same live set.
     */
    public void setPvpairSet(Set<PidVidPair> pvpairSet) {
        this.pvpairSet.clear();
        this.pvpairSet.addAll(pvpairSet);
    }
    
}
