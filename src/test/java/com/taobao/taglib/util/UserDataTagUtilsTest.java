/*
 * Checks how UserDataTagUtils edits a user-data string of three segments joined by "~": tag ids,
 * tagId-catId pairs and tagId-catId-pid:vid;pid:vid entries, each segment a comma list. An empty
 * segment is written as 0, 0-0 or 0-0-0:0, so an add on null data fills in the other segments.
 * Removing every entry gives TagUtils.defaultTagData. Invalid arguments hand back the same String
 * instance, which assertSame checks.
 */
package com.taobao.taglib.util;

import static com.taobao.taglib.TestData.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.taobao.taglib.domain.forest.CategoryProperties;
import com.taobao.taglib.domain.forest.PidVidPair;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

public class UserDataTagUtilsTest {

    /**
     * Reads pidVids two at a time as pid then vid, so an odd count throws
     * ArrayIndexOutOfBoundsException. For example, cpv(30, 21, 210, 20, 200) is one category 30
     * with the pairs 21:210 and 20:200.
     */
    private static Set<CategoryProperties> cpv(long catId, long... pidVids) {
        Set<PidVidPair> pairs = new HashSet<PidVidPair>();
        for (int i = 0; i < pidVids.length; i += 2) {
            pairs.add(new PidVidPair(pidVids[i], pidVids[i + 1]));
        }
        return Collections.singleton(new CategoryProperties(catId, pairs));
    }

    private static Set<Long> cats(Long... catIds) {
        return new HashSet<Long>(Arrays.asList(catIds));
    }

    /**
     * StringUtils.split treats a run of "~" as one separator and drops empty tokens, so i counts
     * only non-empty segments.
     */
    private static String segment(String userData, int i) {
        return StringUtils.split(userData, "~")[i];
    }

    @Test
    public void addsAndRemovesInEachSegment() {
        String data = UserDataTagUtils.addTagId2UserData(null, 1793);
        assertEquals("1793~0-0~0-0-0:0", data);
        data = UserDataTagUtils.addTagIdAndCatId2UserData(data, 132, cats(20L));
        assertEquals("1793~132-20~0-0-0:0", data);
        // The pairs come out sorted by pid, 20:200 before 21:210, although cpv was given 21 first.
        data = UserDataTagUtils.addTagIdAndCpv2UserData(data, 197, cpv(30, 21, 210, 20, 200));
        assertEquals("1793~132-20~197-30-20:200;21:210", data);

        data = UserDataTagUtils.removeTagIdFromUserData(data, 1793);
        data = UserDataTagUtils.removeTagIdAndCatIdFromUserData(data, 132, cats(20L));
        // This cpv lists pid 20 first, while the add listed 21 first, yet the entry still matches
        // and is removed.
        data = UserDataTagUtils.removeTagIdAndCpvFromUserData(data, 197, cpv(30, 20, 200, 21, 210));
        assertEquals(TagUtils.defaultTagData, data);
    }

    @Test
    public void duplicatesAndInvalidEntriesAreDropped() {
        // 0 and x are dropped, the existing 5 is not added twice, and the two missing segments get
        // their empty forms.
        assertEquals("5~0-0~0-0-0:0", UserDataTagUtils.addTagId2UserData("0,x,5", 5));
        // "bad" and "-3" are no pair, "7-0" has no category; category 0 is not added
        assertEquals("1~132-20~0-0-0:0",
                UserDataTagUtils.addTagIdAndCatId2UserData("1~132-20,bad,7-0,-3", 132, cats(20L, 0L)));
        // stored pairs are read back sorted, so the removal matches them
        assertEquals("1~0-0~0-0-0:0", UserDataTagUtils.removeTagIdAndCpvFromUserData(
                "1~0-0~197-30-21:210;20:200,5-30-x:1", 197, cpv(30, 20, 200, 21, 210)));
    }

    @Test
    public void allCategoriesEntryClearsTheTagsOtherEntries() {
        // only type 9 (73) may go without category ids: it becomes 73-a
        String data = UserDataTagUtils.addTagIdAndCatId2UserData("1~73-20,73-30,132-20", 73, null);
        // The 73-20 and 73-30 entries are replaced by the single 73-a, and 132-20 stays.
        assertEquals(items("132-20,73-a"), items(segment(data, 1)));
        assertEquals("1~132-20~0-0-0:0", UserDataTagUtils.removeTagIdAndCatIdFromUserData(data, 73, null));
        String old = "1~132-20";
        // For tag 132, a null or an empty category set changes nothing and returns the very object
        // passed in.
        assertSame(old, UserDataTagUtils.addTagIdAndCatId2UserData(old, 132, null));
        assertSame(old, UserDataTagUtils.removeTagIdAndCatIdFromUserData(old, 132, cats()));
    }

    @Test
    public void invalidArgumentsLeaveTheData() {
        String old = "1~132-20";
        assertSame(old, UserDataTagUtils.addTagId2UserData(old, 0));
        assertSame(old, UserDataTagUtils.addTagIdAndCpv2UserData(old, 197, null));
        assertSame(old, UserDataTagUtils.removeTagIdFromUserData(old, null));
        // Removal from blank or empty data gives null, whereas an add on null data builds the
        // empty segments.
        assertNull(UserDataTagUtils.removeTagIdFromUserData(" ", 5));
        assertNull(UserDataTagUtils.removeTagIdAndCpvFromUserData("", 197, cpv(30, 20, 200)));
    }
}
