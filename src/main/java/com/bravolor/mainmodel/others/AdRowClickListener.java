/*
 * Click handler for one ad row that passes its bound ad to the owning list adapter's selection
 * listener when the row is tapped.
 */
package com.bravolor.mainmodel.others;

import android.view.View;

import com.bravolor.mainmodel.appads.AdItem;

class AdRowClickListener implements View.OnClickListener {
    private final AdItem ad;
    final AppListAdapter owner;

    AdRowClickListener(AppListAdapter owner, final AdItem ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        this.owner.selectionListener.onAdSelected(ad);
    }
}
