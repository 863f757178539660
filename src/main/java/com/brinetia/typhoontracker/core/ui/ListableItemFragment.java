package com.brinetia.typhoontracker.core.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinetia.typhoontracker.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Fragment class to create List dialog
 *
 *
 */
public class ListableItemFragment extends DialogFragment {

	/**
	 * Log TAG
	 */
	private static final String TAG = ListableItemFragment.class.getName();

	/**
	 * Default positive button Label
	 */
	private static final String DEFAULT_POSITIVE_BUTTON_LABEL = "Select";

	/**
	 * Default negative button Label
	 */
	private static final String DEFAULT_NEGATIVE_BUTTON_LABEL = "Cancel";

	/** Title of the dialog */
	private String title = null;
	
	/** Position selected initially */
	private int defaultPosition = 0;
	
	/** Data to be injected for the dialog population */
	private List<? extends Listable> listableItems = null;

	/** on item selected listener */
	private DialogInterface.OnClickListener onItemSelectedListener = null;

	/** positive button click listener */
	private DialogInterface.OnClickListener okButtonListener = null;
	
	/** negative button click listener */
	private DialogInterface.OnClickListener cancelButtonListener = null;

	/** positive button label */
	private String okButtonLabel = null;

	/** negative button label */
	private String cancelButtonLabel = null;

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Title, items, labels and listeners are held only in fields set before the dialog is
		// shown. They are not stored in the arguments or the saved state.
		super.setRetainInstance(false);
		// Recreated by the system, for example after a rotation, the fields are empty again, so
		// the dialog is closed rather than shown without items or listeners.
		if (savedInstanceState != null && listableItems == null) {
			setShowsDialog(false);
			dismiss();
		}
		
		// Null when no items were set or the list is empty.
		final String[] items = convertToArray();
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.app_dialog_style);

		builder.setTitle(title);

		// defaultPosition is the index checked at start (0 by default). In AlertDialog, -1 means
		// no item is checked.
		builder.setSingleChoiceItems(items, defaultPosition, onItemSelectedListener);

		// OK button
		if (okButtonListener == null) {
		// With no listener, the default "Select" label is used and okButtonLabel is ignored. The
		// button only closes the dialog, because AlertDialog dismisses itself after any button
		// click.
		builder.setPositiveButton(DEFAULT_POSITIVE_BUTTON_LABEL, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						return;
					}
				});
		} else {
			builder.setPositiveButton(okButtonLabel, okButtonListener);
		}

		// cancel button
		if (cancelButtonListener != null) {
			// The cancel button exists only when a listener is set. A label alone adds no button.
			builder.setNegativeButton(cancelButtonLabel, cancelButtonListener);
		}

		Dialog dialog = builder.create();
		// Clears the default window background so only what the dialog style draws is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		return dialog;
	}

	/**
	 * Unless One decides to use listableItems, convert the data to an array<>
	 * @return the array version
	 */
	private String[] convertToArray() {
		// Returns null rather than an empty array when the list is null or empty.
		String[] itemsArray = null;
		if(listableItems != null && listableItems.size() > 0) {
			final List<String> itemsList = new LinkedList<>();
			// Headers keep list order, so the index passed to the item listener is the position in
			// listableItems.
			for (final Listable listable : listableItems) {
				itemsList.add(listable.getHeader());
			}
			itemsArray = itemsList.toArray(new String[itemsList.size()]);
		}
		return itemsArray;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Index into the list given to setListableItems.
	 */
	public void setDefaultPosition(int defaultPosition) {
		this.defaultPosition = defaultPosition;
	}

	public void setListableItems(List<? extends Listable> listableItems) {
		this.listableItems = listableItems;
	}

	public void setOnItemSelectedListener(DialogInterface.OnClickListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	public void setOkButtonListener(DialogInterface.OnClickListener okButtonListener) {
		this.okButtonListener = okButtonListener;
	}

	public void setOkButtonLabel(String okButtonLabel) {
		this.okButtonLabel = okButtonLabel;
	}

	public void setCancelButtonListener(DialogInterface.OnClickListener cancelButtonListener) {
		this.cancelButtonListener = cancelButtonListener;
	}

	public void setCancelButtonLabel(String cancelButtonLabel) {
		this.cancelButtonLabel = cancelButtonLabel;
	}

}
