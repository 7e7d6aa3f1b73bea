/*
 * ClickableSpan that passes clicks to the wrapped span. SpanRestoreTask uses it to put clickable
 * spans back onto the rebuilt chunks of the description text.
 */
package com.bravolor.mainmodel.bookmark;

import android.text.style.ClickableSpan;
import android.view.View;

class SpanClickWrapper extends ClickableSpan {

    final SpanRestoreTask outer;
    private final ClickableSpan span;

    SpanClickWrapper(SpanRestoreTask outer, ClickableSpan span) {
        super();
        this.outer = outer;
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        span.onClick(widget);
    }
}
