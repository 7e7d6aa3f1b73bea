/*
 * Gives Html.fromHtml output list and strikethrough formatting through handleTag. ul items get a
 * bullet, ol items get a bold running number and, on close, a leading margin, and strike or s text
 * gets a StrikethroughSpan. Open lists are tracked on tagStack, with one counter per open ol on
 * orderStack. Ordered items and strike runs start as zero-length SPAN_MARK_MARK spans at the end
 * of the text and become real spans when their closing tag arrives. SearchResultAdapter creates a
 * fresh handler for every fromHtml call.
 */
package com.bravolor.mainmodel.others;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

public class HtmlListTagHandler implements Html.TagHandler {
    /**
     * Names of open ul and ol tags, innermost on top; li handling peeks it, so an li outside any
     * list makes peek throw EmptyStackException.
     */
    Stack tagStack = new Stack();
    /**
     * One Integer per open ol, holding the number its next li will show, starting at 1.
     */
    Stack orderStack = new Stack();

    public HtmlListTagHandler() {

    }

    // Returns the last span of the given kind that was marked with SPAN_MARK_MARK (17).
    private static Object findLastSpan(Editable text, Class kind) {
        Object[] spans = text.getSpans(0, text.length(), kind);
        Object found = null;
        if (spans.length != 0) {
            // Scans from the end, so the most recent opening marker wins. Returns null when no
            // span of the kind carries SPAN_MARK_MARK.
            int index = spans.length;

            do {
                if (index <= 0) {
                    return found;
                }

                if (text.getSpanFlags(spans[index - 1]) == Spanned.SPAN_MARK_MARK) {
                    found = spans[index - 1];
                    return found;
                }

                --index;
            } while (true);
        } else {
            return found;
        }
    }

    /**
     * Unlike findLastSpan, ignores span flags and takes the last span getSpans returns, or null
     * when there is none.
     */
    private static Object lastSpanOf(Spanned text, Class kind) {
        Object[] spans = text.getSpans(0, text.length(), kind);
        return spans.length == 0 ? null : spans[spans.length - 1];
    }

    // Replaces the last marker span of the given kind with the given spans, covering up to the end of the text.
    private static void replaceSpans(Editable text, Class kind, Object... replacements) {
        int end = text.length();
        Object marker = lastSpanOf(text, kind);
        int start = text.getSpanStart(marker);
        text.removeSpan(marker);
        // A marker already at the end means the item added no text, so it is only removed, with no
        // replacement set.
        if (start != end) {
            int index = 0;

            do {
                if (index >= replacements.length) {
                    return;
                }

                // Exclusive at both ends, so text appended later is not pulled into the span.
                text.setSpan(replacements[index], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ++index;
            } while (true);
        }
    }

    private static void appendSpan(Editable text, Object span) {
        int len = text.length();
        text.setSpan(span, len, len, Spanned.SPAN_MARK_MARK);
    }

    /**
     * Opening drops a zero-length mark. Closing finds the latest mark and removes it, then, unless
     * nothing was appended since, sets a strikethrough from the mark to the current end.
     */
    private void toggleStrike(boolean opening, Editable output) {
        int len = output.length();
        if (opening) {
            output.setSpan(new StrikethroughSpan(), len, len, Spanned.SPAN_MARK_MARK);
        } else {
            Object removeStrike = findLastSpan(output, StrikethroughSpan.class);
            int where = output.getSpanStart(removeStrike);
            output.removeSpan(removeStrike);
            if (where != len) {
                output.setSpan(new StrikethroughSpan(), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tag names are compared ignoring case, except that only a lowercase s counts as strike.
        if (!tag.equalsIgnoreCase("strike") && !tag.equals("s")) {
            if (tag.equalsIgnoreCase("ul")) {
                if (opening) {
                    this.tagStack.push(tag);
                } else {
                    this.tagStack.pop();
                    output.append("\n");
                }
            } else if (tag.equalsIgnoreCase("ol")) {
                if (opening) {
                    this.tagStack.push(tag);
                    this.orderStack.push(1);
                } else {
                    this.tagStack.pop();
                    this.orderStack.pop();
                    output.append("\n");
                }
            } else if (tag.equalsIgnoreCase("li")) {
                int formattedTagLength;
                if (opening) {
                    // Each item starts on its own line; no newline is added at the very start of
                    // the text or after one already there.
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }

                    String parentList = (String) this.tagStack.peek();
                    if (parentList.equalsIgnoreCase("ol")) {
                        // Marks where this ordered item begins, so the margin span applied at its
                        // closing tag covers the whole item.
                        appendSpan(output, new ListItemMarker());
                        formattedTagLength = output.length();
                        output.append("\t\t\t" + this.orderStack.peek().toString() + ". ");
                        // Only the prefix is bold; with the counter at 3 the bold run is three
                        // tabs, 3, a period and a space.
                        output.setSpan(new StyleSpan(Typeface.BOLD), formattedTagLength, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        this.orderStack.push((Integer) this.orderStack.pop() + 1);
                    } else if (parentList.equalsIgnoreCase("ul")) {
                        output.append("\t\t\t \u2022 ");
                    }
                } else if (((String) this.tagStack.peek()).equalsIgnoreCase("ul")) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                } else if (((String) this.tagStack.peek()).equalsIgnoreCase("ol")) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }

                    // The margin is 0 with one open list and 50 otherwise: a stack of 2 gives 50,
                    // and 3 gives 100 - 50 = 50.
                    formattedTagLength = 50 * (this.tagStack.size() - 1);
                    if (this.tagStack.size() > 2) {
                        formattedTagLength -= (this.tagStack.size() - 2) * 50;
                    }

                    replaceSpans(output, ListItemMarker.class, new LeadingMarginSpan.Standard(formattedTagLength));
                }
            }
        } else {
            this.toggleStrike(opening, output);
        }

    }
}
