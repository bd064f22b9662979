/*
 * Checks TagUtils on five tags built by tag(), each with an id and a classification that is null,
 * blank or a letter. The filters, the sort and isUnsupportedTag are compared against fixed id
 * lists and booleans.
 */
package com.taobao.taglib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.taglib.domain.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TagUtilsTest {

    private static Tag tag(int id, String classifications) {
        Tag t = new Tag();
        t.setId(id);
        t.setClassifications(classifications);
        return t;
    }

    private static List<Integer> idsOf(List<Tag> tags) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Tag t : tags) {
            ids.add(t.getId());
        }
        return ids;
    }

    @Test
    public void filtersAndSortsTags() {
        // Each filter's expected ids keep this input order, for example 75 before 72 and 71 before
        // 8.
        List<Tag> tags = Arrays.asList(tag(75, null), tag(72, "b"), tag(66, "a"), tag(71, "b"), tag(8, " "));
        assertEquals(Arrays.asList(75, 72, 71, 8), idsOf(TagUtils.filterCatFeatureRelatedTags(tags)));
        assertEquals(Arrays.asList(72, 8), idsOf(TagUtils.filterSpuFeatureRelatedTags(tags)));
        assertEquals(Arrays.asList(72, 71), idsOf(TagUtils.filterTagsByClassification(tags, "b")));
        // The sort works in place and its result is not used, so it runs on a copy. Null (75) and
        // a single space (8) both count as blank.
        List<Tag> sorted = new ArrayList<Tag>(tags);
        TagUtils.sortTagsByClassificationAndId(sorted);
        // blank classifications last, then by id
        assertEquals(Arrays.asList(66, 71, 72, 8, 75), idsOf(sorted));
        assertTrue(TagUtils.isUnsupportedTag("-5"));
        assertFalse(TagUtils.isUnsupportedTag("5-1"));
        assertFalse(TagUtils.isUnsupportedTag(" "));
    }
}
