/*
 * Dialog button handler that closes the dialog whichever button was pressed.
 */
package com.bravolor.mainmodel.util;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
