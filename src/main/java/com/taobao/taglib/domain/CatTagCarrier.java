/*
 * Small carrier of a category id and a stuff-status code, filled through one of three constructors
 * or through setters. Any field left unset keeps the Java default of 0.
 */
package com.taobao.taglib.domain;

/**
 * 分类标相关特征数据载体，该对象是ItemDO的子集，在做条件校验的时候，不需要把ItemDO对象传过去.
 * 
 */
public class CatTagCarrier extends BaseDO {

    private static final long serialVersionUID = -4526583167621126705L;

    /** 类目ID */
    private long categoryId;

    /** 新旧程度 	*/
    private int stuffStatus;

    
    public CatTagCarrier() {
    }
    
    
    /**
     * With this constructor stuffStatus stays 0.
     */
    public CatTagCarrier(long categoryId) {
        this.categoryId = categoryId;
    }


    public CatTagCarrier(long categoryId, int stuffStatus) {
        this.categoryId = categoryId;
        this.stuffStatus = stuffStatus;
    }


    public long getCategoryId() {
        return categoryId;
    }


    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }


    public int getStuffStatus() {
        return stuffStatus;
    }


    public void setStuffStatus(int stuffStatus) {
        this.stuffStatus = stuffStatus;
    }
    
    
}
