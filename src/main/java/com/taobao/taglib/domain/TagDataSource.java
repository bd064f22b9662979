/*
 * Wraps one ItemDO as the source of tag data. The item is given at construction and can be
 * replaced later through the setter.
 */
package com.taobao.taglib.domain;

import com.taobao.item.domain.ItemDO;

/**
 * 标数据来源.
 * 
 */
public class TagDataSource extends BaseDO {

    private static final long serialVersionUID = 1812795096565231976L;

    /** item实体 */
    private ItemDO itemDO;

    public TagDataSource(ItemDO itemDO) {
        this.itemDO = itemDO;
    }

    public ItemDO getItemDO() {
        return itemDO;
    }

    public void setItemDO(ItemDO itemDO) {
        this.itemDO = itemDO;
    }

}
