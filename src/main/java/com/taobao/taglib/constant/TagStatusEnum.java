package com.taobao.taglib.constant;

/**
 * Status of a tag: only NORMAL tags are kept from a catserver push.
 */
public enum TagStatusEnum {

	NORMAL(0, "启用"),
	DISCARDED(-1, "作废");

	private int status;
	private String description;

	private TagStatusEnum(int status, String description) {
		this.status = status;
		this.description = description;
	}

	/**
	 * Returns null for a value that no constant declares.
	 */
	public static TagStatusEnum getStatusByValue(int v) {
		// A status that no constant declares gives null, so a caller reading a pushed status has
		// to check for null first.
		for (TagStatusEnum tse : TagStatusEnum.values()) {
			if (tse.getStatus() == v) {
				return tse;
			}
		}
		return null;
	}

	public int getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}
}
