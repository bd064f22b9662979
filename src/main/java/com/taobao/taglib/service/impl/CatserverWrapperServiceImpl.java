/*
 * Caches tag and tag-group data read from TagAssembleBO. init fills three synchronized
 * collections: ids of normal-status tags, a map from each tag id to the normal-status groups that
 * contain it, and a map from AND-relation group ids to their tag ids. destroy clears them, and
 * refresh runs destroy and then init. The getters return these live collections rather than
 * copies, so their contents change under callers during a refresh. getTagsOfStatusNormal and
 * getTagGroupsOfStatusNormal instead build fresh sets from TagAssembleBO on each call.
 */
package com.taobao.taglib.service.impl;

import com.taobao.common.category.biz.TagAssembleBO;
import com.taobao.common.category.dal.dataobject.TagDO;
import com.taobao.common.category.dal.dataobject.TagGroupDO;
import com.taobao.taglib.constant.TagTypeEnum;
import com.taobao.taglib.domain.Tag;
import com.taobao.taglib.domain.TagGroup;
import com.taobao.taglib.service.CatserverWrapperService;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CatserverWrapperServiceImpl implements CatserverWrapperService {
    private static final Log logger = LogFactory.getLog(CatserverWrapperServiceImpl.class.getName());

    /**
     * Source of all tag and tag-group records; set through setTagAssembleBO before init.
     */
    private TagAssembleBO tagAssembleBO;

    /**
     * The Collections.synchronized wrappers lock each single call; iterating over them still
     * requires the caller to synchronize on the collection.
     */
    private Set<Integer> tagIdsOfNormalStatus = Collections.synchronizedSet(new HashSet<Integer>());

    private Map<Integer, Set<TagGroup>> tag2TagGroupsMap =
        Collections.synchronizedMap(new HashMap<Integer, Set<TagGroup>>());

    private Map<Integer, Set<Integer>> tagGroup2TagsMapOfAndRelation =
        Collections.synchronizedMap(new HashMap<Integer, Set<Integer>>());

    /**
     * Reads the current assemble on each call, so results follow the latest catserver data.
     */
    private List<TagDO> getAllTagDOs() {
        return tagAssembleBO.getTagAssemble().getAllTags();
    }

    private static Tag convert(TagDO tagDO) {
        Tag tag = new Tag();
        tag.setApplyRules(tagDO.getApplyRules());
        tag.setClassifications(tagDO.getClassifications());
        tag.setCreator(tagDO.getCreator());
        tag.setDescription(tagDO.getDescription());
        tag.setGmtCreated(tagDO.getGmtCreated());
        tag.setGmtModified(tagDO.getGmtModified());
        tag.setId(tagDO.getId());
        tag.setIsfilter(tagDO.getIsFilter());
        tag.setModifier(tagDO.getModifier());
        tag.setName(tagDO.getName());
        tag.setStatus(tagDO.getStatus());
        return tag;
    }

    /**
     * A null or empty list gives an empty set; a record that fails conversion is logged and
     * skipped.
     */
    private Set<Tag> getAllTags() {
        List<TagDO> tagDOs = getAllTagDOs();
        Set<Tag> tags = new HashSet<Tag>();
        if (tagDOs == null || tagDOs.isEmpty()) {
            return tags;
        }

        for (TagDO tagDO : tagDOs) {
            try {
                tags.add(convert(tagDO));
            } catch (Exception e) {
                logger.error("convert tagDO to tag error! tagDO=[" + tagDO + "]", e);
            }
        }
        return tags;
    }

    public Set<Tag> getTagsOfStatusNormal() {
        Set<Tag> normalTags = new HashSet<Tag>();

        Set<Tag> allTags = getAllTags();

        for (Tag tag : allTags) {
            // Keeps only tags whose isStatusNormal is true.
            if (tag.isStatusNormal()) {
                normalTags.add(tag);
            }
        }

        return normalTags;
    }

    private List<TagGroupDO> getAllTagGroupDOs() {
        return tagAssembleBO.getTagAssemble().getAllTagGroups();
    }

    private static TagGroup convert(TagGroupDO tagGroupDO) {
        TagGroup tagGroup = new TagGroup();
        tagGroup.setCreator(tagGroupDO.getCreator());
        tagGroup.setDescription(tagGroupDO.getDescription());
        tagGroup.setExpressions(tagGroupDO.getExpression());
        tagGroup.setGmtCreated(tagGroupDO.getGmtCreated());
        tagGroup.setGmtModified(tagGroupDO.getGmtModified());
        tagGroup.setId(tagGroupDO.getId());
        tagGroup.setIsfilter(tagGroupDO.getIsFilter());
        tagGroup.setModifier(tagGroupDO.getModifier());
        tagGroup.setName(tagGroupDO.getName());
        tagGroup.setStatus(tagGroupDO.getStatus());
        return tagGroup;
    }

    private Set<TagGroup> getAllTagGroups() {
        List<TagGroupDO> tagGroupDOs = getAllTagGroupDOs();
        Set<TagGroup> tagGroups = new HashSet<TagGroup>();
        if (tagGroupDOs == null || tagGroupDOs.isEmpty()) {
            return tagGroups;
        }
        for (TagGroupDO tagGroupDO : tagGroupDOs) {
            // Records whose id TagTypeEnum.isTagGroup rejects are logged and skipped before
            // conversion.
            if (!TagTypeEnum.isTagGroup(tagGroupDO.getId())) {
                logger.error("invalid tagGroupId of [" + tagGroupDO.getId() + "]!");
                continue;
            }

            try {
                tagGroups.add(convert(tagGroupDO));
            } catch (Exception e) {
                logger.error("convert tagGroupDO to tagGroup error! tagGroupDO=[" + tagGroupDO + "]", e);
            }
        }
        return tagGroups;
    }

    @Override
    public Set<TagGroup> getTagGroupsOfStatusNormal() {
        Set<TagGroup> normalTagGroups = new HashSet<TagGroup>();

        Set<TagGroup> allTagGroups = getAllTagGroups();

        for (TagGroup tagGroup : allTagGroups) {
            if (tagGroup.isStatusNormal()) {
                normalTagGroups.add(tagGroup);
            }
        }

        return normalTagGroups;
    }

    public void init() {
        initTagData();
        initTagGroupData();
    }

    public void refresh() {
        // init only adds entries, so clearing first is what drops tags and groups that were
        // removed or are no longer normal.
        destroy();
        init();
    }

    public void destroy() {
        destroyTagData();
        destroyTagGroupData();
    }

    private void destroyTagData() {
        tagIdsOfNormalStatus.clear();
    }

    private void destroyTagGroupData() {
        tag2TagGroupsMap.clear();
        tagGroup2TagsMapOfAndRelation.clear();
    }

    private void initTagData() {
        Set<Tag> normalTags = getTagsOfStatusNormal();
        for (Tag tag : normalTags) {
            tagIdsOfNormalStatus.add(tag.getId());
        }
    }

    @Override
    public Set<Integer> getTagIdsOfNormalStatus() {
        // Returns the live cached set, which stays empty until init runs.
        return tagIdsOfNormalStatus;
    }

    /**
     * Example: normal groups G1 with tags {1, 2} and G2 with tags {2, 3} give 1→{G1}, 2→{G1, G2},
     * 3→{G2}. Tag ids are mapped whether or not the tag itself has normal status.
     */
    private void initTagGroupData() {
        Set<TagGroup> tagGroupList = getTagGroupsOfStatusNormal();

        for (TagGroup tagGroup : tagGroupList) {
            Set<Integer> tagIds = tagGroup.getTagIds();

            for (Integer tagId : tagIds) {
                if (tag2TagGroupsMap.containsKey(tagId)) {
                    tag2TagGroupsMap.get(tagId).add(tagGroup);
                } else {
                    Set<TagGroup> tagGroups = new HashSet<TagGroup>();
                    tagGroups.add(tagGroup);
                    tag2TagGroupsMap.put(tagId, tagGroups);
                }
            }

            if (tagGroup.isRelationshipBetweenTagsAnd()) {
                // Stores the group's tag id set as returned by getTagIds; no copy is made here.
                tagGroup2TagsMapOfAndRelation.put(tagGroup.getId(), tagIds);
            }
        }
    }

    @Override
    public Map<Integer, Set<TagGroup>> getTag2TagGroupsMap() {
        return tag2TagGroupsMap;
    }

    @Override
    public Map<Integer, Set<Integer>> getTagGroup2TagsMapOfAndRelation() {
        return tagGroup2TagsMapOfAndRelation;
    }

    public void setTagAssembleBO(TagAssembleBO tagAssembleBO) {
        this.tagAssembleBO = tagAssembleBO;
    }
}
