/*
 * Tag record with id, name, status, search-filter flag, classification set and type, exposed to
 * table columns through int and comma-string accessors. Status and filter are held as enums and
 * converted to and from ints by the enum lookups. Classifications are held in a HashSet and joined
 * or split on commas. The type comes from setTagType when the int matches a constant; otherwise it
 * is derived from the id on first read. Equality and hash code use the id alone.
 */
package com.taobao.taglib.domain;

import com.taobao.taglib.constant.TagIsfilterEnum;
import com.taobao.taglib.constant.TagStatusEnum;
import com.taobao.taglib.constant.TagTypeEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 标签
 * 
 */
public class Tag extends BaseDO {

    /** serialVersionUID */
    private static final long serialVersionUID = 3851390757960111784L;

    /** id */
    private int id;

    /** 名称 */
    private String name;

    /** 状态 */
    private TagStatusEnum tagStatus = TagStatusEnum.NORMAL;

    /** 适用规则ID */
    private String applyRules;

    /** 分类集合 */
    private Set<String> classificationSet = new HashSet<String>();

    /** 描述 */
    private String description;

    /** 创建人ID */
    private String creator;

    /** 修改人ID */
    private String modifier;

    /** 创建时间 */
    private Date gmtCreated;

    /** 最后修改时间 */
    private Date gmtModified;

    /** 是否可用于搜索过滤 */
    private TagIsfilterEnum tagIsfilter = TagIsfilterEnum.nonsupport;
    
    /** 标类型 */
    private TagTypeEnum tagType;
    

    // /////////////////////////////
    // comb methods
    // /////////////////////////////

    public boolean addClassification(String tce) {
        return classificationSet.add(tce);
    }

    public boolean removeClassification(String tce) {
        return classificationSet.remove(tce);
    }

    public boolean containsClassification(String tce) {
        return classificationSet.contains(tce);
    }

    /**
     * @return 状态为启用标签
     */
    public boolean isStatusNormal() {
        return tagStatus == TagStatusEnum.NORMAL;
    }

    /**
     * @return 状态为作废标签
     */
    public boolean isStatusDiscarded() {
        return tagStatus == TagStatusEnum.DISCARDED;
    }

    /**
     * @return 是否可用于搜索过滤
     */
    public boolean isFilterSupport() {
        return tagIsfilter == TagIsfilterEnum.support;
    }

    /**
     * @return 不可用于搜索过滤
     */
    public boolean isFilterNonsupport() {
        return tagIsfilter == TagIsfilterEnum.nonsupport;
    }
    
    public TagTypeEnum getTagType() {
        if(tagType == null){
            // When no type was set, the type is derived from the id through TagTypeEnum and
            // cached. A later setId therefore does not change a type that has already been read.
            tagType = TagTypeEnum.getTagType(this.id);
        }
        return tagType;
    }
    
    public void setTagType(int tagType) {
        // Linear scan over the enum constants. An int that matches no constant leaves the current
        // type untouched, so getTagType may still fall back to deriving it from the id.
        for(TagTypeEnum tt : TagTypeEnum.values()){
            if(tagType == tt.getType()){
                this.tagType = tt;
                break;
            }
        }
    }

    // /////////////////////////////
    // table field auto-methods
    // /////////////////////////////

    public int getIsfilter() {
        // Int view of the filter enum for the table column; setIsfilter maps an int back through
        // TagIsfilterEnum.
        return tagIsfilter.getIsfilter();
    }

    public void setIsfilter(int isfilter) {
        this.tagIsfilter = TagIsfilterEnum.getIsfilterByValue(isfilter);
    }

    public int getStatus() {
        return tagStatus.getStatus();
    }

    public void setStatus(int status) {
        this.tagStatus = TagStatusEnum.getStatusByValue(status);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApplyRules() {
        return applyRules;
    }

    public void setApplyRules(String applyRules) {
        this.applyRules = applyRules;
    }

    public String getClassifications() {
        // Joins the set with commas in HashSet iteration order, so the result need not match the
        // order given to setClassifications. An empty set yields an empty string.
        return StringUtils.join(classificationSet, ",");
    }

    public void setClassifications(String classifications) {
        // Adds to the existing set instead of replacing it, so two calls merge both lists, and
        // blank input leaves the set unchanged. For example, "a,,b, " splits into a, b and a blank
        // piece; split merges adjacent commas, and the blank piece is skipped.
        if (StringUtils.isNotBlank(classifications)) {
            String[] ca = StringUtils.split(classifications, ",");
            for (String cca : ca) {
                if (StringUtils.isNotBlank(cca)) {
                    classificationSet.add(cca);
                }
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public Date getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(Date gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public TagIsfilterEnum getTagIsfilter() {
        return tagIsfilter;
    }

    public void setTagIsfilter(TagIsfilterEnum tagIsfilter) {
        this.tagIsfilter = tagIsfilter;
    }

    public TagStatusEnum getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(TagStatusEnum tagStatus) {
        this.tagStatus = tagStatus;
    }


    /**
     * 与equals一致, 只基于id
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(id).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // True for any Tag, subclasses included, that has the same id; all other fields are
        // ignored. A HashSet of tags therefore keeps just one tag per id.
        return (obj instanceof Tag) && (((Tag) obj).getId() == this.id);
    }
    

    public Set<String> getClassificationSet() {
        return classificationSet;
    }

    /**
     * Replaces the set by reference. If the set is null, addClassification, removeClassification
     * and containsClassification throw NullPointerException.
     */
    public void setClassificationSet(Set<String> classificationSet) {
        this.classificationSet = classificationSet;
    }

}
