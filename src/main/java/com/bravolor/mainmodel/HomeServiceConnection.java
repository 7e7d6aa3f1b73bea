package com.bravolor.mainmodel;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the bound billing service on the activity while the connection lasts; onDestroy unbinds
 * only when one is held.
 */
class HomeServiceConnection implements ServiceConnection {

    final HomeActivity activity;

    HomeServiceConnection(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceBound = com.a.a.a.a_2.a(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceBound = null;
    }

}
