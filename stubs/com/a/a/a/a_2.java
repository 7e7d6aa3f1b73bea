// Stand-in for the in-app billing service interface (billing services are not rebuilt): the type of
// a bound billing service.
package com.a.a.a;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** The service behind a binder, or null for no binder. */
    static a_2 a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof a_2) {
            return (a_2) local;
        }
        return new a_2() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
