// Stand-in for the in-app billing helper's result (billing services are not rebuilt): a response code
// and its message.
package com.b.a.a.a;

public class k {

    private final int response;
    private final String message;

    public k(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** The response code: 0 is success, -1005 a cancelled purchase, 7 an item already owned. */
    public int a() {
        return response;
    }

    public String b() {
        return message;
    }

    public boolean c() {
        return response == 0;
    }

    public boolean d() {
        return !c();
    }
}
