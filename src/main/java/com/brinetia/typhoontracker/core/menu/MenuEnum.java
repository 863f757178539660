package com.brinetia.typhoontracker.core.menu;

/**
 * The drawer's screens, listed in declaration order. The typhoon rows follow TYPHOONS.
 */
public enum MenuEnum {
	HOME(1L, "Home"),
	TYPHOONS(2L, "Typhoons"),
	SATELLITE_ANIMATION(3L, "Satellite Animation"),
	CHECKLIST(4L, "Preparedness Checklist"),
	EMERGENCY_NUMBERS(5L, "Emergency Numbers"),
	SETTINGS(6L, "Settings"),
	DISCLAIMER(7L, "Disclaimer");
	
	private final Long id;
	private final String header;

	private MenuEnum(Long id, String header) {
		this.id = id;
		this.header = header;
	}
	
	public Long id() {
		return id;
	}
	
	public String header() {
		return header;
	}
	
	public String description() {
		return null;
	}
	
	/**
	 * No menu icons exist, so the adapter hides the icon.
	 */
	public Integer imageId() {
		return null;
	}
	
	public Integer bgId() {
		return null;
	}
	
	/**
	 * Every entry is a root entry.
	 */
	public MenuEnum parent() {
		return null;
	}
	
	public MenuEnumHeader menuEnumHeader() {
		return MenuEnumHeader.NAVIGATION;
	}
}
