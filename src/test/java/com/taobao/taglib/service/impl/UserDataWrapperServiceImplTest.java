/*
 * Checks how UserDataWrapperServiceImpl reads a seller's tag data and what it derives from it. A
 * lookup by id and one by ExtraUserDO give the same results. The data is read only when bit 37 of
 * userTag2 is set, and other bits make no difference.
 */
package com.taobao.taglib.service.impl;

import static com.taobao.taglib.TestData.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taobao.uic.common.domain.ExtraUserDO;

import org.junit.Test;

public class UserDataWrapperServiceImplTest {

    private final ServiceFixture f = new ServiceFixture();

    @Test
    public void readsTheSellersTagData() {
        String data = "1793,451,70~132-20";
        ExtraUserDO seller = f.seller(1001L, ServiceFixture.TAG_BIT | 1L, data);
        // The raw string comes back unchanged, with all of its segments.
        assertEquals(data, f.userService.getTagDataOfUserData(1001L));
        assertEquals(data, f.userService.getTagDataOfUserData(seller));
        // only the first segment counts, and only userService (type 1) ids are related-only
        assertEquals(ids(1793), f.userService.getTagsOfUserRelatedOnly(1001L));
        assertEquals(ids(1793), f.userService.getTagsOfUserRelatedOnly(seller));
        // isContainTag looks in the first segment only: 451 and even the group id 70 are found,
        // but 132 from the second segment is not.
        assertTrue(f.userService.isContainTag(451, 1001L));
        assertTrue(f.userService.isContainTag(70, seller));
        assertFalse(f.userService.isContainTag(132, 1001L));
    }

    @Test
    public void bit37GatesTheReadAndUnknownUsersGiveNothing() {
        ExtraUserDO seller = f.seller(1002L, (1L << 36) | (1L << 38), "1793");
        // Bits 36 and 38 without 37 block the read, so every call sees no data.
        assertNull(f.userService.getTagDataOfUserData(1002L));
        assertEquals(ids(), f.userService.getTagsOfUserRelatedOnly(seller));
        assertFalse(f.userService.isContainTag(1793, seller));
        // Unknown, zero and null ids give null rather than an exception.
        assertNull(f.userService.getTagDataOfUserData(999L));
        assertNull(f.userService.getTagDataOfUserData(0L));
        assertNull(f.userService.getTagDataOfUserData((Long) null));
        assertFalse(f.userService.isContainTag(1793, 999L));
        // a seller with the bit but no data stored
        f.seller(1003L, ServiceFixture.TAG_BIT, null);
        assertNull(f.userService.getTagDataOfUserData(1003L));
        // data made only of segment separators holds no tags
        f.seller(1004L, ServiceFixture.TAG_BIT, "~~");
        assertEquals(ids(), f.userService.getTagsOfUserRelatedOnly(1004L));
    }

}
