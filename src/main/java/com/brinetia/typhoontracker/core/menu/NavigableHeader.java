/*
 * Navigable used for section headings and placeholder rows. All values come from the constructor,
 * and getBgId always returns null. MenuRetrievalService builds these with a null description and
 * icon, and the adapter shows only the label.
 */
package com.brinetia.typhoontracker.core.menu;

public class NavigableHeader implements Navigable {
	private final Long id;
	private final String name;
	private final String description;
	private final Integer iconResourceId;
	
	public NavigableHeader(Long id, String name, String description, Integer iconResourceId) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.iconResourceId = iconResourceId;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getNavHeader() {
		return name;
	}

	@Override
	public String getNavDescription() {
		return description;
	}
	
	@Override
	public Integer getNavIconId() {
		return iconResourceId;
	}

	@Override
	public Integer getBgId() {
		return null;
	}

}
