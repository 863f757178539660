package com.brinetia.typhoontracker.home.activities;

import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.Waits;
import com.brinetia.typhoontracker.core.menu.Navigable;
import com.brinetia.typhoontracker.home.so.TyphoonSo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Opens HomeActivity over a feed synced from the running feed server, and presses drawer rows as a user would.
 */
final class HomeScreens {
    private HomeScreens() {
    }

    static HomeActivity open() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new TyphoonSo(RuntimeEnvironment.getApplication()).syncRssjFeed();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Waits.settle(200);
        return home;
    }

    static void clickRow(HomeActivity home, String label) throws InterruptedException {
        ListView list = home.findViewById(R.id.navigationMenuFragment_menu_listView);
        View[] row = new View[1];
        Waits.until(() -> (row[0] = row(list, label)) != null);
        row[0].performClick();
        Waits.settle(0);
    }

    private static View row(ListView list, String label) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (label.equals(((Navigable) row.getTag()).getNavHeader())) {
                return row;
            }
        }
        return null;
    }

    static <T> T content(HomeActivity home, Class<T> type) {
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.homeActivity_mainContent_container));
    }
}
