/*
 * Hosts the settings screen. onCreate applies the saved theme and primary colors and installs a
 * SettingsFragment. The activity also offers public actions: confirmation dialogs for clearing
 * data, credits and about dialogs, backup and restore. Each clear dialog hands both buttons to a
 * listener that starts a background task. That task toasts through this activity and, on success,
 * sets one of the key_up_* flags that onCreate resets to false. BackupTask and
 * BackupFailureNotifier reach the fragment through the fragment field.
 */
package com.bravolor.mainmodel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;
import com.bravolor.resources.ListResources;
import com.bravolor.resources.StringIds;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;

public class SettingActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Static references to the most recently created instance, set in onCreate.
	 */
	public static Context context;
	public static Activity activity;
	/**
	 * Copied from the system clock setting on each onCreate.
	 */
	public static boolean isTwentyFourHourFormat;
	Toolbar toolbar;
	
	SettingsFragment fragment;
	
	// Store the default primary color if the user has not chosen one yet
	private void setDefaultPrimaryColor() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPrefs.edit();

		String key = getResources().getString(StringIds.key_primary_color);
		
		// A stored 0 means no color has been chosen yet. A real color of 0, which is fully
		// transparent black, would also be replaced.
		int color = sharedPrefs.getInt(key, 0);
		if (color == 0) {
			String[] primarycolors = getResources().getStringArray(ListResources.primarycolors);
			// Example: if defaultcolorindex is "2", primarycolors[2] is parsed; an index past the
			// end of the array falls back to dark gray.
			int defaultcolorindex = Integer
					.parseInt(getResources().getString(StringIds.defaultcolorindex));
			try {
				color = Color.parseColor(primarycolors[defaultcolorindex]);
			} 
			catch(ArrayIndexOutOfBoundsException err) {
				color = Color.DKGRAY;
			}
			editor.putInt(key, color);
			editor.commit();
		}
	}
	
	public void showClearHistoryDialog() {
		ClearHistoryDialogListener listener = new ClearHistoryDialogListener(this);
		android.support.v7.app.AlertDialog.Builder adb = new android.support.v7.app.AlertDialog.Builder(this);
		adb.setMessage(StringIds.preference_text_clear_history_alert_text).setPositiveButton(
				android.R.string.yes, listener).setNegativeButton(android.R.string.no,
				listener).show();
	}

	/**
	 * Writes with commit, so the value is saved before the method returns. The clear tasks call
	 * this to set their key_up_* flag to true after a successful delete.
	 */
	public void saveBooleanPreference(String key, boolean value) {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void showClearFavoritesDialog() {
		ClearFavoritesListener listener = new ClearFavoritesListener(this);
		// The same listener is passed for both buttons; it acts only on the positive one.
		android.support.v7.app.AlertDialog.Builder adb = new android.support.v7.app.AlertDialog.Builder(this);
		adb.setMessage(StringIds.preference_text_clear_favorite_alert_text).setPositiveButton(
				android.R.string.yes, listener).setNegativeButton(android.R.string.no,
				listener).show();
	}

	public void showClearBookmarksDialog() {
		ClearBookmarksListener listener = new ClearBookmarksListener(this);

		android.support.v7.app.AlertDialog.Builder adb = new android.support.v7.app.AlertDialog.Builder(this);
		adb.setMessage(StringIds.preference_text_clear_bookmark_alert_text).setPositiveButton(
				android.R.string.yes, listener).setNegativeButton(android.R.string.no,
				listener).show();
	}

	public void showClearBookmarkItemsDialog() {
		ClearBookmarkItemsListener listener = new ClearBookmarkItemsListener(this);

		android.support.v7.app.AlertDialog.Builder adb = new android.support.v7.app.AlertDialog.Builder(this);
		adb.setMessage(StringIds.preference_text_clear_bookmark_item_alert_text).setPositiveButton(
				android.R.string.yes, listener).setNegativeButton(android.R.string.no,
				listener).show();
	}

	public void showCredits() {
		AppUtils.logAnalyticsEvent("Settings", "credits", "");

		final String msg = getApplicationContext().getResources().getString(
				StringIds.credits);
		final SpannableString s = new SpannableString(msg);
		Linkify.addLinks(s, Linkify.ALL);

		android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).setMessage(Html
				.fromHtml(msg)).create();

		// The message TextView is looked up only after show(), since the dialog's views exist once
		// it is shown. LinkMovementMethod then makes links in the HTML text respond to taps.
		alertDialog.show();

		((TextView) alertDialog.findViewById(android.R.id.message))
				.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void showAbout() {
		final String msg = getApplicationContext().getResources().getString(
				StringIds.about);
		final SpannableString s = new SpannableString(msg);
		Linkify.addLinks(s, Linkify.ALL);

		android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).setMessage(Html.fromHtml(msg)).create();

		alertDialog.show();

		((TextView) alertDialog.findViewById(android.R.id.message))
				.setMovementMethod(LinkMovementMethod.getInstance());
		AppUtils.logAnalyticsEvent("Settings", "about", "");
	}

	public void backupData() {
		// Backup starts only when external storage is mounted; otherwise a fixed toast is shown
		// and a "no" event is logged.
		boolean sdPresent = AppUtils.isStorageMounted();
		if (!sdPresent) {
			Toast.makeText(getApplication(), "NO EXTERNAL STORAGE FOUND",
					Toast.LENGTH_SHORT).show();
			AppUtils.logAnalyticsEvent("Settings", "backup", "no");
		} else {
			new BackupTask(this).execute(new String[]{""});
		}
	}

	public void restoreData() {
		// There is no storage check here: a missing file surfaces in RestoreTask as an IOException
		// and shows the restore-fail message.
		new RestoreTask(this).execute(new String[]{""});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so the inflated views use it.
		if (AppSettings.isNightMode(getApplicationContext())) 
			AppSettings.applyTheme(true, this);
		else AppSettings.applyTheme(false, this);
		setContentView(LayoutRes.activity_setting);

		SettingActivity.isTwentyFourHourFormat = DateFormat.is24HourFormat(this);

		SettingActivity.activity = this;
		SettingActivity.context = this;
		
		toolbar = (Toolbar) findViewById(IdRes.setting_toolbar);
		setSupportActionBar(toolbar);
		
		// Configure the support action bar
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Resets the four key_up_* flags each time the screen is created; the clear tasks set
		// theirs back to true after a successful delete.
		saveBooleanPreference("key_up_book", false);
		saveBooleanPreference("key_up_book_itm", false);
		saveBooleanPreference("key_up_fav", false);
		saveBooleanPreference("key_up_his", false);
		
		int colorInt = AppSettings.getPrimaryColorValue(this);
		toolbar.setBackgroundColor(colorInt);

		// Status bar coloring needs API 21. The translucent-status flag is cleared and the
		// system-bar-background flag added so that setStatusBarColor takes effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			colorInt = AppSettings.getPrimaryDarkColorValue(this);
			window.setStatusBarColor(colorInt);
		}
		
		setDefaultPrimaryColor();

		fragment = SettingsFragment.newInstance();
		// Set before the transaction commits, giving the fragment a reference to this activity.
		fragment.settingsActivity = this;

		getFragmentManager().beginTransaction()
				.replace(IdRes.content_frame, fragment).commit();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
