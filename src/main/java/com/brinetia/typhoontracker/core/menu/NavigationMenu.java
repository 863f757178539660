/*
 * Navigable backed by a MenuEnum constant: id, label, description and background come from the
 * enum, while the icon id is the value given at construction. MenuRetrievalService creates these
 * with the enum's imageId and a null tooltip, and groups them by getMenuEnum().
 */
package com.brinetia.typhoontracker.core.menu;

public class NavigationMenu implements Navigable{
	
	private final Integer imageResourceId;
	private final String tooltip;
	private final MenuEnum menuEnum;
	
	public NavigationMenu(final Integer imageResourceId, final String tooltip, final MenuEnum menuEnum) {
		this.imageResourceId = imageResourceId;
		this.tooltip = tooltip;
		this.menuEnum = menuEnum;
	}
	
	public Long getId() {
		return menuEnum.id();
	}

	@Override
	public String getNavHeader() {
		return menuEnum.header();
	}
	
	@Override
	public String getNavDescription() {
		return menuEnum.description();
	}
	
	public Integer getNavIconId() {
		return imageResourceId;
	}
	
	@Override
	public Integer getBgId() {
		return menuEnum.bgId();
	}
	
	public MenuEnum getMenuEnum() {
		return menuEnum;
	}
}
