/*
 * Navigable row for one typhoon. It holds plain values from the constructor plus the
 * TyphoonOverview it was built from, so code holding the row can reach the full overview through
 * getTyphoonOverview. MenuRetrievalService sets only the id, label and overview, leaving
 * description, icon and background null. The adapter's typhoon layout displays only the label.
 */
package com.brinetia.typhoontracker.core.menu;

import com.brinetia.typhoontracker.commons.models.TyphoonOverview;

public class TyphoonNavigable implements Navigable {
	private final Long id;
	private final String navHeader;
	private final String navDescription;
	private final Integer navIconId;
	private final Integer bgId;
	private final TyphoonOverview typhoonOverview;
	
	public TyphoonNavigable(Long id, String navHeader, String navDescription,
			Integer navIconId, Integer bgId, TyphoonOverview typhoonOverview) {
		super();
		this.id = id;
		this.navHeader = navHeader;
		this.navDescription = navDescription;
		this.navIconId = navIconId;
		this.bgId = bgId;
		this.typhoonOverview = typhoonOverview;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getNavHeader() {
		return navHeader;
	}

	@Override
	public String getNavDescription() {
		return navDescription;
	}

	@Override
	public Integer getNavIconId() {
		return navIconId;
	}

	@Override
	public Integer getBgId() {
		return bgId;
	}

	public TyphoonOverview getTyphoonOverview() {
		return typhoonOverview;
	}
	
	
	
}
