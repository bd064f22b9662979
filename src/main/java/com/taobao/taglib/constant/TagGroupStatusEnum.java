package com.taobao.taglib.constant;

/**
 * Status of a tag group: only NORMAL groups are kept from a catserver push.
 */
public enum TagGroupStatusEnum {

	NORMAL(0, "启用"),
	DISCARDED(-1, "作废");

	private int status;
	private String description;

	private TagGroupStatusEnum(int status, String description) {
		this.status = status;
		this.description = description;
	}

	/**
	 * Returns null for a value that no constant declares.
	 */
	public static TagGroupStatusEnum getStatusByValue(int v) {
		// A status that no constant declares gives null, so a caller reading a pushed status has
		// to check for null before using it.
		for (TagGroupStatusEnum tgse : TagGroupStatusEnum.values()) {
			if (tgse.getStatus() == v) {
				return tgse;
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
