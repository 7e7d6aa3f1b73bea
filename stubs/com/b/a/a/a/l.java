// Stand-in for the in-app billing helper's inventory (billing services are not rebuilt): the purchases
// the user owns.
package com.b.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class l {

    private final Map<String, m> purchases = new HashMap<String, m>();

    void add(m purchase) {
        purchases.put(purchase.b(), purchase);
    }

    /** The purchase of the given product, or null when it is not owned. */
    public m a(String sku) {
        return purchases.get(sku);
    }

    /** Whether the given product is owned. */
    public boolean b(String sku) {
        return purchases.containsKey(sku);
    }
}
