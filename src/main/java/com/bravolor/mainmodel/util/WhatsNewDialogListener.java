/*
 * Dialog click handler that calls AppUtils.rateApp with the stored activity and the WhatsNewDialog
 * label, whichever button was pressed.
 */
package com.bravolor.mainmodel.util;

import android.app.Activity;
import android.content.DialogInterface;

class WhatsNewDialogListener implements DialogInterface.OnClickListener {

  private final Activity activity;

  WhatsNewDialogListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    AppUtils.rateApp(activity, "WhatsNewDialog");
  }
}
