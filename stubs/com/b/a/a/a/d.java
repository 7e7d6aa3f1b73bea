// Stand-in for the in-app billing helper (billing services are not rebuilt). It answers unpaid: the
// inventory is empty and a purchase flow ends as cancelled by the user. Only a test's own call to
// setPurchased may record a purchase. Answers arrive on the main thread, as the real helper's do.
package com.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class d {

    static final int RESULT_OK = 0;
    static final int RESULT_ITEM_ALREADY_OWNED = 7;
    static final int RESULT_USER_CANCELLED = -1005;

    private static final Set<String> owned = new HashSet<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private boolean disposed;

    public d(Context context, String base64PublicKey) {
    }

    /** For tests only: records (or forgets) a purchase of the product. */
    public static void setPurchased(String sku, boolean purchased) {
        if (purchased) {
            owned.add(sku);
        } else {
            owned.remove(sku);
        }
    }

    /** Starts the setup; the listener learns the outcome. */
    public void a(final i listener) {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        setupDone = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    listener.a(new k(RESULT_OK, "Setup successful."));
                }
            }
        });
    }

    /** Queries the owned purchases. */
    public void a(final j listener) {
        checkSetupDone("queryInventory");
        final l inventory = new l();
        for (String sku : owned) {
            inventory.add(new m(sku));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    listener.a(new k(RESULT_OK, "Inventory refresh successful."), inventory);
                }
            }
        });
    }

    /** Starts the purchase of a product. No store takes payment here, so an unowned product ends as cancelled. */
    public void a(Activity activity, final String sku, int requestCode, final h listener, String payload) {
        checkSetupDone("launchPurchaseFlow");
        final k result = owned.contains(sku)
                ? new k(RESULT_ITEM_ALREADY_OWNED, "Item already owned.")
                : new k(RESULT_USER_CANCELLED, "User canceled.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    listener.a(result, null);
                }
            }
        });
    }

    /** No purchase screen is ever started, so no activity result belongs to this helper. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        checkSetupDone("handleActivityResult");
        return false;
    }

    /** Disposes of the helper; later calls fail. */
    public void a() {
        disposed = true;
        setupDone = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        checkNotDisposed();
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }
}
