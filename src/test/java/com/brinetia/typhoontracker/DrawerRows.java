/*
 * Helpers for Robolectric tests that drive HomeActivity's navigation drawer. copySampleFeed or
 * launchSynced puts feed data in place before launch builds the activity through setup and waits
 * briefly. texts and tap read the rows by building each one from the menu ListView's adapter,
 * taking the header of the row's Navigable tag as its label. content returns the fragment shown in
 * the main container, for checking after a tap.
 */
package com.brinetia.typhoontracker;

import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brinetia.typhoontracker.core.menu.Navigable;
import com.brinetia.typhoontracker.home.activities.HomeActivity;
import com.brinetia.typhoontracker.home.so.TyphoonSo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts HomeActivity as the app does and taps the rows of its navigation drawer.
 */
public final class DrawerRows {
    private DrawerRows() {
    }

    /** Puts the sample feed where HomeActivity reads it. */
    public static void copySampleFeed() throws Exception {
        // Files.copy without options throws if rssj.json already exists in the app's external
        // files directory.
        Files.copy(new File("stubs/sample-feed/feeds/rssj.json").toPath(),
                new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "rssj.json").toPath());
    }

    public static HomeActivity launch() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Waits.settle(300);
        return home;
    }

    public static List<String> texts(HomeActivity home) {
        ListView list = home.findViewById(R.id.navigationMenuFragment_menu_listView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows come from the adapter's getView, so rows not on screen are read too. Each row's
            // tag must be a Navigable.
            texts.add(((Navigable) list.getAdapter().getView(i, null, list).getTag()).getNavHeader());
        }
        return texts;
    }

    /** Syncs the feed from the running feed server, then starts HomeActivity. */
    public static HomeActivity launchSynced() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new TyphoonSo(RuntimeEnvironment.getApplication()).syncRssjFeed();
        return launch();
    }

    /** Waits for the row, since typhoon rows come once the feed is read, then taps it. */
    public static void tap(HomeActivity home, String text) throws InterruptedException {
        ListView list = home.findViewById(R.id.navigationMenuFragment_menu_listView);
        // A one-slot array lets the lambda pass the found row out, since a lambda can only capture
        // effectively final locals.
        View[] row = new View[1];
        Waits.until(() -> (row[0] = row(list, text)) != null);
        row[0].performClick();
        // A short settle lets the screen change started by the tap run before the caller checks
        // content.
        Waits.settle(100);
    }

    private static View row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view is built for each position with no convertView, so its tag belongs to
            // that position's item.
            View row = adapter.getView(i, null, list);
            if (text.equals(((Navigable) row.getTag()).getNavHeader())) {
                return row;
            }
        }
        return null;
    }

    public static Fragment content(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.homeActivity_mainContent_container);
    }
}
