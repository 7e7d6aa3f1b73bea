// Stand-in for the in-app billing helper's purchase record (billing services are not rebuilt).
package com.b.a.a.a;

public class m {

    private final String sku;

    public m(String sku) {
        this.sku = sku;
    }

    /** The product id of the purchase. */
    public String b() {
        return sku;
    }
}
