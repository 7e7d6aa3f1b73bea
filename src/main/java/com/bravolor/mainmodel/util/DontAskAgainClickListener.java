/*
 * Handles the yes button of the confirmation dialog: it stores whether to keep asking, then passes
 * the click on to the wrapped listener.
 */
package com.bravolor.mainmodel.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

class DontAskAgainClickListener implements DialogInterface.OnClickListener{
	private final CheckBox checkBox;
	private final Context context;
	private final DialogInterface.OnClickListener listener;
	
	 DontAskAgainClickListener(CheckBox checkBox, Context context, DialogInterface.OnClickListener listener) {
		this.checkBox = checkBox;
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// A ticked box means don't ask again, so the stored flag is its inverse. Because it is
		// saved first, the setting is already updated when listener runs.
		boolean enabled = !checkBox.isChecked();
		AppSettings.setConfirmationDialog(enabled, context);

		listener.onClick(dialogInterface, i);
	}
};
