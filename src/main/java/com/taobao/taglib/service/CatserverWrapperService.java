package com.taobao.taglib.service;

import com.taobao.taglib.domain.Tag;
import com.taobao.taglib.domain.TagGroup;

import java.util.Map;
import java.util.Set;

/**
 * Read side of the tag and tag group data pushed by catserver; refresh rebuilds what the getters
 * return.
 */
public interface CatserverWrapperService {
    /**
     * refresh <tag,taggroup> data
     */
    void refresh();

    /**
     * tagIds ，tag.status.isNormal == true
     *
     * @return
     */
    Set<Integer> getTagIdsOfNormalStatus();

    /**
     * taggroups which tag.status.isNormal, taggroup.status.isNormal
     *
     * @return
     */
    Map<Integer, Set<TagGroup>> getTag2TagGroupsMap();

    /**
     * 获取taggroup 的展开式中 关系为AND （连接词为“&”）的taggroupId,tagIds对应映射
     *
     * @return
     */
    Map<Integer, Set<Integer>> getTagGroup2TagsMapOfAndRelation();

    /**
     * 获取catserver设定的tag对象，不包含status非normal
     *
     * @return
     */
    Set<Tag> getTagsOfStatusNormal();

    /**
     * 获取catserver设定的taggroup对象，不包含status非normal
     *
     * @return
     */
    Set<TagGroup> getTagGroupsOfStatusNormal();
}
