/*
 * Tag group: a TreeSet of tag ids combined by an AND or OR relationship, with status and
 * search-filter flags stored as enums and read or written as ints. The expression form joins the
 * ascending ids with the relationship's symbol. Both setExpressions overloads set the
 * relationship, add to the existing id set, and require at least two distinct ids in total at the
 * end. A failed check throws but keeps whatever was already changed. setTagIds and
 * setTagRelationship skip that minimum. Equality and hash code use the id alone.
 */
package com.taobao.taglib.domain;

import com.taobao.taglib.constant.TagGroupStatusEnum;
import com.taobao.taglib.constant.TagIsfilterEnum;
import com.taobao.taglib.constant.TagRelationshipEnum;

import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 标签组
 * 
 */
public class TagGroup extends BaseDO {

    /** serialVersionUID */
    private static final long serialVersionUID = 2162281680904032907L;
    
    /** TagGroup中至少应该包含几个TagId */
    private static final int MIN_TAGID_NUM = 2;

    /** id */
    private int id;

    /** 名称 */
    private String name;

    /** 标签组状态 */
    private TagGroupStatusEnum tagGroupStatus = TagGroupStatusEnum.NORMAL;

    /** 标签关系 */
    private TagRelationshipEnum tagRelationship;

    /** 组内标签ID集合 */
    private final Set<Integer> tagIds = new TreeSet<Integer>();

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

    /** 标签组是否可用于搜索过滤 */
    private TagIsfilterEnum tagGroupIsfilter = TagIsfilterEnum.nonsupport;

    // /////////////////////////////
    // comb methods
    // /////////////////////////////

    /**
     * @return 标签间关系为&
     * 
     */
    public boolean isRelationshipBetweenTagsAnd() {
        return this.tagRelationship == TagRelationshipEnum.AND;
    }

    /**
     * @return 标签间关系为|
     */
    public boolean isRelationshipBetweenTagsOr() {
        return this.tagRelationship == TagRelationshipEnum.OR;
    }

    /**
     * @return 状态为启用标签
     */
    public boolean isStatusNormal() {
        return tagGroupStatus == TagGroupStatusEnum.NORMAL;
    }

    /**
     * @return 状态为作废标签
     */
    public boolean isStatusDiscarded() {
        return tagGroupStatus == TagGroupStatusEnum.DISCARDED;
    }

    public int getStatus() {
        return this.tagGroupStatus.getStatus();
    }

    public void setStatus(int status) {
        this.tagGroupStatus = TagGroupStatusEnum.getStatusByValue(status);
    }

    public int getIsfilter() {
        return this.tagGroupIsfilter.getIsfilter();
    }

    public void setIsfilter(int isfilter) {
        this.tagGroupIsfilter = TagIsfilterEnum.getIsfilterByValue(isfilter);
    }

    /**
     * @return 是否可用于搜索过滤
     */
    public boolean isFilterSupport() {
        return this.tagGroupIsfilter == TagIsfilterEnum.support;
    }

    /**
     * @return 不可用于搜索过滤
     */
    public boolean isFilterNonsupport() {
        return this.tagGroupIsfilter == TagIsfilterEnum.nonsupport;
    }

    // /////////////////////////////
    // auto get and set methods
    // /////////////////////////////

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

    public String getExpressions() {
        // Joins the ascending ids with the relationship's symbol, so ids {3, 7} come out as 3, the
        // symbol, then 7. If no relationship was ever set, this throws NullPointerException.
        return StringUtils.join(tagIds, tagRelationship.getSymbol());
    }

    public void setExpressions(String expressions) {
        // AND is tested before OR, and a symbol counts only if its first occurrence is past index
        // 0. An expression that starts with the symbol, or holds neither symbol, is rejected. A
        // null expression throws NullPointerException. When both symbols appear, AND wins, and
        // pieces still holding the OR symbol then fail to parse and are dropped.
        if (expressions.indexOf(TagRelationshipEnum.AND.getSymbol()) > 0) {
            tagRelationship = TagRelationshipEnum.AND;
        } else if (expressions.indexOf(TagRelationshipEnum.OR.getSymbol()) > 0) {
            tagRelationship = TagRelationshipEnum.OR;
        } else {
            throw new IllegalArgumentException("invalid expressions of [" + expressions + "]!");
        }

        // StringUtils.split treats each character of the symbol as a separator and drops empty
        // pieces.
        String[] tagIdArr = StringUtils.split(expressions, tagRelationship.getSymbol());
        for (String tagIdStr : tagIdArr) {
            try {
                // Non-numeric pieces, including ones with spaces, are skipped silently, and
                // negative ids are dropped. An expression can therefore lose ids and still pass if
                // two valid ones remain.
                int tagId = Integer.parseInt(tagIdStr);
                if (tagId > -1) {
                    tagIds.add(tagId);
                }
            } catch (NumberFormatException e) {
                // do nothing.
            }
        }

        // Counts the whole set, including ids present before this call. By this point the
        // relationship and any parsed ids are already stored, and throwing does not undo them.
        if (tagIds.size() < MIN_TAGID_NUM) {
            throw new IllegalArgumentException("invalid expressions of [" + expressions + "]!");
        }
    }

    public void setExpressions(String relation, String[] tagIdArr) throws IllegalArgumentException, NumberFormatException {
        // Checked before anything changes, so a blank relation or fewer than two entries leaves
        // the group untouched.
        if (StringUtils.isBlank(relation) || tagIdArr == null || tagIdArr.length < 2) {
            throw new IllegalArgumentException("invalid args, relation=[" + relation + "], tagIdArr=["
                    + ArrayUtils.toString(tagIdArr) + "]!");
        }

        // The relation may be given either as an enum name or as a symbol; the name lookup is
        // tried first.
        TagRelationshipEnum tre = TagRelationshipEnum.getRelationshipByName(relation);
        if (tre == null) {
            tre = TagRelationshipEnum.getRelationshipBySymbol(relation);
        }
        if (tre == null) {
            throw new IllegalArgumentException("invalid relation of [" + relation + "]!");
        }
        this.tagRelationship = tre;

        for (String tagIdStr : tagIdArr) {
            // Unlike the one-string form, a non-numeric id throws NumberFormatException and a
            // negative id throws IllegalArgumentException. Ids before the bad one, and the
            // relationship, are already stored by then.
            int tagId = Integer.parseInt(tagIdStr);
            if (tagId < 0) {
                throw new IllegalArgumentException("invalid tagId of [" + tagId + "]!");
            }
            this.tagIds.add(tagId);
        }
        // Duplicates collapse, so on an empty group the entries "5" and "5" pass the length check
        // above but fail here.
        if (this.tagIds.size() < MIN_TAGID_NUM) {
            throw new IllegalArgumentException("invalid tagIdArr of [" + ArrayUtils.toString(tagIdArr) + "]!");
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

    public TagRelationshipEnum getTagRelationship() {
        return tagRelationship;
    }

    public void setTagRelationship(TagRelationshipEnum tagRelationshipEnum) {
        this.tagRelationship = tagRelationshipEnum;
    }

    public Set<Integer> getTagIds() {
        // Returns the live TreeSet; callers that add to it bypass the two-id minimum.
        return tagIds;
    }

    public void setTagIds(Set<Integer> tagIds) {
        // The field is final, so the set is cleared and refilled rather than replaced, and it
        // stays sorted and owned by this group. A null argument throws NullPointerException after
        // the clear has already emptied the set.
        this.tagIds.clear();
        this.tagIds.addAll(tagIds);
    }

    /**
     * @return the tagGroupStatus
     */
    public TagGroupStatusEnum getTagGroupStatus() {
        return tagGroupStatus;
    }

    /**
     * @param tagGroupStatus
     *            the tagGroupStatus to set
     */
    public void setTagGroupStatus(TagGroupStatusEnum tagGroupStatus) {
        this.tagGroupStatus = tagGroupStatus;
    }

    /**
     * @return the tagGroupIsfilter
     */
    public TagIsfilterEnum getTagGroupIsfilter() {
        return tagGroupIsfilter;
    }

    /**
     * @param tagGroupIsfilter
     *            the tagGroupIsfilter to set
     */
    public void setTagGroupIsfilter(TagIsfilterEnum tagGroupIsfilter) {
        this.tagGroupIsfilter = tagGroupIsfilter;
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
        // True for any TagGroup, subclasses included, with the same id; name, relationship and ids
        // are ignored.
        return (obj instanceof TagGroup) && (((TagGroup) obj).getId() == this.id);
    }

}
