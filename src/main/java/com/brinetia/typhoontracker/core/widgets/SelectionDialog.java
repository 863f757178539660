/*
 * Shows a list of strings under a fixed title: newInstance puts the array in the fragment
 * arguments, and onCreateDialog builds an AlertDialog whose items report taps to the stored
 * listener.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SelectionDialog extends DialogFragment {
    private static final String SELECTION_BUNDLE_KEY = "SELECTION";

    /**
     * Read when the dialog is built, so set it first; its which argument is the index of the
     * tapped item.
     */
    private DialogInterface.OnClickListener onItemSelectedListener;

    public static SelectionDialog newInstance(final String[] selection) {
        final SelectionDialog dialog = new SelectionDialog();
        final Bundle bundle = new Bundle();
        bundle.putStringArray(SELECTION_BUNDLE_KEY, selection);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment must come from newInstance.
        final String[] selection = getArguments().getStringArray(SELECTION_BUNDLE_KEY);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Call this number");
        builder.setItems(selection, onItemSelectedListener);

        return builder.create();
    }

    public void setOnItemSelectedListener(
            final DialogInterface.OnClickListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
