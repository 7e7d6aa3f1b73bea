package com.bravolor.mainmodel.others;

/**
 * One span of a parsed text with its bounds and flags, kept so that the span can be set again on a
 * piece of the text.
 */
public class SpanRecord {
    public int start;
    public int end;
    public int flags;
    public Object spanObject;

    public SpanRecord(int start, int end, int flags, Object spanObject) {
        this.start = start;
        this.end = end;
        this.flags = flags;
        this.spanObject = spanObject;
    }
}
