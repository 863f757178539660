/*
 * Section headings for menu entries, each with an id and a label; NONE has a null id and an empty
 * label.
 */
package com.brinetia.typhoontracker.core.menu;

public enum MenuEnumHeader {
	NONE(null, ""),
	NAVIGATION(9001L, "MENU"), 
	TYPHOON(9002L, "TYPHOON");
	
	private final Long id;
	private final String header;

	private MenuEnumHeader(Long id, String header) {
		this.id = id;
		this.header = header;
	}
	
	public String header() {
		return header;
	}
	
	public Long id() {
		return id;
	}
	
}
