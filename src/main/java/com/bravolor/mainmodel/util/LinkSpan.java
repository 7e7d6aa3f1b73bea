/*
 * Clickable span that passes the URL of its wrapped URLSpan to a StringCallback instead of opening
 * it.
 */
package com.bravolor.mainmodel.util;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {
    private final StringCallback listener;
    private final URLSpan span;

    LinkSpan(StringCallback listener, URLSpan span) {
        this.listener = listener;
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        listener.deliver(span.getURL());
    }

    /**
     * Returns the ClickableSpan class name in place of the default Object form, which would show
     * this class name and a hash code.
     */
    @Override
    public String toString() {
        return "android.text.style.ClickableSpan";
    }
}
