package com.bravolor.mainmodel.bookmark;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;

import com.bravolor.mainmodel.others.HtmlListTagHandler;
import com.bravolor.mainmodel.util.AppUtils;

import java.io.IOException;

import app.text.phonetic.PhoneticFormatter;

/**
 * Parses the entry's body off the UI thread: the gzipped body is unpacked, its dictionary markup
 * and phonetics are turned into HTML by PhoneticFormatter, and the HTML into spans. On the UI
 * thread its links are pointed at the owner, and the text is shown once the entrance has ended.
 */
class LoadHtmlTask extends AsyncTask<Void, Void, Spanned> {
    final DescriptionFragment owner;
    private final PhoneticFormatter formatter;

    LoadHtmlTask(DescriptionFragment owner) {
        this.owner = owner;
        // Made here, on the UI thread, while the fragment's activity is at hand.
        this.formatter = new PhoneticFormatter(owner.getActivity());
    }

    @Override
    protected Spanned doInBackground(Void... params) {
        String body = "";
        if (owner.item.data != null) {
            try {
                body = AppUtils.gunzipToString(owner.item.data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String html = formatter.format(owner.item.name, body);
        return Html.fromHtml(html, null, new HtmlListTagHandler());
    }

    @Override
    protected void onPostExecute(Spanned result) {
        if (owner.getActivity() == null) {
            return;
        }
        owner.spannedText = AppUtils.linkifyWithHandler(owner.descriptionText, result, owner);
        // Share and the selection actions cut their text from item.path with the text view's
        // offsets, so it holds the same plain text.
        owner.item.path = owner.spannedText.toString();
        if (owner.animFinished) {
            new SpanRestoreTask(owner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }
}
