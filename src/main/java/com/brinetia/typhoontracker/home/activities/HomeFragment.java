/*
 * Shows the latest satellite image and a picker for the current typhoons. The host activity must
 * implement TyphoonInfoProvider and MainNavigation. The feed comes from the provider or, when the
 * provider has none yet, from GetRssjInfoTask. initializeTyphoonSelection turns the feed into
 * either a no-typhoon message or a listener that stores the picked typhoon and opens
 * TyphoonDetailsPagerFragment. Each resume starts CopyImageFileTask to fetch and show the image,
 * and each pause cancels it.
 */
package com.brinetia.typhoontracker.home.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.commons.constants.ResourceFilename;
import com.brinetia.typhoontracker.commons.constants.UrlConstants;
import com.brinetia.typhoontracker.commons.models.RssjFeedRootData;
import com.brinetia.typhoontracker.commons.models.TyphoonOverview;
import com.brinetia.typhoontracker.home.listeners.OverviewTyphoonSelectionOnClick;
import com.brinetia.typhoontracker.home.tasks.CopyImageFileTask;
import com.brinetia.typhoontracker.home.tasks.GetRssjInfoTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The first screen: the latest satellite image and a picker that opens a typhoon's details.
 */
public class HomeFragment extends Fragment {

    private TyphoonInfoProvider typhoonInfoProvider;
    private ImageView satImageView;
    private TextView typhoonSelectionTextView;

    private CopyImageFileTask copyImageFileTask;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are checked on attach, so the later cast of the activity to
        // MainNavigation cannot fail with a ClassCastException.
        if (!(context instanceof TyphoonInfoProvider && context instanceof MainNavigation)) {
            throw new IllegalArgumentException("Activity must implement the required interface.");
        }
        // Only the provider is kept; the navigation is fetched from getActivity at pick time.
        typhoonInfoProvider = (TyphoonInfoProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_layout, container, false);
        satImageView = (ImageView) view.findViewById(R.id.homeFragment_satImage_imageView);
        typhoonSelectionTextView = (TextView) view.findViewById(R.id.homeFragment_typhoonSelection_textView);

        RssjFeedRootData rssjFeedRootData = typhoonInfoProvider.getRssjFeedData();
        if (rssjFeedRootData != null) {
            initializeTyphoonSelection(rssjFeedRootData);
        } else {
            // The host's own feed read may not be done yet, so the local feed is read here.
            new GetRssjInfoTask(getActivity(), new GetRssjInfoTask.GetRssjInfoTaskCallback() {
                @Override
                public void onInfoRetrieve(RssjFeedRootData root) {
                    initializeTyphoonSelection(root);
                }

                @Override
                public void errorHasOccurred(String errorMessage) {
                    // A failed read is shown the same way as an empty feed.
                    initializeTyphoonSelection(null);
                }
            }).execute();
        }
        return view;
    }

    private void initializeTyphoonSelection(RssjFeedRootData rssjFeedRootData) {
        List<TyphoonOverview> typhoonOverviews = null;
        // Each link in the chain may be null, and any null leads to the no-typhoon message.
        if (rssjFeedRootData != null && rssjFeedRootData.getChannel() != null) {
            typhoonOverviews = rssjFeedRootData.getChannel().getItems();
        }
        if (typhoonOverviews == null || typhoonOverviews.isEmpty()) {
            typhoonSelectionTextView.setText("No typhoon at this time.");
            // Clearing the listener keeps an earlier picker from staying active after the feed
            // turns empty.
            typhoonSelectionTextView.setOnClickListener(null);
            return;
        }
        typhoonSelectionTextView.setOnClickListener(new OverviewTyphoonSelectionOnClick(typhoonOverviews, getFragmentManager(),
                new OverviewTyphoonSelectionOnClick.TyphoonSelectedCallback() {
                    @Override
                    public void onTyphoonSelected(TyphoonOverview typhoon) {
                        MainNavigation mainNavigation = (MainNavigation) getActivity();
                        // null once the fragment is detached, and the pick is then ignored.
                        if (mainNavigation != null) {
                            // Stored before navigating, so the selection is in place when the
                            // details screen is shown.
                            typhoonInfoProvider.setSelectedTyphoon(typhoon);
                            mainNavigation.setMainContent(TyphoonDetailsPagerFragment.newInstance(), typhoon.getHeader());
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity is null when the fragment is detached, and no image task starts.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        copyImageFileTask = new CopyImageFileTask(activity, new CopyImageFileTask.CopyImageFileTaskCallback() {
            @Override
            public void onInfoRetrieve(String filePath) {
                // A null or empty uri makes the ImageLoader show ic_empty.
                String uri = (filePath == null || filePath.isEmpty()) ? null : "file://" + filePath;
                ImageLoader.getInstance().displayImage(uri, satImageView);
            }

            @Override
            public void errorHasOccurred(String errorMessage) {
                ImageLoader.getInstance().displayImage(null, satImageView);
            }
        });
        // Passes the image URL and the local file name that the copy is written under.
        copyImageFileTask.execute(UrlConstants.SAT_IMAGE_URL, ResourceFilename.SAT_IMAGE.fileName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (copyImageFileTask != null) {
            // cancel(true) also interrupts a copy that is still running.
            copyImageFileTask.cancel(true);
        }
    }
}
