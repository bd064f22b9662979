/*
 * Checks the static helpers that add and remove tag ids in the comma-separated "tags" feature of
 * an item, an item update, an SPU and a category. Ids are kept as a set, so their order is not
 * fixed and tests compare the pieces as sets, and non-numeric pieces are dropped. Removing the
 * last id removes the feature instead of leaving it empty. Each helper also rejects ids whose type
 * does not belong to its source.
 */
package com.taobao.taglib.util;

import static com.taobao.taglib.TestData.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taobao.item.domain.ItemDO;
import com.taobao.item.domain.ItemUpdateDO;
import com.taobao.item.domain.spu.FeatureDO;
import com.taobao.item.domain.spu.SpuDO;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class FeatureTagUtilsTest {

    @Test
    public void editsAnItemsTagsFeature() {
        // The duplicate 66 and the non-numeric x are dropped, and 451 is added.
        assertEquals(items("66,451"), items(ItemFeatureTagUtils.addTagId2ItemFeature("66,x,66", 451)));
        ItemDO item = new ItemDO();
        item.setItemId(5001L);
        // An item with no "tags" feature gets one that holds only the new id.
        ItemFeatureTagUtils.addTagId2ItemFeature(item, 66);
        assertEquals("66", item.getFeatures().get("tags"));
        assertTrue(ItemFeatureTagUtils.containsTagId(item, 66));
        // Ids are matched whole, so 6 is not found inside 66.
        assertFalse(ItemFeatureTagUtils.containsTagId(item, 6));

        ItemUpdateDO update = new ItemUpdateDO();
        // The item-update form writes the new list to the update's features, not to an item.
        ItemFeatureTagUtils.addTagId2ItemFeature("66", update, 74);
        assertEquals(items("66,74"), items(update.getUpdateFeatures().get("tags")));
        // Removing the only id puts "tags" in the remove map instead of writing an empty value.
        ItemFeatureTagUtils.removeTagIdFromItemFeature("66", update, 66);
        assertEquals(Collections.singletonMap("tags", null), update.getRemoveFeatures());

        Map<Long, List<FeatureDO>> updates = new HashMap<Long, List<FeatureDO>>();
        Map<Long, List<String>> removes = new HashMap<Long, List<String>>();
        // Adding an id already present returns false and writes nothing; a new id returns true and
        // puts the list under item id 5001.
        assertFalse(ItemFeatureTagUtils.addTagId2ItemFeature(item, updates, 66));
        assertTrue(updates.isEmpty());
        assertTrue(ItemFeatureTagUtils.addTagId2ItemFeature(item, updates, 2));
        assertEquals(items("2,66"), items(updates.get(5001L).get(0).getValue()));
        item.getFeatures().put("tags", "2,66");
        // The feature is read from the item, so it is set by hand first; the new value "2"
        // replaces the first FeatureDO under 5001, and nothing is removed.
        ItemFeatureTagUtils.removeTagIdFromItemFeature(item, updates, removes, 66);
        assertEquals("2", updates.get(5001L).get(0).getValue());
        assertTrue(removes.isEmpty());
        item.getFeatures().put("tags", "66");
        // With 66 as the last id, "tags" is listed for removal under 5001.
        ItemFeatureTagUtils.removeTagIdFromItemFeature(item, updates, removes, 66);
        assertEquals(Collections.singletonList("tags"), removes.get(5001L));
        // A blank list gives null.
        assertNull(ItemFeatureTagUtils.removeTagIdFromItemFeature(" ", 66));
    }

    @Test
    public void editsAnSpusTagsFeature() {
        SpuDO spu = new SpuDO();
        SpuFeatureTagUtils.addTagId2SpuFeature(spu, 72);
        SpuFeatureTagUtils.addTagId2SpuFeature(spu, 76);
        assertEquals(items("72,76"), items(spu.getFeature("tags").getValue()));
        assertTrue(SpuFeatureTagUtils.containsTagId(spu, 76));
        SpuFeatureTagUtils.removeTagIdFromSpuFeature(spu, 72);
        assertEquals("76", spu.getFeature("tags").getValue());
        // Removing the last id drops the SPU's feature, so getFeature gives null.
        SpuFeatureTagUtils.removeTagIdFromSpuFeature(spu, 76);
        assertNull(spu.getFeature("tags"));
        assertFalse(SpuFeatureTagUtils.containsTagId(spu, 76));
        // x is dropped along with the removed 72.
        assertEquals("8", SpuFeatureTagUtils.removeTagIdFromSpuFeature("x,72,8", 72));
    }

    @Test
    public void editsACategorysTagList() {
        assertEquals(items("71,75"), items(CategoryFeatureTagUtils.addTagId2CatFeature("71,x", 75)));
        assertEquals("75", CategoryFeatureTagUtils.removeTagIdFromCatFeature("71,75", 71));
        // Removing the only id gives null instead of an empty string.
        assertNull(CategoryFeatureTagUtils.removeTagIdFromCatFeature("75", 75));
    }

    @Test
    public void onlyTheSourcesOwnTagTypesAreAccepted() {
        // The item helper refuses 71 (type 7), and the SPU and category helpers refuse 66 (type
        // 2), which the item helper accepted above.
        assertRejected(new Runnable() { public void run() { ItemFeatureTagUtils.addTagId2ItemFeature("66", 71); } });
        assertRejected(new Runnable() { public void run() { SpuFeatureTagUtils.addTagId2SpuFeature("72", 66); } });
        assertRejected(new Runnable() { public void run() { CategoryFeatureTagUtils.addTagId2CatFeature("71", 66); } });
    }

    /**
     * Passes only when the action throws IllegalArgumentException. Any other exception propagates,
     * and no exception at all fails with an AssertionError.
     */
    private static void assertRejected(Runnable r) {
        try {
            r.run();
        } catch (IllegalArgumentException expected) {
            return;
        }
        throw new AssertionError("accepted a tag of another type");
    }
}
