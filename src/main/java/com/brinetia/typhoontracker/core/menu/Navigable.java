package com.brinetia.typhoontracker.core.menu;

/**
 * Common view of any menu row: id, label, description, icon resource id and background resource
 * id.
 */
public interface Navigable {
	public Long getId();
	public String getNavHeader();
	public String getNavDescription();
	public Integer getNavIconId();
	public Integer getBgId();
	
}
