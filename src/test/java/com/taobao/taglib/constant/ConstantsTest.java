/*
 * Checks the tag constants: how TagTypeEnum reads a tag's type from an id, how the other enums
 * find a constant by value, symbol or name and give null when none matches, and how each type's
 * filterTags picks ids out of a RoughTagIdCollection. The filter tests fill the collection's
 * source sets by hand and run every type over it. They then check both the ids returned and the
 * ids left behind in each source set.
 */
package com.taobao.taglib.constant;

import static com.taobao.taglib.TestData.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taobao.taglib.domain.RoughTagIdCollection;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class ConstantsTest {

    @Test
    public void tagTypesComeFromTheLowSixBits() {
        // 1793 & 63 = 1793 - 1792 = 1, userService; the higher bits make no difference.
        assertSame(TagTypeEnum.userService, TagTypeEnum.getTagType(1793));
        // 76 & 63 = 12; by the same rule 64 & 63 = 0 and 13 name no type, so both give null.
        assertSame(TagTypeEnum.userServiceBindCatIdAndSpuFeature, TagTypeEnum.getTagType(76));
        assertNull(TagTypeEnum.getTagType(64));
        assertNull(TagTypeEnum.getTagType(13));
        // Group ids have type 6: 70 & 63 = 6, while 71 gives 7.
        assertTrue(TagTypeEnum.isTagGroup(70));
        assertFalse(TagTypeEnum.isTagGroup(71));
        // Each predicate tests the id's type, so 73 (type 9) counts as both user-service related
        // and category-feature related, and 74 (type 10) as item-feature related only.
        assertTrue(TagTypeEnum.isUserServiceRelatedTag(73));
        assertFalse(TagTypeEnum.isUserServiceRelatedTag(74));
        assertFalse(TagTypeEnum.isUserServiceRelatedTag(13));
        assertTrue(TagTypeEnum.isItemFeatureRelatedTag(74));
        assertFalse(TagTypeEnum.isItemFeatureRelatedTag(75));
        assertTrue(TagTypeEnum.isCatFeatureRelatedTag(73));
        assertFalse(TagTypeEnum.isCatFeatureRelatedTag(66));
        assertTrue(TagTypeEnum.isSpuFeatureRelatedTag(72));
        assertFalse(TagTypeEnum.isSpuFeatureRelatedTag(71));
        // isValidType takes a type number, not an id: 12 is a type, while 0 and 76 are refused.
        assertTrue(TagTypeEnum.isValidType(12));
        assertFalse(TagTypeEnum.isValidType(0));
        assertFalse(TagTypeEnum.isValidType(76));
    }

    @Test
    public void otherConstantsByValueAndUnknownGivesNull() {
        // Two constants are found by their ids, 1729 and 456; 5 matches none.
        assertSame(TagIdEnum.IFCxianxiadian, TagIdEnum.getTagIdByValue(1729));
        assertSame(TagIdEnum.IFC_xianxiadian, TagIdEnum.getTagIdByValue(456));
        assertNull(TagIdEnum.getTagIdByValue(5));
        assertSame(TagRelationshipEnum.OR, TagRelationshipEnum.getRelationshipByValue(2));
        assertNull(TagRelationshipEnum.getRelationshipByValue(3));
        assertSame(TagRelationshipEnum.AND, TagRelationshipEnum.getRelationshipBySymbol("&"));
        assertNull(TagRelationshipEnum.getRelationshipBySymbol("^"));
        assertSame(TagRelationshipEnum.AND, TagRelationshipEnum.getRelationshipByName("and"));
        assertNull(TagRelationshipEnum.getRelationshipByName("xor"));
        assertSame(TagIsfilterEnum.support, TagIsfilterEnum.getIsfilterByValue(1));
        assertNull(TagIsfilterEnum.getIsfilterByValue(2));
        assertSame(TagStatusEnum.DISCARDED, TagStatusEnum.getStatusByValue(TagStatusEnum.DISCARDED.getStatus()));
        assertNull(TagStatusEnum.getStatusByValue(7));
        assertSame(TagGroupStatusEnum.NORMAL, TagGroupStatusEnum.getStatusByValue(TagGroupStatusEnum.NORMAL.getStatus()));
        assertNull(TagGroupStatusEnum.getStatusByValue(7));
    }

    /**
     * Runs every TagTypeEnum constant's filterTags over one shared collection, in declaration
     * order, and gathers what they return in a sorted set. The collection is changed as ids are
     * consumed.
     */
    private static Set<Integer> filterAll(RoughTagIdCollection rtc) {
        Set<Integer> result = new TreeSet<Integer>();
        for (TagTypeEnum tt : TagTypeEnum.values()) {
            tt.filterTags(rtc, result);
        }
        return result;
    }

    @Test
    public void intersectionsNeedEverySourceAndConsumeTheIds() {
        // By the low six bits: 451 is 3, 66 is 2, 71 is 7, 72 and 8 are 8, 132 is 4, 73 is 9 and
        // 76 is 12.
        RoughTagIdCollection rtc = new RoughTagIdCollection();
        rtc.getTagIdsOnUserData().addAll(ids(451, 71, 72, 132, 73, 8));
        rtc.getTagIdsOnItemFeature().addAll(ids(451, 66));
        rtc.getTagIdsOnCatFeature().addAll(ids(71, 72, 73, 8));
        rtc.getTagIdsOnSpuFeature().addAll(ids(8, 76));
        rtc.getTagIdsMatchCatIdOnUserData().add(76);
        // 72 (8) lacks the SPU, 132 (4) and 73 (9) are not category-matched user data
        assertEquals(ids(451, 66, 71, 8, 76), filterAll(rtc));
        // Returned ids leave the sources they were taken from: 451 leaves user data and item
        // features, 71 and 8 leave user data and category features, and 8 and 76 leave the SPU
        // set. 72, 132 and 73 stay where they were.
        assertEquals(ids(72, 132, 73), rtc.getTagIdsOnUserData());
        assertEquals(ids(), rtc.getTagIdsOnItemFeature());
        assertEquals(ids(72, 73), rtc.getTagIdsOnCatFeature());
        assertEquals(ids(), rtc.getTagIdsOnSpuFeature());
    }

    @Test
    public void groupIdsAreNeverReturned() {
        RoughTagIdCollection rtc = new RoughTagIdCollection();
        rtc.getTagIdsOnUserData().add(70);
        rtc.getTagIdsOnCatFeature().add(70);
        rtc.getTagIdsMatchCatIdOnUserData().add(70);
        // 70 is type 6, a group id, so no type returns it although it sits in three sources, and
        // it stays in the category features.
        assertEquals(ids(), filterAll(rtc));
        assertEquals(ids(70), rtc.getTagIdsOnCatFeature());
    }
}
