/*
 * Stand-in for the category server's push client (outside system, not served by any registry):
 * keeps the tag data last pushed to it; a push replaces that data, then calls the registered
 * callback.
 */
package com.taobao.common.category.biz;

import com.taobao.common.category.dal.dataobject.TagDO;
import com.taobao.common.category.dal.dataobject.TagGroupDO;

import java.util.Collections;
import java.util.List;

public class TagAssembleBO {

    private TagAssemble tagAssemble = new TagAssemble(Collections.<TagDO>emptyList(),
            Collections.<TagGroupDO>emptyList());

    private CallbackInterfaceAfterRefreshData callback;

    public TagAssemble getTagAssemble() {
        return tagAssemble;
    }

    public void setCallbackInterfaceAfterRefreshData(CallbackInterfaceAfterRefreshData callback) {
        this.callback = callback;
    }

    public void refreshData(List<TagDO> allTags, List<TagGroupDO> allTagGroups) {
        tagAssemble = new TagAssemble(allTags, allTagGroups);
        if (callback != null) {
            callback.afterRefreshData();
        }
    }
}
