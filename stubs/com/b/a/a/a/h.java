// Stand-in for the in-app billing helper's purchase-finished listener (billing services are not rebuilt).
package com.b.a.a.a;

public interface h {
    void a(k result, m purchase);
}
