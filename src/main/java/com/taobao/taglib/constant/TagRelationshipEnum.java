/*
 * Models the two relations between tags, AND and OR, each with an int value, a symbol and a
 * description. It resolves a constant from the value, the symbol or the enum name by a linear scan
 * over values(), returning null when nothing matches.
 */
package com.taobao.taglib.constant;

public enum TagRelationshipEnum {

	AND(1, "&", "“与”关系"),
	OR(2, "|", "“或”关系")
	;
	
	private int value;
	private String symbol;
	private String description;
	
	private TagRelationshipEnum(int value, String symbol, String description){
		this.value = value;
		this.symbol = symbol;
		this.description = description;
	}
	
	/**
	 * 根据value返回标签关系
	 * @param value
	 * @return
	 */
	public static TagRelationshipEnum getRelationshipByValue(int value) {
		for(TagRelationshipEnum tre : TagRelationshipEnum.values()) {
			if(value == tre.getValue()) {
				return tre;
			}
		}
		return null;
	}
	
	/**
	 * 根据symbol返回标签关系
	 * @param symbol
	 * @return
	 */
	public static TagRelationshipEnum getRelationshipBySymbol(String symbol) {
		for(TagRelationshipEnum tre : TagRelationshipEnum.values()) {
			// symbol is the receiver of equals, so a null symbol throws NullPointerException
			// instead of returning null, and matching is exact, so " &" finds nothing.
			if(symbol.equals(tre.getSymbol())) {
				return tre;
			}
		}
		return null;
	}

	/**
	 * 根据name返回标签关系
	 * @param name
	 * @return
	 */
	public static TagRelationshipEnum getRelationshipByName(String name) {
		// Upper-casing first makes the match case-insensitive, e.g. "or" yields OR. A null name
		// throws NullPointerException here.
		name = name.toUpperCase();
		for(TagRelationshipEnum tre : TagRelationshipEnum.values()) {
			if(name.equals(tre.name())) {
				return tre;
			}
		}
		return null;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getSymbol() {
		return symbol;
	}

	/**
	 * Changing a symbol on the shared constant changes what getRelationshipBySymbol matches for
	 * every caller.
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
