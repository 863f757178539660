/*
 * Asks the user to confirm an action: newInstance stores the title, message and button label in
 * the arguments, onCreateDialog rebuilds an AlertDialog from them, and the positive button calls
 * the ConfirmHandler if one is set.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ConfirmationDialog extends DialogFragment {
    private static final String TITLE_ARG_KEY = "TITLE";
    private static final String MESSAGE_ARG_KEY = "MESSAGE";
    private static final String CONFIRM_LABEL_KEY = "CONFIRM_LABEL";

    /**
     * Not saved in the arguments, so a dialog the framework recreates has no handler until
     * setConfirmHandler is called again; until then confirming does nothing.
     */
    private ConfirmHandler confirmHandler;

    public static ConfirmationDialog newInstance(final String title, final String message,
                                                 final String confirmLabel) {
        final ConfirmationDialog dialog = new ConfirmationDialog();
        // Arguments are used instead of constructor fields because the fragment manager keeps them
        // when it rebuilds the fragment.
        final Bundle bundle = new Bundle();
        bundle.putString(TITLE_ARG_KEY, title);
        bundle.putString(MESSAGE_ARG_KEY, message);
        bundle.putString(CONFIRM_LABEL_KEY, confirmLabel);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle args = getArguments();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With no arguments, the builder gets no title, message or buttons.
        if (args != null) {
            final String title = args.getString(TITLE_ARG_KEY);
            final String message = args.getString(MESSAGE_ARG_KEY);
            final String confirmLabel = args.getString(CONFIRM_LABEL_KEY);

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(confirmLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (confirmHandler != null) {
                        confirmHandler.onConfirm();
                    }
                }
            });
            // With a null listener the Cancel tap only dismisses the dialog.
            builder.setNegativeButton("Cancel", null);
        }
        return builder.create();
    }

    public void setConfirmHandler(final ConfirmHandler confirmHandler) {
        this.confirmHandler = confirmHandler;
    }

    public interface ConfirmHandler {
        void onConfirm();
    }
}
