/*
 * Checks how CategoryWrapperServiceImpl walks a category's ancestors and merges their "tags"
 * features. Each test gets a new ServiceFixture, and the tree 10, 20, 30 is rebuilt before each
 * one. The feature strings mix plain ids, "-a" for every condition, "-1" or "-2" for one
 * condition, and a leading "-" that excludes an id.
 */
package com.taobao.taglib.service.impl;

import static com.taobao.taglib.TestData.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taobao.forest.domain.dataobject.std.read.StdCategoryDO;
import com.taobao.item.domain.ItemDO;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class CategoryWrapperServiceImplTest {

    private final ServiceFixture f = new ServiceFixture();

    @Before
    public void categories() {
        StdCategoryDO root = f.category(10, null, "71,139,73-a,-74,-72");
        StdCategoryDO child = f.category(20, root, "75-1,72,77-2");
        f.category(30, child, "-139,-77-a,74");
    }

    private static ItemDO item(long categoryId) {
        ItemDO item = new ItemDO();
        item.setCategoryId(categoryId);
        return item;
    }

    @Test
    public void looksUpCategoriesAndTheirTags() {
        // The main category is the root of the path, and paths run from the root down to the given
        // category.
        assertEquals(Long.valueOf(10), f.categoryService.getMainCategoryId(item(30)));
        assertEquals(Arrays.asList(10L, 20L, 30L), f.categoryService.getCategoryPath(item(30)));
        assertEquals(Arrays.asList(10L, 20L), f.categoryService.getCategoryPathWithCatId(20));
        // The main category's feature comes back as the raw, unparsed string.
        assertEquals("71,139,73-a,-74,-72", f.categoryService.getTagDataOfMainCategoryFeature(item(30)));
        // the leaf's -139 and -77-a remove 139 above it and 77 in every condition; the root's -74
        // and -72 come after the leaf's 74 and the child's 72, and leave them
        assertEquals(items("71,73-1,73-2,74,75-1,72"),
                items(f.categoryService.getTagDataOfCategoryFeature(30L)));
        // The list is read in order, so the first string's "-6" keeps out the 6 of the second,
        // while "5-a" becomes 5-1 and 5-2.
        assertEquals(items("5-1,5-2,8"),
                items(f.categoryService.getCategoryFeatureTags(Arrays.asList("-6", "5-a,6,8"))));
        // isContainTag checks the merged tags of category 30, from which 139 is excluded.
        assertTrue(f.categoryService.isContainTag(74, 30));
        assertFalse(f.categoryService.isContainTag(139, 30));
    }

    @Test
    public void unknownCategoriesGiveNothing() {
        // An unknown category gives null for the main id and its feature, an empty path and an
        // empty string of tags; a null id gives null.
        assertNull(f.categoryService.getMainCategoryId(item(99)));
        assertEquals(Collections.emptyList(), f.categoryService.getCategoryPathWithCatId(99));
        assertNull(f.categoryService.getTagDataOfMainCategoryFeature(item(99)));
        assertEquals("", f.categoryService.getTagDataOfCategoryFeature(99L));
        assertNull(f.categoryService.getTagDataOfCategoryFeature(null));
    }

    @Test
    public void theWalkStopsAfterElevenLevels() {
        // Builds a chain of 13 levels, ids 101 to 113, each tagged with 1000 plus its level.
        StdCategoryDO c = null;
        for (int level = 1; level <= 13; level++) {
            c = f.category(100 + level, c, String.valueOf(1000 + level));
        }
        // from level 13 down to level 3: levels 2 and 1 are not read
        assertEquals(items("1003,1004,1005,1006,1007,1008,1009,1010,1011,1012,1013"),
                items(f.categoryService.getTagDataOfCategoryFeature(113L)));
    }
}
