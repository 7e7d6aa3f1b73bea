/*
 * Dialog click handler for the settings screen: only the positive button acts, starting a
 * ClearHistoryTask on the shared DictionaryDatabase; any other button does nothing here.
 */
package com.bravolor.mainmodel;

import android.content.DialogInterface;

import com.bravolor.mainmodel.util.DictionaryDatabase;

class ClearHistoryDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    ClearHistoryDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                DictionaryDatabase database = DictionaryDatabase.getInstance(activity.getApplicationContext(), null);
                // The single empty string only fills the varargs array; clearHistory never reads
                // its params.
                new ClearHistoryTask(this, database).execute(new String[]{""});
                break;

            default:
                break;
        }
    }

}
