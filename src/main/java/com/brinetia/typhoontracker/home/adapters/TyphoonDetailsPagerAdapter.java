/*
 * Supplies three pages for a typhoon ViewPager: a summary, a details view and a track map, with
 * matching tab titles. getItem builds a page's fragment the first time its position is asked for
 * and keeps it in a SparseArray. Later calls for the same position return that same instance.
 */
package com.brinetia.typhoontracker.home.adapters;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brinetia.typhoontracker.home.activities.TyphoonDetailsViewFragment;
import com.brinetia.typhoontracker.home.activities.TyphoonMapFragment;
import com.brinetia.typhoontracker.home.activities.TyphoonSummaryFragment;

public class TyphoonDetailsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by page position, from 0 to 2.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public TyphoonDetailsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch (position) {
            case 1:
                if (fragments.get(1) != null) {
                    fragment = fragments.get(1);
                } else {
                    fragment = TyphoonDetailsViewFragment.newInstance();
                    fragments.put(1, fragment);
                }
                break;
            case 2:
                if (fragments.get(2) != null) {
                    fragment = fragments.get(2);
                } else {
                    fragment = TyphoonMapFragment.newInstance();
                    fragments.put(2, fragment);
                }
                break;
            // Position 0 falls through to default, so any position other than 1 or 2 gets the
            // summary page.
            case 0:

            default:
                if (fragments.get(0) != null) {
                    fragment = fragments.get(0);
                } else {
                    fragment = TyphoonSummaryFragment.newInstance();
                    fragments.put(0, fragment);
                }
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Summary";
            case 1:
                return "Details";
            case 2:
                return "Track Map";
            default:
                return "";
        }
    }
}
