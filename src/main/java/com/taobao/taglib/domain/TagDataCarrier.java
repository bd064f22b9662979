/*
 * Extends the item data source with the main level-2 category id of the user who owns the item.
 * That id is a nullable Long and stays null until it is set.
 */
package com.taobao.taglib.domain;

import com.taobao.item.domain.ItemDO;

/**
 * Item的标签相关信息的整合载体.
 * 
 */
public class TagDataCarrier extends TagDataSource {

    private static final long serialVersionUID = -4795304363457865785L;

    /** 拥有该Item的用户的主营类目分类(level 2). */
    private Long mainCatId;

    /**
     * Only the item is set here; mainCatId stays null until setMainCatId is called.
     */
    public TagDataCarrier(ItemDO itemDO) {
        super(itemDO);
    }

    /**
     * @return 拥有该Item的用户的主营类目分类(level 2).
     */
    public Long getMainCatId() {
        return mainCatId;
    }

    /**
     * @param mainCatId
     *            拥有该Item的用户的主营类目分类(level 2).
     */
    public void setMainCatId(Long mainCatId) {
        this.mainCatId = mainCatId;
    }

}
