package com.taobao.taglib.constant;

/**
 * An item's condition (新旧程度), as ItemDO.getStuffStatus() gives it. A category feature entry
 * "tagId-a" stands for "tagId-value" of every constant here.
 */
public enum ItemStuffStatusEnum {

	/** 全新 */
	NEW(1),
	/** 二手 */
	SECOND_HAND(2);

	/**
	 * The number ItemDO.getStuffStatus() returns for this condition, and the value an "-a" entry
	 * expands to.
	 */
	private int value;

	private ItemStuffStatusEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
