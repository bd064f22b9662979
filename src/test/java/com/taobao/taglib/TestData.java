package com.taobao.taglib;

import com.taobao.common.category.dal.dataobject.TagDO;
import com.taobao.common.category.dal.dataobject.TagGroupDO;
import com.taobao.taglib.domain.TagGroup;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;

/**
 * Test data: the library joins sets in no fixed order, so tests compare joined lists as sets; and
 * the records a category server push carries, and the ids of the tag groups kept from it.
 */
public class TestData {

    /**
     * StringUtils.split treats adjacent commas as one, so "a,,b" gives {a, b}; a set drops the
     * join order the library leaves open.
     */
    public static Set<String> items(String commaList) {
        return new HashSet<String>(Arrays.asList(StringUtils.split(commaList, ",")));
    }

    public static Set<Integer> ids(Integer... ids) {
        return new HashSet<Integer>(Arrays.asList(ids));
    }

    public static TagDO tag(int id, int status) {
        TagDO t = new TagDO();
        t.setId(id);
        t.setStatus(status);
        return t;
    }

    public static TagGroupDO group(int id, String expression, int status) {
        TagGroupDO g = new TagGroupDO();
        g.setId(id);
        g.setExpression(expression);
        g.setStatus(status);
        return g;
    }

    public static Set<Integer> groupIds(Set<TagGroup> groups) {
        // A TreeSet prints sorted ids, and Set.equals still compares it with a HashSet by content.
        Set<Integer> ids = new TreeSet<Integer>();
        for (TagGroup g : groups) {
            ids.add(g.getId());
        }
        return ids;
    }
}
