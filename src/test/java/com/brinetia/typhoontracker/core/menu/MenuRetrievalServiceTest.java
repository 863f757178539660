/*
 * Checks the root menu built by MenuRetrievalService. With two typhoons it has the TYPHOONS entry
 * at index 1, one TyphoonNavigable per typhoon at 2 and 3 in input order, and SATELLITE_ANIMATION
 * right after them. With the no-argument constructor or an empty list, a NavigableHeader
 * placeholder takes the typhoon rows' place. getSubMenu must be empty for every MenuEnum value.
 */
package com.brinetia.typhoontracker.core.menu;

import com.brinetia.typhoontracker.commons.models.TyphoonOverview;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MenuRetrievalServiceTest {

    @Test
    public void typhoonRowsOrAPlaceholderFollowTyphoonsAndNoEntryHasSubMenus() {
        TyphoonOverview alpha = new TyphoonOverview("202628", "Alpha", "a");
        TyphoonOverview bravo = new TyphoonOverview("202629", "Bravo", "b");
        List<Navigable> menu = new MenuRetrievalService(Arrays.asList(alpha, bravo)).getRootMenu();
        // 9 is seven fixed entries plus one row per typhoon. The empty cases below have 7 + 1 = 8
        // because a single placeholder replaces the typhoon rows.
        assertEquals(9, menu.size());
        assertSame(MenuEnum.TYPHOONS, ((NavigationMenu) menu.get(1)).getMenuEnum());
        assertSame(alpha, ((TyphoonNavigable) menu.get(2)).getTyphoonOverview());
        // The second typhoon row's id is its typhoon id read as a Long.
        assertEquals(Long.valueOf(202629L), menu.get(3).getId());
        assertSame(MenuEnum.SATELLITE_ANIMATION, ((NavigationMenu) menu.get(4)).getMenuEnum());

        for (MenuRetrievalService service : Arrays.asList(new MenuRetrievalService(),
                new MenuRetrievalService(Collections.<TyphoonOverview>emptyList()))) {
            menu = service.getRootMenu();
            assertEquals(8, menu.size());
            assertTrue(menu.get(2) instanceof NavigableHeader);
            assertEquals("No typhoon at this time.", menu.get(2).getNavHeader());
            for (MenuEnum menuEnum : MenuEnum.values()) {
                assertTrue(service.getSubMenu(menuEnum).isEmpty());
            }
        }
    }
}
