/*
 * Checks what CatserverWrapperServiceImpl keeps after a push through TagAssembleBO. It keeps the
 * normal tag ids, the normal groups, a map from each tag named in a group to its groups, and a map
 * from each AND group to its tags. The service is wired as a caller wires it, with
 * CatserverDataProcessor registered as the refresh callback.
 */
package com.taobao.taglib.service.impl;

import static com.taobao.taglib.TestData.group;
import static com.taobao.taglib.TestData.groupIds;
import static com.taobao.taglib.TestData.ids;
import static com.taobao.taglib.TestData.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.common.category.biz.TagAssembleBO;
import com.taobao.taglib.domain.Tag;
import com.taobao.taglib.domain.TagGroup;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class CatserverWrapperServiceImplTest {

    /**
     * Same values as NORMAL and DISCARDED in TagStatusEnum and TagGroupStatusEnum.
     */
    private static final int NORMAL = 0;
    private static final int DISCARDED = -1;

    private final TagAssembleBO tagAssembleBO = new TagAssembleBO();
    private final CatserverWrapperServiceImpl service = new CatserverWrapperServiceImpl();

    @Before
    public void wire() {
        service.setTagAssembleBO(tagAssembleBO);
        service.init();
        CatserverDataProcessor processor = new CatserverDataProcessor();
        processor.setCatserverWrapperService(service);
        tagAssembleBO.setCallbackInterfaceAfterRefreshData(processor);
    }

    @Test
    public void aPushRefreshesTheNormalTagsAndGroups() {
        // 1793 and 66 are normal tags and 451 is discarded; groups 70 (AND) and 134 (OR) are
        // normal and 198 is discarded.
        tagAssembleBO.refreshData(Arrays.asList(tag(1793, NORMAL), tag(66, NORMAL), tag(451, DISCARDED)),
                Arrays.asList(group(70, "66&451", NORMAL), group(134, "71|72", NORMAL),
                        group(198, "1793&66", DISCARDED)));
        assertEquals(ids(1793, 66), service.getTagIdsOfNormalStatus());
        Map<Integer, Set<TagGroup>> tag2Groups = service.getTag2TagGroupsMap();
        // Keys come from the kept groups' expressions, so 451, 71 and 72 appear though they are
        // not normal tags in this push. 1793 does not appear, as its only group is discarded.
        assertEquals(ids(66, 451, 71, 72), tag2Groups.keySet());
        assertEquals(ids(70), groupIds(tag2Groups.get(66)));
        assertEquals(ids(134), groupIds(tag2Groups.get(72)));
        // Group 134 is an OR group, so only 70 is listed.
        assertEquals(Collections.singletonMap(70, ids(66, 451)), service.getTagGroup2TagsMapOfAndRelation());
        Set<Tag> tags = service.getTagsOfStatusNormal();
        assertEquals(2, tags.size());
        assertEquals(ids(70, 134), groupIds(service.getTagGroupsOfStatusNormal()));
    }

    @Test
    public void badGroupsAreDroppedAndAPushReplacesOldData() {
        // 71 is no group id (type 7); "5" and "5&5" name fewer than two tags
        tagAssembleBO.refreshData(Arrays.asList(tag(1793, NORMAL), tag(66, 7)),
                Arrays.asList(group(71, "1&2", NORMAL), group(134, "5", NORMAL), group(198, "5&5", NORMAL),
                        group(262, "3|4", NORMAL)));
        assertEquals(ids(1793), service.getTagIdsOfNormalStatus());
        // Group 71 has type 7 (71 & 63), not the group type 6, so only 262 (262 & 63 = 6)
        // survives.
        assertEquals(ids(262), groupIds(service.getTagGroupsOfStatusNormal()));
        assertEquals(ids(3, 4), service.getTag2TagGroupsMap().keySet());

        // A second push replaces the first: a null group list leaves no groups, and the tag set is
        // rebuilt from the new list alone.
        tagAssembleBO.refreshData(Arrays.asList(tag(66, NORMAL)), null);
        assertEquals(ids(66), service.getTagIdsOfNormalStatus());
        assertTrue(service.getTag2TagGroupsMap().isEmpty());
    }
}
