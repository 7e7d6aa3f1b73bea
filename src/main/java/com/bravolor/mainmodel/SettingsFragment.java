/*
 * A preference screen hosted by SettingActivity. onCreate loads the preferences, removes the
 * backup category where backup is unsupported, and fills in the version and the volume-key
 * summaries. Clicks are matched by key and handed to the activity's dialogs and tasks. Value
 * changes are heard only between onResume and onPause; night mode, colour, layout and font changes
 * set flags in AppSettings for HomeActivity. The colour picker writes its choice straight to the
 * shared preferences, and that write comes back through onSharedPreferenceChanged.
 */
package com.bravolor.mainmodel;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.app.AppCompatDelegate;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravolor.mainmodel.colorpicker.calendarstock.ColorSwatchAdapter;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.resources.ConfigIds;
import com.bravolor.resources.ListResources;
import com.bravolor.resources.StringIds;

/**
 * The preferences of SettingActivity. Clicks go to the activity's dialogs and tasks; a changed
 * value sets the flag that tells HomeActivity what to redo when the user goes back to it.
 */
public class SettingsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

	/**
	 * Public, so it can be set before onCreate; otherwise onCreate takes it from the hosting
	 * activity.
	 */
	public SettingActivity settingsActivity;
	public Preference backupPreference;
	/**
	 * Kept so that onClick can close the picker once a swatch is chosen.
	 */
	android.support.v7.app.AlertDialog colorDialog;

	public static SettingsFragment newInstance() {
		return new SettingsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast fails with a ClassCastException if the fragment is hosted by anything other
		// than a SettingActivity.
		if (settingsActivity == null)
			settingsActivity = (SettingActivity) getActivity();
		addPreferencesFromResource(ConfigIds.prefs);

		backupPreference = findPreference(getString(StringIds.key_backup));
		// Where backup is unsupported, the whole category is dropped, so showLastBackup reads the
		// storage only where the backup preference is on screen.
		if (!AppSettings.isBackupSupported(settingsActivity))
			getPreferenceScreen().removePreference(findPreference("key_backup_category"));
		else
			showLastBackup();

		try {
			// The version name from the package manager becomes the summary; on
			// NameNotFoundException the trace is printed and the summary stays as defined in the
			// resource.
			findPreference(getString(StringIds.key_version)).setSummary(settingsActivity
					.getPackageManager().getPackageInfo(settingsActivity.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		updateVolumeSummary();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed and released in onPause, so changes made while the
		// fragment is paused never reach onSharedPreferenceChanged.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
		String key = preference.getKey();
		// A preference with no key is left unhandled, and false lets the framework treat the click
		// as not consumed.
		if (key == null)
			return false;
		if (key.equals(getString(StringIds.key_primary_color)))
			showColorPicker();
		else if (key.equals(getString(StringIds.key_history_clear)))
			settingsActivity.showClearHistoryDialog();
		else if (key.equals(getString(StringIds.key_favorite_list_clear)))
			settingsActivity.showClearFavoritesDialog();
		else if (key.equals(getString(StringIds.key_bookmarks_clear)))
			settingsActivity.showClearBookmarksDialog();
		else if (key.equals(getString(StringIds.key_bookmark_items_clear)))
			settingsActivity.showClearBookmarkItemsDialog();
		else if (key.equals(getString(StringIds.key_backup)))
			settingsActivity.backupData();
		else if (key.equals(getString(StringIds.key_restore)))
			settingsActivity.restoreData();
		else if (key.equals(getString(StringIds.key_contact)))
			AppUtils.contactDeveloper(settingsActivity, "Settings");
		else if (key.equals(getString(StringIds.key_rate)))
			AppUtils.rateApp(settingsActivity, "Settings");
		else if (key.equals(getString(StringIds.key_credits)))
			settingsActivity.showCredits();
		else if (key.equals(getString(StringIds.key_about)))
			settingsActivity.showAbout();
		else
			return super.onPreferenceTreeClick(screen, preference);
		// Returning true marks the click as consumed, so the base class does not handle it as
		// well.
		return true;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		if (key.equals(getString(StringIds.key_night_mode))) {
			boolean night = AppSettings.isNightMode(settingsActivity);
			// The default night mode applies to the whole app. The flag tells HomeActivity to redo
			// its theme, and recreate rebuilds this activity at once in the new mode.
			AppCompatDelegate.setDefaultNightMode(night
					? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
			AppSettings.setNightModeChanged(true, settingsActivity);
			settingsActivity.recreate();
		} else if (key.equals(getString(StringIds.key_primary_color))) {
			// A new colour needs HomeActivity to be recreated, but this activity only repaints its
			// toolbar, without a recreate.
			AppSettings.setRecreateActivity(settingsActivity, true);
			settingsActivity.toolbar.setBackgroundColor(AppSettings.getPrimaryColorValue(settingsActivity));
		} else if (key.equals(getString(StringIds.key_desc_pos_type))) {
			AppSettings.setRecreateActivity(settingsActivity, true);
		} else if (key.equals(getString(StringIds.key_font_size))) {
			// Font size sets only the lighter changed flag, not a recreate.
			AppSettings.setChanged(settingsActivity, true);
		} else if (key.equals(getString(StringIds.key_volume_buttons))) {
			updateVolumeSummary();
		}
	}

	/**
	 * A grid of the primarycolors swatches; the stored color carries the check mark.
	 */
	void showColorPicker() {
		GridView grid = new GridView(settingsActivity);
		// Five swatches per row.
		grid.setNumColumns(5);
		// The adapter receives the colour strings, the stored colour so it can mark it, and this
		// fragment as each swatch's click listener.
		grid.setAdapter(new ColorSwatchAdapter(settingsActivity,
				getResources().getStringArray(ListResources.primarycolors),
				AppSettings.getPrimaryColorValue(settingsActivity), this));
		colorDialog = new android.support.v7.app.AlertDialog.Builder(settingsActivity)
				.setTitle(StringIds.preference_select_color_title).setView(grid).show();
	}

	/**
	 * A swatch was tapped: its color string is the view's tag.
	 */
	@Override
	public void onClick(View swatch) {
		// The tag is a colour string such as "#3F51B5", which parseColor turns into the int
		// 0xFF3F51B5. commit writes at once, and onSharedPreferenceChanged then repaints the
		// toolbar and sets the recreate flag.
		PreferenceManager.getDefaultSharedPreferences(settingsActivity).edit()
				.putInt(getString(StringIds.key_primary_color), Color.parseColor((String) swatch.getTag()))
				.commit();
		colorDialog.dismiss();
	}

	/**
	 * Lists the chosen volume-key actions, or says that the keys only change the volume.
	 */
	private void updateVolumeSummary() {
		MultiSelectListPreference volume = (MultiSelectListPreference) findPreference(
				getString(StringIds.key_volume_buttons));
		Set<String> chosen = volume.getValues();
		List<CharSequence> names = new ArrayList<CharSequence>();
		// Entry values are walked in list order, so the summary keeps that order. For example,
		// with entry values [a, b, c], entries [A, B, C] and chosen {b, a}, the summary is "A, B".
		for (int i = 0; i < volume.getEntryValues().length; i++)
			if (chosen.contains(volume.getEntryValues()[i].toString()))
				names.add(volume.getEntries()[i]);
		// With nothing chosen, the summary says the keys do nothing.
		volume.setSummary(names.isEmpty() ? getString(StringIds.preference_volume_buttons_do_nothing)
				: TextUtils.join(", ", names));
	}

	/**
	 * Shows the backup file that is already on the storage, if any.
	 */
	private void showLastBackup() {
		// The backup sits at backupPath under external storage, named after the package with
		// ".backup" added.
		File backupFile = new File(Environment.getExternalStorageDirectory(), AppSettings.backupPath
				+ File.separator + settingsActivity.getPackageName() + ".backup");
		if (!backupFile.exists())
			return;
		try {
			// The file is gzip-compressed UTF-8 text, and the whole JSON object is read from its
			// first line.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new GZIPInputStream(new FileInputStream(backupFile)), "UTF-8"));
			String json = reader.readLine();
			reader.close();
			JSONObject backup = new JSONObject(json);
			// The backup counts as available only when its "name" matches this app's package name.
			updateBackupSummary(backup, backupFile.getAbsolutePath(),
					settingsActivity.getPackageName().equals(backup.optString("name")));
		} catch (IOException | JSONException e) {
			// Read or parse errors are only printed, and the backup preference keeps its resource
			// title and summary.
			e.printStackTrace();
		}
	}

	/**
	 * Titles the backup preference as available (or not, for a file that restore would refuse) and
	 * sums the backup up: when it was made, its version, what it holds and where it is.
	 */
	public void updateBackupSummary(JSONObject backup, String path, boolean available)
			throws JSONException {
		// The timestamp is in epoch milliseconds. With the 24-hour setting a time shows as 14:05;
		// otherwise it shows as 2:05 PM.
		String time = new SimpleDateFormat(SettingActivity.isTwentyFourHourFormat
				? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd h:mm a", Locale.getDefault())
				.format(new Date(backup.getLong("timestamp")));
		// getLong, getInt and getJSONArray throw when a key is missing. The method then stops
		// before touching the title or summary, and the JSONException goes to the caller.
		String summary = getString(StringIds.preference_backup_last_backup) + " " + time + ", "
				+ getString(StringIds.preference_backup_version) + " " + backup.getInt("version")
				+ "\n" + getString(StringIds.preference_backup_favorities) + " "
				+ backup.getJSONArray("favority").length() + ", "
				+ getString(StringIds.preference_backup_history_list) + " "
				+ backup.getJSONArray("history").length() + ", "
				+ getString(StringIds.preference_backup_bookmarks) + " "
				+ backup.getJSONArray("bookmark").length()
				+ "\n" + getString(StringIds.preference_backup_backup_file) + " " + path;
		// The title string resource is read as HTML, so markup in it is rendered.
		backupPreference.setTitle(Html.fromHtml(getString(available
				? StringIds.preference_backup_available : StringIds.preference_backup_not_available)));
		backupPreference.setSummary(summary);
	}
}
