/*
 * Forwards a click on an ad view to the adapter's selectionListener, handing over the AdItem fixed
 * when this listener was created.
 */
package com.bravolor.mainmodel.others;

import android.view.View;

import com.bravolor.mainmodel.appads.AdItem;

class AdItemClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final AdItem ad;

    AdItemClickListener(AppListAdapter adapter, AdItem ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectionListener.onAdSelected(this.ad);
    }
}
