/*
 * Checks the three render calls of TagParseServiceImpl. renderTags pools item, SPU, category and
 * seller tags and keeps each id whose type's sources all hold it. renderUserDataTags filters a
 * seller's entries by category path and property pairs, and renderCatDataTags reads the merged
 * category tags for one item condition. Categories 10, 20, 30 are rebuilt before each test, and
 * each test adds its sellers through the fixture.
 */
package com.taobao.taglib.service.impl;

import static com.taobao.taglib.TestData.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.forest.domain.dataobject.std.read.StdCategoryDO;
import com.taobao.item.domain.ItemDO;
import com.taobao.item.domain.spu.SpuDO;
import com.taobao.taglib.domain.CatTagCarrier;
import com.taobao.taglib.domain.TagDataCarrier;
import com.taobao.taglib.domain.UserDataTagCarrier;
import com.taobao.uic.common.domain.ExtraUserDO;
import com.taobao.uic.common.domain.UserDO;

import org.junit.Before;
import org.junit.Test;

public class TagParseServiceImplTest {

    private final ServiceFixture f = new ServiceFixture();

    @Before
    public void categories() {
        StdCategoryDO root = f.category(10, null, "71,139,73-a");
        StdCategoryDO child = f.category(20, root, "75-1,72");
        f.category(30, child, "-139,74,77-2");
    }

    /**
     * Builds a new item (condition 1) of seller 1001 in category 30 with pairs 20:200 and 21:210.
     * Its SPU always carries 72 and 76, and spuConfirmed decides whether those count.
     */
    private ItemDO item(String itemTags, boolean spuConfirmed) {
        ItemDO item = new ItemDO();
        item.setItemId(5001L);
        item.setUserId(1001L);
        item.setCategoryId(30L);
        item.setStuffStatus(1);
        item.setProperty("20:200;21:210");
        item.getFeatures().put("tags", itemTags);
        SpuDO spu = new SpuDO();
        spu.setComfirmedByXiaoer(spuConfirmed);
        spu.setFeature("tags", "72,76");
        item.setSpu(spu);
        return item;
    }

    @Test
    public void renderTagsPoolsTheFourSourcesByType() {
        f.seller(1001L, ServiceFixture.TAG_BIT, "1793,451,71,72,132~132-20,73-a,76-a~197-30-20:200");
        // 1:1793 2:66 3:451 4:132 5:197 7:71 8:72 9:73 10:74 11:75 12:76; 139 excluded, 77-2 and
        // group 70 not taken
        assertEquals(ids(66, 71, 72, 73, 74, 75, 76, 132, 197, 451, 1793),
                f.parseService.renderTags(new TagDataCarrier(item("66,451,74,70", true))));
    }

    @Test
    public void sourcesThatDoNotCount() {
        // an unconfirmed SPU gives no tags, so 72 (8) and 76 (12) fall away
        f.seller(1001L, ServiceFixture.TAG_BIT, "1793,72~76-a");
        // "x" in the item tags is skipped; 66 (type 2) needs only the item and 75 (type 11) only
        // the category. 71, 73 and 74 each lack the seller or item source they need.
        assertEquals(ids(66, 75, 1793), f.parseService.renderTags(new TagDataCarrier(item("66,x", false))));
        // without bit 37 the seller's data is not read
        f.seller(1001L, 1L << 36, "1793,72~76-a");
        // 1793 now drops out as well, since the seller's data is not read.
        assertEquals(ids(66, 75), f.parseService.renderTags(new TagDataCarrier(item("66", true))));
    }

    @Test
    public void itemCarriedSellerIsPreferredToTheUserId() {
        ExtraUserDO seller = f.seller(1002L, ServiceFixture.TAG_BIT, "1793");
        ItemDO item = item("66", false);
        // With user id 0 the tags are still found, through the ExtraUserDO attached to the item's
        // user.
        item.setUserId(0L);
        UserDO user = new UserDO();
        user.setExtraUserDO(seller);
        item.setUser(user);
        assertTrue(f.parseService.renderTags(new TagDataCarrier(item)).contains(1793));
    }

    @Test
    public void renderUserDataTagsKeepsEntriesMatchingCategoryAndPairs() {
        // 133-99: category off the path; 261 needs a pair the carrier lacks; "1:2,x" is no pair
        f.seller(1001L, ServiceFixture.TAG_BIT,
                "1793~132-20,133-99,73-a,bad~197-30-20:200;21:210,261-30-20:200;22:220,5-30");
        // The carrier's "20:200,201;21:210" gives 20:200, 20:201 and 21:210, so 197 finds both of
        // its pairs; 5-30 is not returned.
        assertEquals(ids(1793, 132, 73, 197), f.parseService.renderUserDataTags(
                new UserDataTagCarrier(1001L, 30L, "20:200,201;21:210")));
        // Without 21:210 the entry for 197 no longer matches.
        assertEquals(ids(1793, 132, 73), f.parseService.renderUserDataTags(
                new UserDataTagCarrier(1001L, 30L, "20:200")));
    }

    @Test
    public void renderCatDataTagsMatchesTheCondition() {
        // Condition 2 takes 77-2 and leaves out 75-1; a null carrier gives an empty set.
        assertEquals(ids(74, 77, 72, 71, 73), f.parseService.renderCatDataTags(new CatTagCarrier(30L, 2)));
        assertEquals(ids(), f.parseService.renderCatDataTags(null));
    }
}
