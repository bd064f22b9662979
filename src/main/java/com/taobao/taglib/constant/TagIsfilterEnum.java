/*
 * Maps the 0/1 category tag-filter flag to a constant. getIsfilterByValue scans both constants and
 * returns null for any other value, such as 2 or -1.
 */
package com.taobao.taglib.constant;

public enum TagIsfilterEnum {

	support(1,"是"),
	nonsupport(0,"否");
	
	/**
	 * 是否需要对当前类目进行标签过滤 0:否 1：是*
	 */

	private int isfilter;
	private String description;
	
	private TagIsfilterEnum(int isfilter,String description){
		this.isfilter = isfilter;
		this.description = description;
	}
	
	public static TagIsfilterEnum getIsfilterByValue(int v) {
		for(TagIsfilterEnum tife : TagIsfilterEnum.values()) {
			if(tife.getIsfilter() == v) {
				return tife;
			}
		}
		return null;
	}
	
	public int getIsfilter() {
		return isfilter;
	}
	/**
	 * Mutates the shared constant, so later getIsfilterByValue calls match the new value instead
	 * of the old one.
	 */
	public void setIsfilter(int isfilter) {
		this.isfilter = isfilter;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
