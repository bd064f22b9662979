/*
 * Holds four sorted integer sets used for rule-engine tag aggregation. Each set starts as an empty
 * TreeSet, so ids iterate in ascending order and null elements are rejected. Setters swap in the
 * caller's set by reference.
 */
package com.taobao.taglib.domain;

import java.util.Set;
import java.util.TreeSet;

/**
 * 用于规则引擎的快速标签聚合
 * 
 */
public class SimpleTagAssemble extends BaseDO {

    /** serialVersionUID */
    private static final long serialVersionUID = 3827144392704975829L;
    
    private Set<Integer> tagIds = new TreeSet<Integer>();
    
    private Set<Integer> tagGroupIds = new TreeSet<Integer>();
    
    private Set<Integer> tagGroupIdsAndNotGroupedTagIds = new TreeSet<Integer>();
    
    private Set<Integer> tagIdsAndTagGroupIds = new TreeSet<Integer>();
    
    
    public Set<Integer> getTagIds() {
        return tagIds;
    }
    
    public void setTagIds(Set<Integer> tagIds) {
        // A HashSet passed in here loses the ascending order that the default TreeSet gives.
        this.tagIds = tagIds;
    }

    
    public Set<Integer> getTagGroupIds() {
        return tagGroupIds;
    }
    
    public void setTagGroupIds(Set<Integer> tagGroupIds) {
        this.tagGroupIds = tagGroupIds;
    }

    
    public Set<Integer> getTagIdsAndTagGroupIds() {
        return tagIdsAndTagGroupIds;
    }
    
    public void setTagIdsAndTagGroupIds(Set<Integer> tagIdsAndTagGroupIds) {
        this.tagIdsAndTagGroupIds = tagIdsAndTagGroupIds;
    }

}
