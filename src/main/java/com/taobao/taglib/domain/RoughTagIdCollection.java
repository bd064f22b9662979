/*
 * Sorts tag ids into six independent buckets by the kind of data that affects them: item features,
 * global user-profile data, user-profile category limits, user-profile category plus pvpairs,
 * category features and SPU features. Each bucket starts as an empty HashSet, so a getter returns
 * null only after a setter stores null. Getters hand back the live set, so callers can add ids in
 * place. Setters store the given set by reference instead of copying it.
 */
package com.taobao.taglib.domain;

import java.util.HashSet;
import java.util.Set;

/**
 * 粗粒度的tagId集合
 * 
 */
public class RoughTagIdCollection extends BaseDO {

    /** serialVersionUID */
    private static final long serialVersionUID = -8957519419227632880L;

    /** 受Item特征（非类目特征）影响的标Id集合 */
    private Set<Integer> tagIdsOnItemFeature = new HashSet<Integer>();

    /** 受（全局性）用户画像影响的标Id集合 */
    private Set<Integer> tagIdsOnUserData = new HashSet<Integer>();

    /** 受User画像中的某些类目限定影响的Id集合 */
    private Set<Integer> tagIdsMatchCatIdOnUserData = new HashSet<Integer>();

    /** 受用户画像中类目+pvpair影响的Id集合 */
    private Set<Integer> tagIdsMatchCatIdAndPvpairsOnUserData = new HashSet<Integer>();

    /** 受类目特征影响的标Id集合 */
    private Set<Integer> tagIdsOnCatFeature = new HashSet<Integer>();

    /** 受SPU特征影响的标Id集合 */
    private Set<Integer> tagIdsOnSpuFeature = new HashSet<Integer>();

    
    /**
     * Returns the stored set itself, so ids added through it land directly in this collection.
     */
    public Set<Integer> getTagIdsOnItemFeature() {
        return tagIdsOnItemFeature;
    }
    
    public void setTagIdsOnItemFeature(Set<Integer> tagIdsOnItemFeature) {
        this.tagIdsOnItemFeature = tagIdsOnItemFeature;
    }

    
    public Set<Integer> getTagIdsOnUserData() {
        return tagIdsOnUserData;
    }
    
    public void setTagIdsOnUserData(Set<Integer> tagIdsOnUserData) {
        this.tagIdsOnUserData = tagIdsOnUserData;
    }

    
    public Set<Integer> getTagIdsMatchCatIdOnUserData() {
        return tagIdsMatchCatIdOnUserData;
    }
    
    public void setTagIdsMatchCatIdOnUserData(Set<Integer> tagIdsMatchCatIdOnUserData) {
        this.tagIdsMatchCatIdOnUserData = tagIdsMatchCatIdOnUserData;
    }

    
    public Set<Integer> getTagIdsMatchCatIdAndPvpairsOnUserData() {
        return tagIdsMatchCatIdAndPvpairsOnUserData;
    }
    
    /**
     * Keeps the caller's set object, so later changes the caller makes to it show up here. Null is
     * accepted.
     */
    public void setTagIdsMatchCatIdAndPvpairsOnUserData(Set<Integer> tagIdsMatchCatIdAndPvpairsOnUserData) {
        this.tagIdsMatchCatIdAndPvpairsOnUserData = tagIdsMatchCatIdAndPvpairsOnUserData;
    }

    
    public Set<Integer> getTagIdsOnCatFeature() {
        return tagIdsOnCatFeature;
    }
    
    public void setTagIdsOnCatFeature(Set<Integer> tagIdsOnCatFeature) {
        this.tagIdsOnCatFeature = tagIdsOnCatFeature;
    }

    
    public Set<Integer> getTagIdsOnSpuFeature() {
        return tagIdsOnSpuFeature;
    }
    
    public void setTagIdsOnSpuFeature(Set<Integer> tagIdsOnSpuFeature) {
        this.tagIdsOnSpuFeature = tagIdsOnSpuFeature;
    }
    
}
