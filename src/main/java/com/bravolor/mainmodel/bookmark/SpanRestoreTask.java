/*
 * Copies owner.spannedText into owner.descriptionText piece by piece. In the background it first
 * records every span's range and flags as a SpanRecord. It then publishes the text in chunks of up
 * to 1000 characters, pausing 100 ms between full chunks. On the UI thread each chunk is appended
 * with the spans clipped to it and rebuilt by type. The task cancels itself once the fragment has
 * no activity.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.bravolor.mainmodel.others.SpanRecord;

import java.util.ArrayList;
import java.util.List;

class SpanRestoreTask extends AsyncTask<String, Integer, Void> {
    final DescriptionFragment owner;
    /**
     * Filled completely in loadSpans before the first chunk is published, so applySpans always
     * sees every record.
     */
    List spans = new ArrayList();

    SpanRestoreTask(DescriptionFragment owner) {
        super();
        this.owner = owner;
    }

    protected Void loadSpans(String... params) {

        if (owner.spannedText != null) {
            // Asking for Object.class returns spans of every type.
            Object[] spanSet = owner.spannedText.getSpans(0, owner.spannedText.length(), Object.class);

            for (int i = 0; i < spanSet.length; i++) {
                int spanStart = owner.spannedText.getSpanStart(spanSet[i]);
                int spanEnd = owner.spannedText.getSpanEnd(spanSet[i]);
                int flags = owner.spannedText.getSpanFlags(spanSet[i]);

                // Span bounds are clamped to the text, so later intersections stay inside it.
                if (spanStart < 0) {
                    spanStart = 0;
                }

                if (spanEnd > owner.spannedText.length()) {
                    spanEnd = owner.spannedText.length();
                }

                SpanRecord pack = new SpanRecord(spanStart, spanEnd, flags, spanSet[i]);
                spans.add(pack);
            }

            // Example with 2350 characters: the chunks published are (0, 1000), then (1000, 2000),
            // then (2000, 2350), and remaining ends at 0. A length of exactly 2000 gives two full
            // chunks.
            int remaining = owner.spannedText.length();
            int start = 0;

            // Publish the text in chunks of 1000 characters
            while (remaining > 0 && !isCancelled()) {
                if (remaining / 1000 > 0) {
                    // The third value is the chunk size, 1000, which applySpans reads as
                    // totalLength.
                    publishProgress(1000 * start, 1000 * (start + 1), 1000);
                    remaining = remaining - 1000;
                    start++;
                    try {
                        // The pause spreads the appends over time on the UI thread instead of
                        // queuing them all at once.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if ((remaining % 1000) > 0) {
                    // The last partial chunk runs from the current offset to the end of the text,
                    // with no pause after it.
                    publishProgress(1000 * start, 1000 * start + remaining % 1000, 1000);
                    remaining = remaining - remaining % 1000;
                }
            }
        }
        return null;
    }

    protected void applySpans(Integer... progress) {
        super.onProgressUpdate(progress);
        int startIndex = progress[0];
        int endIndex = progress[1];
        int totalLength = progress[2];

        if (owner.getActivity() != null) {
            // The builder starts from the plain string of the chunk, so no spans carry over; they
            // are re-added from the records below.
            SpannableStringBuilder builder = new SpannableStringBuilder(owner.spannedText.subSequence(startIndex, endIndex).toString());

            for (SpanRecord span : (List<SpanRecord>) spans) {
                // The span is intersected with the chunk and shifted to chunk-relative offsets.
                // For example, a span over 950–1100 in chunk 1000–2000 becomes 1000–1100, which is
                // set at 0–100.
                int start = Math.max(startIndex, span.start);
                int end = Math.min(endIndex, span.end);

                // Spans that do not overlap this chunk are skipped.
                if (end > start) {
                    // The class name comes from the text before '@' in toString, and it must match
                    // exactly, so subclasses take the final branch.
                    String className = span.spanObject.toString();

                    if (className.indexOf("@") > -1) {
                        className = className.substring(0, className.indexOf("@"));
                    }

                    // The matched types get a new span for each chunk; the style span keeps the
                    // recorded style.
                    if (className.equals("android.text.style.StrikethroughSpan"))
                        builder.setSpan(new StrikethroughSpan(), start - startIndex, end - startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    else if (className.equals("android.text.style.StyleSpan")) {
                        StyleSpan sp = (StyleSpan) span.spanObject;
                        builder.setSpan(new StyleSpan(sp.getStyle()), start - startIndex, end - startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (className.equals("android.text.style.UnderlineSpan"))
                        builder.setSpan(new UnderlineSpan(), start - startIndex, end - startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    else if (className.equals("android.text.style.ClickableSpan")) {
                        ClickableSpan cspan = (ClickableSpan) span.spanObject;
                        builder.setSpan(new SpanClickWrapper(this, cspan), start - startIndex, end - startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else
                        builder.setSpan(span.spanObject, start - startIndex, end - startIndex, 0);
                }
            }

            owner.descriptionText.append(builder);

            // totalLength is always 1000, so the first chunk animates only when it is shorter than
            // that, meaning the whole text is under 1000 characters.
            if (startIndex == 0 && endIndex < totalLength) {
                owner.descriptionText.setAlpha(0);

                AnimatorSet translate = new AnimatorSet();
                // The text fades from transparent to opaque while moving up 2 px into place, over
                // 250 ms.
                ObjectAnimator yTranslate = ObjectAnimator.ofFloat(owner.descriptionText, "translationY", 2, 0);
                translate.play(ObjectAnimator.ofFloat(owner.descriptionText, "alpha", 0, 1)).with(yTranslate);

                translate.setDuration(250);
                translate.start();
            }
        } else {
            // Cancelling makes the isCancelled check in the background loop stop publishing
            // further chunks.
            this.cancel(true);
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        return loadSpans(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        applySpans(values);
    }
}
