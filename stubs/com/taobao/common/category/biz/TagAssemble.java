/*
 * Stand-in for the tag data the category server pushes (outside system, not served by any
 * registry): all tags and all tag groups of one push.
 */
package com.taobao.common.category.biz;

import com.taobao.common.category.dal.dataobject.TagDO;
import com.taobao.common.category.dal.dataobject.TagGroupDO;

import java.util.List;

public class TagAssemble {

    private final List<TagDO> allTags;

    private final List<TagGroupDO> allTagGroups;

    public TagAssemble(List<TagDO> allTags, List<TagGroupDO> allTagGroups) {
        this.allTags = allTags;
        this.allTagGroups = allTagGroups;
    }

    public List<TagDO> getAllTags() {
        return allTags;
    }

    public List<TagGroupDO> getAllTagGroups() {
        return allTagGroups;
    }
}
