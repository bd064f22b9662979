/*
 * Checks the domain objects: ResultDO's error and message sets, how TagGroup parses an expression
 * of tag ids, that Tag classifications add up over calls, and how UserDataTagCarrier normalises
 * its property-value pairs.
 */
package com.taobao.taglib.domain;

import static com.taobao.taglib.TestData.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;

import org.junit.Test;

public class DomainTest {

    @Test
    public void resultCollectsErrorsAndMessages() {
        ResultDO<String> r = new ResultDO<String>();
        // A blank error and an empty error set are ignored, so the result still counts as a
        // success.
        r.addError(" ");
        r.addMesage("note");
        r.addErrors(Collections.<String>emptySet());
        assertTrue(r.isSuccess());
        assertEquals(Collections.singleton("note"), r.getMessages());
        r.addErrors(Collections.singleton("E1"));
        assertTrue(r.isFailure());
        // Blank arguments are skipped here too, and the errors are kept as a set.
        r.addError("E2", " ");
        assertEquals(new HashSet<String>(Arrays.asList("E1", "E2")), r.getErrors());
        assertFalse(r.isSuccess());
    }

    @Test
    public void tagGroupExpressions() {
        TagGroup and = new TagGroup();
        // The non-numeric x and the negative -3 are dropped and the rest is kept sorted, giving
        // "1&2".
        and.setExpressions("2&x&1&-3");
        assertTrue(and.isRelationshipBetweenTagsAnd());
        assertEquals("1&2", and.getExpressions());
        TagGroup or = new TagGroup();
        or.setExpressions("3|1");
        assertTrue(or.isRelationshipBetweenTagsOr());
        assertEquals(ids(1, 3), or.getTagIds());
        // Each of these must throw IllegalArgumentException; fail is reached only if the setter
        // accepts one.
        for (String bad : new String[] {"5&5", "&5", "5", "1,2"}) {
            try {
                new TagGroup().setExpressions(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void tagClassificationsAreAdded() {
        Tag tag = new Tag();
        // The second call adds to the set instead of replacing it, and the empty piece between the
        // commas is skipped.
        tag.setClassifications("a,,b");
        tag.setClassifications("c");
        assertEquals(new HashSet<String>(Arrays.asList("a", "b", "c")), tag.getClassificationSet());
    }

    @Test
    public void userDataTagCarrierParsesPairs() {
        // ";" splits pairs, and "1:2,x,3" gives 1:2 and 1:3 with x dropped; "4" and "5:6:7" are
        // not pairs and are dropped.
        UserDataTagCarrier c = new UserDataTagCarrier(1L, 2L, "1:2,x,3;4;5:6:7;8:9");
        assertEquals("1:2;1:3;8:9", c.getPvpairStr());
    }
}
