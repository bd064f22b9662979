package com.taobao.taglib.constant;

/**
 * An item's condition (新旧程度), as ItemDO.getStuffStatus() gives it. A category feature entry
 * "tagId-a" stands for "tagId-value" of every constant here.
 */
public enum ItemStuffStatusEnum {

	NEW(1, "全新"),
	SECOND_HAND(2, "二手");

	private int value;
	private String description;

	private ItemStuffStatusEnum(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}
}
