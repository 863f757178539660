/*
 * Builds the drawer's list from a MenuRetrievalService given the stored typhoonOverviews, and
 * turns a row tap into a screen change on the host activity. recreateMenu stores the feed's items
 * and rebuilds the adapter only after onCreateView has set menuListView. Before that, onCreateView
 * does the first build from whatever was stored. onClick reads each row's tag. A typhoon row sets
 * the selection on the host, then shows the details pager; a menu row maps its MenuEnum to a
 * fragment. The host must implement both MainNavigation and TyphoonInfoProvider, because onClick
 * casts to them without checking.
 */
package com.brinetia.typhoontracker.home.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.commons.models.RssjFeedRootData;
import com.brinetia.typhoontracker.commons.models.TyphoonOverview;
import com.brinetia.typhoontracker.core.menu.MenuEnum;
import com.brinetia.typhoontracker.core.menu.MenuRetrievalService;
import com.brinetia.typhoontracker.core.menu.NavigableComponentAdapter;
import com.brinetia.typhoontracker.core.menu.NavigationMenu;
import com.brinetia.typhoontracker.core.menu.TyphoonNavigable;
import com.brinetia.typhoontracker.core.ui.DisclaimerDialogFragment;
import com.brinetia.typhoontracker.user.fragments.SettingsPreferenceFragment;

import java.util.List;

/**
 * The drawer's list: the menu rows, then the feed's typhoons. A row opens its screen through the
 * host's MainNavigation.
 */
public class NavigationMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and null before it, which is why recreateMenu checks it before
     * rebuilding.
     */
    private ListView menuListView;
    // Null until the feed is read, which shows the "no typhoon" placeholder row.
    private List<TyphoonOverview> typhoonOverviews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_menu_fragment_layout, container, false);
        menuListView = (ListView) view.findViewById(R.id.navigationMenuFragment_menu_listView);
        loadMenu();
        return view;
    }

    /**
     * Rebuilds the menu with the typhoons of the given feed.
     */
    public void recreateMenu(RssjFeedRootData rssjFeedRootData) {
        // Cleared first, so a null feed or a feed without a channel drops the typhoons of an
        // earlier feed instead of keeping them.
        typhoonOverviews = null;
        if (rssjFeedRootData != null && rssjFeedRootData.getChannel() != null) {
            typhoonOverviews = rssjFeedRootData.getChannel().getItems();
        }
        // Before the view exists, onCreateView builds the menu from the stored list.
        if (menuListView != null) {
            loadMenu();
        }
    }

    private void loadMenu() {
        // A new service and a new adapter are made on each call. The adapter is handed this
        // fragment, whose onClick handles the taps.
        MenuRetrievalService menuRetrievalService = new MenuRetrievalService(typhoonOverviews);
        menuListView.setAdapter(new NavigableComponentAdapter(getActivity(), menuRetrievalService.getRootMenu(), this));
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        Object tag = view.getTag();
        // getActivity() is null once the fragment is detached. There is then no host to cast to,
        // so the tap is ignored.
        if (activity == null) {
            return;
        }
        // Header rows, the placeholder included, do nothing.
        if (tag instanceof TyphoonNavigable) {
            // The selection is set on the host before the pager is created. The pager's title is
            // the row's nav header.
            TyphoonNavigable typhoonNavigable = (TyphoonNavigable) tag;
            ((TyphoonInfoProvider) activity).setSelectedTyphoon(typhoonNavigable.getTyphoonOverview());
            ((MainNavigation) activity).setMainContent(TyphoonDetailsPagerFragment.newInstance(), typhoonNavigable.getNavHeader());
        } else if (tag instanceof NavigationMenu) {
            MenuEnum menuEnum = ((NavigationMenu) tag).getMenuEnum();
            Fragment fragment;
            // HOME and any enum value not listed here fall to HomeFragment. SETTINGS is the only
            // case built with its constructor instead of newInstance.
            switch (menuEnum) {
                case TYPHOONS:
                    fragment = TyphoonsLocationMapFragment.newInstance();
                    break;
                case SATELLITE_ANIMATION:
                    fragment = VideoViewFragment.newInstance();
                    break;
                case CHECKLIST:
                    fragment = ChecklistFragment.newInstance();
                    break;
                case EMERGENCY_NUMBERS:
                    fragment = EmergencyNumbersFragment.newInstance();
                    break;
                case SETTINGS:
                    fragment = new SettingsPreferenceFragment();
                    break;
                case DISCLAIMER:
                    // A dialog over the current screen, not a main content.
                    new DisclaimerDialogFragment().show(getFragmentManager(), "DisclaimerDialog");
                    return;
                case HOME:
                default:
                    fragment = HomeFragment.newInstance();
                    break;
            }
            ((MainNavigation) activity).setMainContent(fragment, menuEnum.header());
        }
    }
}
