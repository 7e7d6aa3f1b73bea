/*
 * Static helpers used across the app: they rewrite text links, build a full-text search SQL string
 * from a keyword, normalize text, compute the start of the current day and month, unpack gzip
 * data, pick item comparators, show the confirmation and what's-new dialogs, and start intents for
 * rating, sharing and email. The two special-character strings are cached in static fields on
 * first use, so the first Context passed in decides their values for the life of the process.
 * checkVersionUpgrade hands off to VersionCheckTask on a timer, which later calls back into
 * showWhatsNew on the UI thread. showConfirmDialog relies on DontAskAgainClickListener to store
 * the checkbox choice.
 */
package com.bravolor.mainmodel.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.bravolor.mainmodel.AnalyticsApplication;
import com.bravolor.resources.StringIds;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

public class AppUtils {

    /**
     * Lazily filled caches for getSpecialCharacter and getSpecialCharacterBegin; once set, they
     * are never reloaded from resources.
     */
    public static String specialCharacter, specialCharacterBegin;

    /**
     * Replaces every URLSpan in a copy of text with a LinkSpan that passes the URL to listener
     * instead of opening it, and underlines the same range. Start and end are read before
     * removeSpan, because a span's positions can no longer be queried once it is removed. The
     * movement method is what routes taps to ClickableSpan.onClick, and the caller still has to
     * set the returned text on the view.
     */
    public static SpannableString linkifyWithHandler(TextView textView, Spanned text, StringCallback listener) {
        SpannableString s = new SpannableString(text);
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new LinkSpan(listener, span), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new UnderlineSpan(), start, end, 0);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return s;
    }

    public static String getSpecialCharacterBegin(Context c) {
        if (specialCharacterBegin == null) {
            specialCharacterBegin = c.getResources().getString(
                    StringIds.special_character_begining);
        }
        return specialCharacterBegin;
    }

    /**
     * Turns keyword into a quoted pattern and puts it into query through String.format, so query
     * must contain one %s. Each non-space character is set apart from the one before it by a
     * space, and a run of spaces becomes a single separator made of two special characters. With
     * special character X, "ab  c" traces as "a", then "a b", then "a b X X " (the second space
     * adds nothing), then "a b X X c".
     */
    public static String buildSearchQuery(Context c, String query, String keyword) {
        String specialChar = getSpecialCharacter(c);
        String specialCharBegin = getSpecialCharacterBegin(c);

        String str = "";
        boolean isSeparatorAdded = false;

        for (int i = 0; i < keyword.length(); i++) {

            if (keyword.charAt(i) == ' ') {
                if (!isSeparatorAdded) {
                    str += " " + specialChar + " " + specialChar + " ";
                    isSeparatorAdded = true;
                }
            } else {
                if (i == 0 || isSeparatorAdded) {
                    str += keyword.charAt(i);
                } else {
                    str += " " + keyword.charAt(i);
                }
                isSeparatorAdded = false;
            }
        }
        // Doubling single quotes keeps the pattern inside the SQL string literal it is placed in:
        // it's becomes it''s.
        str = str.replace("'", "''");
        // Flag 1 searches for the pattern followed by one special character. Any other flag runs
        // the query twice, joined by UNION ALL: once with the beginning marker in front, and once
        // with the special character and a space in front. A row matching both forms is therefore
        // returned twice.
        if (AppSettings.getCurrentFlag(c) == 1) {
            return String.format(query, "'\"" + str + " " + specialChar + "\"'");
        } else {
            return String.format(query, "'\"" + specialCharBegin + str + "\"'") + " UNION ALL " + String.format(query, "'\"" + specialChar + " " + str + "\"'");
        }
    }

    /**
     * Lower-cases the text with the app locale and applies each character swap from the
     * AppSettings replacer map in the map's iteration order. It then removes everything except
     * letters, digits and spaces, and trims the result. With an empty map, "Héllo, World!" gives
     * "héllo world", because é counts as a letter.
     */
    public static String normalizeText(String text, Context c) {
        String temp = text.toLowerCase(AppSettings.getLocale(c));
        for (Map.Entry<Character, Character> entry : AppSettings.getReplacerMap(c).entrySet()) {
            temp = temp.replace(entry.getKey(), entry.getValue());
        }
        return temp.replaceAll("[^\\p{L}\\p{N} ]+", "").trim();
    }

    /**
     * Adding 0.5 before the int cast rounds half up for non-negative values: 3 dp at density 1.5
     * is 4.5 + 0.5 = 5.0, which gives 5 px.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Applies the same letter, digit and space filter as the end of normalizeText, but without
     * lower-casing or character swaps.
     */
    public static String stripSpecialChars(String text, Context c) {
        return text.replaceAll("[^\\p{L}\\p{N} ]+", "").trim();
    }

    public static String getSpecialCharacter(Context c) {
        if (specialCharacter == null) {
            specialCharacter = c.getResources().getString(StringIds.special_character);
        }
        return specialCharacter;
    }

    /**
     * Returns epoch seconds for local midnight at the start of today in the default time zone. The
     * cast holds only while that value fits below Integer.MAX_VALUE.
     */
    public static int todayStartSeconds() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int)(cal.getTimeInMillis()/1000);


    }

    /**
     * Works like todayStartSeconds, but also moves to day 1, giving local midnight at the start of
     * the current month.
     */
    public static int monthStartSeconds() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return (int)(cal.getTimeInMillis()/1000);


    }

    /**
     * Unpacks gzip bytes and reads them as UTF-8 text. readLine drops line terminators, so the
     * lines are joined with nothing between them: "a\nb" comes back as "ab". Data without a gzip
     * header fails in the GZIPInputStream constructor, before the try. Closing the reader in
     * finally also closes the gzip stream.
     */
    public static String gunzipToString(byte[] data) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        BufferedReader br = new BufferedReader(new InputStreamReader(gzip, "UTF-8"));

        String line;
        String xml = "";
        try {
            while ((line = br.readLine()) != null) {
                xml = xml + line;
            }
        } finally {
            br.close();
        }
        System.out.println("Output String lenght : " + xml.length());
        return xml;
    }

    /**
     * Maps a sort type to an Item comparator: 3 is name ascending, 2 is name descending, 0 is
     * count descending, and any other value, including 1 and negatives, is count ascending. The
     * raw comparators cast their arguments to Item, so the sorted list must hold only Items.
     */
    public static Comparator getSortComparator(int itemSortType){
        Comparator comparator;

        if(itemSortType == 3){
            comparator = new NameAscComparator();
        } else if(itemSortType == 2){
            comparator = new NameDescComparator();

        } else if(itemSortType == 0){
            comparator = new CountDescComparator();
        } else{
            comparator = new CountAscComparator();
        }
        return comparator;
    }

    /**
     * Runs listener straight away, with a null dialog and which set to 0, when ignoreDialog is set
     * or the confirmation setting is off, so listener must accept a null DialogInterface.
     * Otherwise it shows a yes/no dialog with a don't-ask-again checkbox, leaving out the message
     * or title when it is 0. Only yes reaches listener, through DontAskAgainClickListener, which
     * saves the checkbox state first. The no button has no listener and only closes the dialog.
     */
    public static void showConfirmDialog(int message, int title, Context c, boolean ignoreDialog, DialogInterface.OnClickListener listener) {
        if(ignoreDialog == true){
            listener.onClick(null, 0);
        }else{
            if (!AppSettings.isConfirmationDialog(c)) {
                listener.onClick(null, 0);
            } else {
                android.support.v7.app.AlertDialog.Builder confirmationDialog = new android.support.v7.app.AlertDialog.Builder(
                        c);
                final CheckBox checkbox = new CheckBox(c);
                checkbox.setText(Html.fromHtml(c.getResources().getString(
                        StringIds.preference_confirmation_dialog_dont_ask_again)));
                confirmationDialog.setView(checkbox, 30, 10, 30, 10);
                if (message != 0) {
                    confirmationDialog.setMessage(message);
                }
                if (title != 0) {
                    confirmationDialog.setTitle(title);
                }

                confirmationDialog.setPositiveButton(android.R.string.yes,
                        new DontAskAgainClickListener(checkbox, c, listener));
                confirmationDialog.setNegativeButton(android.R.string.no, null);
                confirmationDialog.show();
            }
        }

    }

    /**
     * A stored version of 0 means none has been saved yet, so the startup setting decides.
     * Otherwise the dialog is due only when the installed versionCode is higher and the update
     * setting is on. For example, stored 5 and installed 6 shows the dialog, while stored 6 and
     * installed 6 just saves 6 again. If the package lookup throws, currentVersion stays 0 and
     * that value is what gets stored.
     */
    public static void checkVersionUpgrade(final Activity activity) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(activity);
        int previousVersion = settings.getInt("version_number", 0);
        int currentVersion = 0;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            currentVersion = packageInfo.versionCode;
        } catch (Exception e) {
        }

        if ((previousVersion == 0 && AppSettings.isShowWhatsNewOnStartup(activity)) ||
                (previousVersion != 0 && currentVersion > previousVersion && AppSettings.isShowWhatsNewOnUpdate(activity))) {
            Timer timer = new Timer();
            final TimerTask updateTask = new VersionCheckTask(activity, settings,
                    currentVersion, timer);
            // Shown after a one-second delay on a Timer thread. VersionCheckTask then stores the
            // new version and cancels the timer, which ends its thread.
            timer.schedule(updateTask, 1000);

        } else {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("version_number", currentVersion);
            editor.commit();
        }
    }

    /**
     * Logs a rate event, then opens the store listing through the market scheme. If no activity
     * handles that scheme, it opens the web listing for the same id instead. The id comes from the
     * running package, while shareText and shareApp read it from a string resource.
     */
    public static void rateApp(Activity activity, String screen) {
        AppUtils.logAnalyticsEvent(screen, "rate", "");
        Uri uri = Uri.parse("market://details?id="
                + activity.getApplicationContext().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + activity.getApplicationContext().getPackageName())));
        }
    }

    /**
     * Shares the whole text, part of it, or nothing, followed by the app name and the store web
     * link, through a chooser. Both positions negative keeps the whole text. Start of at least 0
     * with end above 0 uses substring(start, end), which throws if end is past the text or below
     * start. Any other combination shares an empty string. For example, "hello world" with 0 and 5
     * shares "hello".
     */
    public static void shareText(String selectedText, int startPosition, int endPosition, Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (startPosition < 0 && endPosition < 0) {

        } else if (startPosition > -1
                && endPosition > 0) {
            selectedText = selectedText
                    .substring(startPosition,
                            endPosition);
        } else {
            selectedText = "";
        }
        Resources res = context.getResources();
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                selectedText + "\n\n"
                        + res.getString(StringIds.app_name)
                        + "\n"
                        + "https://play.google.com/store/apps/details?id="
                        + res.getString(StringIds.package_id));
        context.startActivity(Intent.createChooser(
                shareIntent, context
                        .getResources().getString(
                                StringIds.share)));
    }

    /**
     * Drops the event without error while getInstance returns null.
     */
    public static void logAnalyticsEvent(String screen, String eventLabel, String eventValue) {
        if(AnalyticsApplication.getInstance() != null){
            AnalyticsApplication.getInstance().sendEvent(screen, eventLabel, eventValue);
        }

    }

    /**
     * Does nothing for a null activity. Otherwise it shows the what's-new string parsed as HTML,
     * with OK to dismiss and a rate button that calls rateApp under the screen name
     * "dialog_what_news".
     */
    public static void showWhatsNew(Activity activity) {
        if (activity != null) {
            String currentVersionString = null;
            try {
                PackageInfo mInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                currentVersionString = mInfo.versionName;
            } catch (Exception e) {

            }
            String title = activity.getString(StringIds.action_whats_new);
            String contents = activity.getString(StringIds.whatsnew);
            android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(Html.fromHtml(contents))
                    .setNegativeButton(StringIds.preference_rate, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rateApp(activity, "dialog_what_news");
                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            // show must run before findViewById, because the dialog's message view does not exist
            // until then. Setting a LinkMovementMethod afterwards makes the HTML links in the
            // message respond to taps.
            dialog.show();
            // Linkify the message
            TextView view = (TextView) dialog.findViewById(android.R.id.message);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED; a read-only mount returns false.
     */
    public static boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs a share event, then offers the app name and store web link, separated by a space, to
     * any app that accepts text/plain, through a chooser titled with the share action string.
     */
    public static void shareApp(Activity activity, String screenName) {
        logAnalyticsEvent(screenName, "share", "");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Resources res = activity.getResources();
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                res.getString(StringIds.app_name)
                        + " "
                        + "https://play.google.com/store/apps/details?id="
                        + res.getString(StringIds.package_id));
        activity.startActivity(Intent.createChooser(sendIntent,
                res.getString(StringIds.action_share)));

    }

    /**
     * Builds a SENDTO intent for the contact address in resources, with the subject made from the
     * feedback subject, a space and the app name. resolveActivity is checked first, so a device
     * with no email app gets a short toast instead of an ActivityNotFoundException from
     * startActivity.
     */
    public static void contactDeveloper(Activity activity, String screenName) {
        logAnalyticsEvent(screenName, "contact", "");
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"
                + activity.getApplicationContext().getResources()
                .getString(StringIds.contact_developer_email)));
        emailIntent
                .putExtra(
                        Intent.EXTRA_SUBJECT,
                        activity.getApplicationContext().getResources()
                                .getString(StringIds.contact_feedback_subject)
                                + " "
                                + activity.getApplicationContext().getResources()
                                .getString(StringIds.app_name));
        if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(emailIntent);
        } else {
            Toast.makeText(
                    activity.getApplicationContext(),
                    StringIds.preference_text_not_found_email_apps,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * whether the active network reports itself connected. getActiveNetworkInfo needs the
     * ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager con = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = con.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                return true;
            } else {
                return false;
            }
        }
    }


}
