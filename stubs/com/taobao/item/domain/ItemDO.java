/*
 * Stand-in for the item domain's ItemDO (outside system, not served by any registry): holds an
 * item's fields as set by its caller; only the members the tag library calls, plus their setters.
 */
package com.taobao.item.domain;

import com.taobao.item.domain.spu.SpuDO;
import com.taobao.uic.common.domain.UserDO;

import java.util.HashMap;
import java.util.Map;

public class ItemDO {

    private long itemId;

    private long categoryId;

    private int stuffStatus;

    private final Map<String, String> features = new HashMap<String, String>();

    private long userId;

    /** the item's property pairs, "pid:vid;pid:vid" */
    private String property;

    private SpuDO spu;

    private UserDO user;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public int getStuffStatus() {
        return stuffStatus;
    }

    public void setStuffStatus(int stuffStatus) {
        this.stuffStatus = stuffStatus;
    }

    /** never null; the live map, so a caller's put changes the item */
    public Map<String, String> getFeatures() {
        return features;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public SpuDO getSpu() {
        return spu;
    }

    public void setSpu(SpuDO spu) {
        this.spu = spu;
    }

    public UserDO getUser() {
        return user;
    }

    public void setUser(UserDO user) {
        this.user = user;
    }
}
