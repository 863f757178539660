/*
 * Shows the app disclaimer as an alert dialog in the app dialog style, with a fixed title, the
 * logo icon and the disclaimer string resource, and no buttons set.
 */
package com.brinetia.typhoontracker.core.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinetia.typhoontracker.R;

/**
 * Fragment for the disclaimer dialog
 *
 *
 */
public class DisclaimerDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.app_dialog_style);

        builder.setTitle("Typhoon Tracker");
        builder.setIcon(R.drawable.ic_logo_transparent);
        builder.setMessage(R.string.disclaimer);

        final Dialog dialog = builder.create();
        // create() must run before getWindow() has a window to change; the default window
        // background is replaced with a transparent one.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }
}
