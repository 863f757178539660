/*
 * Opens a single-choice dialog listing typhoon overviews when a view is clicked. On OK it writes
 * the chosen typhoon's name into that view and reports the choice through TyphoonSelectedCallback.
 * The picked position lives in a field that outlives each dialog, so reopening the dialog
 * preselects the last choice.
 */
package com.brinetia.typhoontracker.home.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brinetia.typhoontracker.commons.models.TyphoonOverview;
import com.brinetia.typhoontracker.core.ui.ListableItemFragment;

import java.util.List;

public class OverviewTyphoonSelectionOnClick implements View.OnClickListener {

    /**
     * -1 means nothing has been picked yet; the value changes as soon as a row is tapped, before
     * OK is pressed.
     */
    private int selectedTyphoonIndex = -1;

    private final FragmentManager fragmentManager;
    private final TyphoonSelectedCallback callback;
    private final List<TyphoonOverview> typhoonItemList;

    public OverviewTyphoonSelectionOnClick(List<TyphoonOverview> typhoonItemList, FragmentManager fragmentManager, TyphoonSelectedCallback callback) {
        this.typhoonItemList = typhoonItemList;
        this.fragmentManager = fragmentManager;
        this.callback = callback;
    }

    @Override
    public void onClick(View typhoonSelectionView) {
        DialogInterface.OnClickListener onItemSelectedListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records the tapped row even if the dialog is then dismissed without OK, so that
                // row becomes the next default position.
                selectedTyphoonIndex = which;
            }
        };

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Skips both the text update and the callback when no row has ever been tapped.
                // The clicked view must be a TextView, or the cast below throws.
                if (selectedTyphoonIndex != -1) {
                    TyphoonOverview overview = typhoonItemList.get(selectedTyphoonIndex);
                    ((TextView) typhoonSelectionView).setText(getTyphoonName(overview));
                    callback.onTyphoonSelected(overview);
                }

            }
        };


        ListableItemFragment listableItemFragment = new ListableItemFragment();
        listableItemFragment.setTitle("Select a Typhoon");
        listableItemFragment.setListableItems(typhoonItemList);
        listableItemFragment.setOnItemSelectedListener(onItemSelectedListener);
        listableItemFragment.setDefaultPosition(selectedTyphoonIndex);
        listableItemFragment.setOkButtonListener(okListener);
        listableItemFragment.setOkButtonLabel("OK");
        listableItemFragment.show(fragmentManager, null);
    }

    /**
     * Returns the text between the first colon and the next one, untrimmed, so "Label: Name" gives
     * " Name". A title with no colon comes back whole.
     */
    private String getTyphoonName(TyphoonOverview overview) {
        String title = overview.getTitle();
        String[] titleParts = title.split(":");
        if (titleParts.length >= 2) {
            return titleParts[1];
        } else {
            return title;
        }
    }

    public interface TyphoonSelectedCallback {
        void onTyphoonSelected(TyphoonOverview typhoon);
    }
}
