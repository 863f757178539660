/*
 * Builds the lists of Navigable rows for the navigation menu from the MenuEnum values and an
 * optional list of TyphoonOverview entries. getRootMenu returns every parentless MenuEnum entry in
 * declaration order and inserts typhoon rows, or a placeholder header, right after TYPHOONS.
 * getSubMenu collects the children of one entry and regroups them under NavigableHeader rows by
 * MenuEnumHeader. The typhoon list is fixed at construction; the no-argument constructor leaves it
 * null, which yields the placeholder.
 */
package com.brinetia.typhoontracker.core.menu;

import com.brinetia.typhoontracker.commons.models.TyphoonOverview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MenuRetrievalService {
	
	private final List<TyphoonOverview> typhoonOverviewList;
	
	public MenuRetrievalService() {
		this.typhoonOverviewList = null;
	}
	
	public MenuRetrievalService(List<TyphoonOverview> typhoonOverviewList) {
		this.typhoonOverviewList = typhoonOverviewList;
	}
	
	public List<Navigable> getRootMenu() {
		return getAllRootMenu();
	}

	/**
	 * Returns null for a null list, which getAllRootMenu treats like an empty one. Each overview
	 * becomes a TyphoonNavigable with its id converted by Long.valueOf, its header as label, and
	 * no description, icon or background.
	 */
	private static List<Navigable> convertTyphoonToNavigable(List<TyphoonOverview> typhoonMenus) {
		if(typhoonMenus == null) {
			return null;
		}
		
		List<Navigable> rtnNavigable = new LinkedList<Navigable>();
		for(TyphoonOverview menu : typhoonMenus) {
			rtnNavigable.add(new TyphoonNavigable(Long.valueOf(menu.getId()), menu.getHeader(), null, null, null, menu));
		}
		
		return rtnNavigable;
	}
	
	public List<Navigable> getSubMenu(MenuEnum menuEnum) {
		return groupNavigationMenus(getSubMenus(menuEnum));
	}
	
	/**
	 * Buckets items by heading in first-seen order through the LinkedHashMap. NavigationMenu items
	 * go under their MenuEnum's header, TyphoonNavigable items go under TYPHOON, and any other
	 * type is dropped. Every bucket except NONE is preceded by a NavigableHeader built from the
	 * heading's id and label. Example: A(NAVIGATION), B(NONE), C(NAVIGATION) gives [header MENU,
	 * A, C, B].
	 */
	private List<Navigable> groupNavigationMenus(List<Navigable> menu) {
		Map<MenuEnumHeader, List<Navigable>> groupedMenu = new LinkedHashMap<MenuEnumHeader, List<Navigable>>();
		if(menu != null) {
			for (Navigable menuItem : menu) {
				if(menuItem instanceof NavigationMenu) {
					NavigationMenu navigableMenu = (NavigationMenu) menuItem;
					MenuEnumHeader header = navigableMenu.getMenuEnum().menuEnumHeader();
					if (groupedMenu.containsKey(header)) {
						groupedMenu.get(header).add(navigableMenu);
					} else {
						List<Navigable> typeList = new LinkedList<Navigable>();
						typeList.add(navigableMenu);
						groupedMenu.put(header, typeList);
					}
				} else if(menuItem instanceof TyphoonNavigable) {
					TyphoonNavigable navigableTyphoonMenu = (TyphoonNavigable) menuItem;
					MenuEnumHeader header = MenuEnumHeader.TYPHOON;
					if (groupedMenu.containsKey(header)) {
						groupedMenu.get(header).add(navigableTyphoonMenu);
					} else {
						List<Navigable> typeList = new LinkedList<Navigable>();
						typeList.add(navigableTyphoonMenu);
						groupedMenu.put(header, typeList);
					}
				}
			}
			
		}
		List<Navigable> rtn = new LinkedList<Navigable>();
		Set<MenuEnumHeader> keys = groupedMenu.keySet();
		if(keys != null) {
			for (MenuEnumHeader menuHeader : keys) {
				if(menuHeader.equals(MenuEnumHeader.NONE)) {
					rtn.addAll(groupedMenu.get(menuHeader));
				} else {
					rtn.add(new NavigableHeader(menuHeader.id(), menuHeader.header(), null, null));
					rtn.addAll(groupedMenu.get(menuHeader));
				}
				
			}
		}
		
		return rtn;
	}
	
	public Navigable createNavigableMenu(MenuEnum menuEnum) {
		Integer imageResourceId = menuEnum.imageId();
		String tooltip = null;
		return new NavigationMenu(imageResourceId, tooltip, menuEnum);
	}
	
	private List<Navigable> getAllRootMenu() {
		List<Navigable> rtn = new ArrayList<Navigable>();
		
		List<MenuEnum> allMenu = Arrays.asList(MenuEnum.values());
		for(MenuEnum menu : allMenu) {
			if(menu.parent() == null) {
				Navigable navigableMenu = createNavigableMenu(menu);
				rtn.add(navigableMenu);
				
				if(menu.equals(MenuEnum.TYPHOONS)) {
					List<Navigable> typhoonMenuHeaders = convertTyphoonToNavigable(typhoonOverviewList);
					if(typhoonMenuHeaders == null || typhoonMenuHeaders.isEmpty()) {
						// Placeholder row so the TYPHOONS section is never empty; because it is a
						// NavigableHeader, the adapter reports it as disabled.
						rtn.add(new NavigableHeader(11052012L, "No typhoon at this time.", null, null));
					} else {
						rtn.addAll(typhoonMenuHeaders);
					}
				}
				
			}
		}
		
		return rtn;
	}
	
	private List<Navigable> getSubMenus(final MenuEnum selectedMenuEnum) {
		List<Navigable> rtn = new ArrayList<Navigable>();
		List<MenuEnum> allMenu = Arrays.asList(MenuEnum.values());
		
		Long parentId = selectedMenuEnum.id();
		
		for(MenuEnum menu : allMenu) {
			// Parentless entries are skipped first so that parent().id() is never called on null;
			// children are then matched by comparing ids with equals.
			if(menu.parent() == null) {
				continue;
			}
			
			if(parentId.equals(menu.parent().id())) {
				Navigable navigableMenu = createNavigableMenu(menu);
				rtn.add(navigableMenu);
			}
		}
		
		return rtn;
	}
}
