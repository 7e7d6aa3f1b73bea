/*
 * Central static store for app configuration. It holds build-time flags and strings read from
 * resources, and user settings kept in SharedPreferences. Resource values are read on the first
 * call that has a non-null context, then cached in static fields for the life of the process.
 * Preference values are read or written on every call, and every write uses a synchronous commit.
 * Three stores are used: the default preferences, a private "filter_mode_preferences" file for
 * flag and language state, and a private "shared_date" file for a changed marker. The primary
 * color index, found by matching the stored color against the primarycolors array, links color
 * lookup, theme selection and color cycling.
 */
package com.bravolor.mainmodel.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.bravolor.R;
import com.bravolor.mainmodel.others.HistoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, so the caches below are shared by all activities and last until the
 * process ends.
 */
public class AppSettings
{
	/**
	 * Within this class these are assigned only by cyclePrimaryColor, so they stay 0 until it
	 * first runs.
	 */
	public static int primaryColor;
	public static int primaryDarkColor;
	/**
	 * A relative path built with the platform separator, so on Android it is the two names joined
	 * by a forward slash.
	 */
	public static final String backupPath = "bravolor"+File.separator+"backup"; // 기본 경로 Backup
	public static int defaultOrderType = 0;
	/**
	 * Matches the highest level increaseFontSize will store and the largest case that
	 * getFontSizeStyle maps to its own style.
	 */
	public static int maxFontSize=3;
	
	/**
	 * null means the value has not been read yet. Each flag is filled from a bool resource on the
	 * first call with a non-null context and is never read again, so a later configuration change
	 * that would select different resource values is not reflected.
	 */
	private static Boolean searchListExpandable=null;
	private static Boolean srSupported=null;
	private static Boolean twoLanguageSupported=null;
	private static Boolean srSupportLang1=null;
	private static Boolean srSupportLang2=null;
	private static Boolean searchFilterSupported=null;
	private static Boolean backupSupported=null;
	private static Boolean favoriteEnabled=null;
	private static Boolean bookmarkEnabled=null;
	private static Boolean iapSupported=null;
	private static Boolean adsSupported=null;
	private static Boolean historyEnabled=null;
	private static Boolean ttsSupported=null;
	private static Boolean ttsFirstLangSupported=null;
	private static Boolean ttsSecondLangSupported=null;
	private static Boolean showAlphabet=null;
	private static Boolean showWhatsNewOnStartup=null;
	private static Boolean showWhatsNewOnUpdate=null;
	
	/**
	 * Lazily built caches with the same fill-once rule as the flags above; a null context returns
	 * a fallback without filling them.
	 */
	private static Locale localLocale=null;
	private static Map<Character, Character> replacerMap=null;
	private static List<HistoryItem> pages=null;
	/**
	 * Only srLanguage, adUnitId and iapPublicKey are filled by getters here; the other language
	 * getters read their resources on every call.
	 */
	private static String srLanguage=null;
	private static String adUnitId=null;
	private static String iapPublicKey=null;
	private static String ttsFirstLang=null;
	
	public static int getPrimaryColor() { return primaryColor; }
	public static int getPrimaryDarkColor() { return primaryDarkColor; }
	
	/**
	 * Unlike the other flag getters this returns a boxed Boolean; a null context autoboxes false
	 * rather than returning null.
	 */
	public static Boolean isSearchListExpandable(final Context context)
	{
		if(context==null)
			return false;
		
		if(searchListExpandable==null)
			searchListExpandable=context.getResources().getBoolean(R.bool.is_search_list_expandable);
		
		return searchListExpandable;
	}
	
	public static boolean isSrSupported(final Activity activity)
	{
		if(activity==null)
			return false;
		
		if(srSupported==null)
			srSupported=activity.getResources().getBoolean(R.bool.sr_support);
		
		return srSupported;
	}
	
	public static boolean isSrSupportLang1(final Activity activity)
	{
		if(activity==null)
			return false;
		
		if(srSupportLang1==null)
			srSupportLang1=activity.getResources().getBoolean(R.bool.sr_support_lang_1);
		
		return srSupportLang1;
	}
	
	public static boolean isSrSupportLang2(final Activity activity)
	{
		if(activity==null)
			return false;
		
		if(srSupportLang2==null)
			srSupportLang2=activity.getResources().getBoolean(R.bool.sr_support_lang_2);
		
		return srSupportLang2;
	}
	
	public static boolean isTwoLanguageSupported(final Context context)
	{
		if(context==null)
			return false;
		
		if(twoLanguageSupported==null)
			twoLanguageSupported=context.getResources().getBoolean(R.bool.support_two_language);
		
		return twoLanguageSupported;
	}
	
	public static boolean isSearchFilterSupported(final Context context)
	{
		if(context==null)
			return false;
		
		if(searchFilterSupported==null)
			searchFilterSupported=context.getResources().getBoolean(R.bool.search_filter_support);
		
		return searchFilterSupported;
	}
	
	public static boolean isBackupSupported(final Context context)
	{
		if(context==null)
			return false;
		
		if(backupSupported==null)
			backupSupported=context.getResources().getBoolean(R.bool.backup_support);
		
		return backupSupported;
	}
	
	/**
	 * Cached after the first read, whereas getSrLang1 and getSrLang2 below re-read their resources
	 * on every call. A null activity returns the fallback without caching it, so a later call with
	 * an activity still reads the resource.
	 */
	public static String getSrLanguage(final Activity activity)
	{
		if(activity==null)
			return "en_US";
		
		if(srLanguage==null)
			srLanguage=activity.getResources().getString(R.string.sr_language);
		
		return srLanguage;
	}
	
	public static String getSrLang1(final Activity activity)
	{
		if(activity==null)
			return "en_US";
		
		return activity.getResources().getString(R.string.sr_lang_1);
	}
	
	public static String getSrLang2(final Activity activity)
	{
		if(activity==null)
			return "en_US";
		
		return activity.getResources().getString(R.string.sr_lang_2);
	}
	
	public static boolean isIapSupported(final Context context)
	{
		if(context==null)
			return false;
		
		if(iapSupported==null)
			iapSupported=context.getResources().getBoolean(R.bool.iap_support);
		
		return iapSupported;
	}
	
	public static boolean isAdsSupported(final Context context)
	{
		if(context==null)
			return false;
		
		if(adsSupported==null)
			adsSupported=context.getResources().getBoolean(R.bool.ads_support);
		
		return adsSupported;
	}
	
	/**
	 * A null context yields an empty string that is not cached, so the real resource is still read
	 * on the next call that has a context.
	 */
	public static String getAdUnitId(final Context context)
	{
		if(context==null)
			return "";
		
		if(adUnitId==null)
			adUnitId=context.getResources().getString(R.string.ad_unit_id);
		
		return adUnitId;
	}
	
	public static boolean isTtsSupported(final Activity activity)
	{
		if(activity==null)
			return false;
		
		if(ttsSupported==null)
			ttsSupported=activity.getResources().getBoolean(R.bool.tts_support);
		
		return ttsSupported;
	}
	
	public static String getIapPublicKey(final Context context)
	{
		if(context==null)
			return "";
		
		if(iapPublicKey==null)
			iapPublicKey=context.getResources().getString(R.string.iap_public_key);
		
		return iapPublicKey;
	}
	
	public static boolean isTtsFirstLangSupported(final Activity activity)
	{
		if(activity==null)
			return false;
		
		if(ttsFirstLangSupported==null)
			ttsFirstLangSupported=activity.getResources().getBoolean(R.bool.tts_support_first_lang);
		
		return ttsFirstLangSupported;
	}
	
	/**
	 * Builds the tab list once from four parallel resource arrays, matched by index, and returns
	 * the same cached list on every later call. Any change a caller makes to the returned list is
	 * therefore seen by every other caller and by the has...Tab checks. Unlike most getters here,
	 * it does not test the context for null before using it.
	 */
	public static List<HistoryItem> getPages(final Context context)
	{
		if(pages==null)
		{
			pages=new ArrayList<HistoryItem>();
			final String[] titles=context.getResources().getStringArray(R.array.pages);
			final String[] keys=context.getResources().getStringArray(R.array.pages_key);
			final TypedArray icons=context.getResources().obtainTypedArray(R.array.pages_icon);
			final TypedArray availables=context.getResources().obtainTypedArray(R.array.pages_avialable);
			
			// All four arrays must have the same length, because entry i of each describes the
			// same tab.
			if(titles.length!=keys.length || keys.length!=icons.length() || icons.length()!=availables.length())
			{
				Log.v("zzz", "zzz titles: "+titles.length);
				Log.v("zzz", "zzz keys: "+keys.length);
				Log.v("zzz", "zzz icons: "+icons.length());
				Log.v("zzz", "zzz availablesPages: "+availables.length());
				
				// The cache is cleared before throwing, so the next call rebuilds the list instead
				// of returning a half-made one.
				pages=null;
				throw new IllegalArgumentException("All tab menus must be same lenght!");
			}
			
			// Entries whose availability flag is false are skipped. The default of true means an
			// entry that is not a boolean still counts as available, so the list can be shorter
			// than the arrays.
			for(int i=0; i<titles.length; i++)
				if(availables.getBoolean(i, true))
				{
					final HistoryItem item=new HistoryItem();
					item.title=titles[i];
					item.key=keys[i];
					// An entry that is not a resource reference gets icon id 0.
					item.iconId=icons.getResourceId(i, 0);
					pages.add(item);
				}
			
			// TypedArrays are shared framework objects and must be recycled once the needed values
			// have been copied out.
			icons.recycle();
			availables.recycle();
		}
		
		return pages;
	}
	
	public static boolean isTtsSecondLangSupported(final Activity activity)
	{
		if(activity==null)
			return false;
		
		if(ttsSecondLangSupported==null)
			ttsSecondLangSupported=activity.getResources().getBoolean(R.bool.tts_support_second_lang);
		
		return ttsSecondLangSupported;
	}
	
	public static String getTtsFirstLang(final Activity activity)
	{
		if(activity==null)
			return "en-us";
		
		return activity.getResources().getString(R.string.tts_first_lang);
	}
	
	public static String getTtsSecondLang(final Activity activity)
	{
		if(activity==null)
			return "en-us";
		
		return activity.getResources().getString(R.string.tts_second_lang);
	}
	
	public static boolean hasHistoryTab(final Context context)
	{
		if(context==null)
			return false;
		
		// The flag is set to false before the scan. If getPages throws, the false value stays
		// cached, and later calls return false without scanning again.
		if(historyEnabled==null)
		{
			historyEnabled=false;
			// getPages returns the cached list, so calling it on every pass does not rebuild
			// anything. The first page whose key equals the literal ends the scan.
			for(int i=0, length=getPages(context).size(); i<length; i++)
				if(getPages(context).get(i).key.equals("key_history"))
				{
					historyEnabled=true;
					break;
				}
		}
		return historyEnabled;
	}
	
	public static boolean hasFavoriteTab(final Context context)
	{
		if(context==null)
			return false;
		
		if(favoriteEnabled==null)
		{
			favoriteEnabled=false;
			// Same scan and caching rule as hasHistoryTab, keyed on the favorite literal.
			for(int i=0, length=getPages(context).size(); i<length; i++)
				if(getPages(context).get(i).key.equals("key_favorite"))
				{
					favoriteEnabled=true;
					break;
				}
		}
		return favoriteEnabled;
	}
	
	public static boolean hasBookmarkTab(final Context context)
	{
		if(context==null)
			return false;
		
		if(bookmarkEnabled==null)
		{
			bookmarkEnabled=false;
			// Same scan and caching rule as hasHistoryTab, keyed on the bookmark literal.
			for(int i=0, length=getPages(context).size(); i<length; i++)
				if(getPages(context).get(i).key.equals("key_bookmark"))
				{
					bookmarkEnabled=true;
					break;
				}
		}
		
		return bookmarkEnabled;
	}
	
	/**
	 * Looks up the stored color index in primarycolors and parses that entry. A null activity
	 * gives white. DKGRAY is only a fallback for an index outside the array.
	 */
	public static int getPrimaryColorValue(final Activity activity)
	{
		if(activity==null)
			return Color.WHITE;
		
		final String[] primarycolors=activity.getResources().getStringArray(R.array.primarycolors);
		int primaryColorValue=Color.DKGRAY;
		// getPrimaryColorIndex returns an index taken from primarycolors itself or 0, so the catch
		// only matters when that array is empty.
		try { primaryColorValue=Color.parseColor(primarycolors[getPrimaryColorIndex(activity)]); }
		catch(ArrayIndexOutOfBoundsException e) { }
		
		return primaryColorValue;
	}
	
	public static int getPrimaryDarkColorValue(final Activity activity)
	{
		if(activity==null)
			return Color.GREEN;
		
		// Uses the light-color index to pick from primarydarkcolors, so the two arrays pair by
		// position. If the dark array is shorter, the catch leaves the result green.
		int primaryDarkColorValue=Color.GREEN;
		final String[] primarydarkcolors=activity.getResources().getStringArray(R.array.primarydarkcolors);
		try { primaryDarkColorValue=Color.parseColor(primarydarkcolors[getPrimaryColorIndex(activity)]); }
		catch(ArrayIndexOutOfBoundsException e) { }
		
		return primaryDarkColorValue;
	}
	
	/**
	 * Each list type has its own key: for example, type 3 reads "ORDER_TYPE_3", and a type never
	 * stored reads 0.
	 */
	public static int getOrderType(final int type, final Context context)
	{
		if(context==null)
			return 0;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(context);
		return preference.getInt("ORDER_TYPE_"+type, 0);
	}
	
	public static int getLanguageState(final String language, final Context context)
	{
		int state=0;
		if(context!=null)
		{
			final SharedPreferences preference=context.getSharedPreferences("filter_mode_preferences", Context.MODE_PRIVATE);
			// Reads the same key twice, once for the log line and once for the result; the default
			// for an unset language is 0.
			Log.v("lll", "lll : "+"key_language_state_"+language+" : "+preference.getInt("key_language_state_"+language, state));
			state=preference.getInt("key_language_state_"+language, state);
		}
		
		return state;
	}
	
	/**
	 * An unset language counts as enabled, and so does a null context.
	 */
	public static boolean isRecognizeEnabled(final String language, final Context context)
	{
		boolean enabled=true;
		if(context!=null)
		{
			final SharedPreferences preference=context.getSharedPreferences("filter_mode_preferences", Context.MODE_PRIVATE);
			enabled=preference.getBoolean("key_recognize_state_"+language, enabled);
		}
		
		return enabled;
	}
	
	public static int getCurrentFlag(final Context context)
	{
		int flag=0;
		if(context!=null)
		{
			final SharedPreferences preference=context.getSharedPreferences("filter_mode_preferences", Context.MODE_PRIVATE);
			flag=preference.getInt("current_flag", flag);
		}
		
		return flag;
	}
	
	/**
	 * Defaults to 2 both for a null context and when nothing has been stored yet by
	 * setPrimaryLanguage.
	 */
	public static int getPrimaryLanguage(final Context context)
	{
		int language=2;
		if(context!=null)
		{
			final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(context);
			language=preference.getInt("primary_language", language);
		}
		return language;
	}
	
	/**
	 * The locale is built once from the language string resource and cached. A null context gives
	 * Locale.ENGLISH without caching.
	 */
	public static Locale getLocale(final Context context)
	{
		if(context==null)
			return Locale.ENGLISH;
		
		if(localLocale==null)
		{
			final String locale=context.getResources().getString(R.string.local_lang);
			localLocale=new Locale(locale);
		}
		
		return localLocale;
	}
	
	/**
	 * Each array entry maps its first character to its third, and the middle character is ignored.
	 * For example, the entry "x=y" stores x -> y. Each entry needs at least three characters or
	 * charAt throws, and a repeated first character keeps the later mapping.
	 */
	public static Map<Character, Character> getReplacerMap(final Context context)
	{
		if(context==null)
			return new HashMap<Character, Character>();
		
		if(replacerMap==null)
		{
			replacerMap=new HashMap<Character, Character>();
			final String[] maps=context.getResources().getStringArray(R.array.replacer_maps);
			for(int i=0; i<maps.length; i++)
				replacerMap.put(maps[i].charAt(0), maps[i].charAt(2));
		}
		
		return replacerMap;
	}
	
	/**
	 * The font level is stored as a string, "1" to "3", with "2" as the default. Level 1 gives
	 * Small, 3 gives Large, and 2 or any other number keeps Medium. A stored value that is not a
	 * number makes parseInt throw.
	 */
	public static int getFontSizeStyle(final Activity activity)
	{
		if(activity==null)
			return android.R.style.TextAppearance_Medium;
		
		int size=android.R.style.TextAppearance_Medium;
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(activity);
		switch(Integer.parseInt(preference.getString(activity.getResources().getString(R.string.key_font_size), "2")))
		{
			case 1:
				size=android.R.style.TextAppearance_Small;
				break;
			case 2:
				break;
			case 3:
				size=android.R.style.TextAppearance_Large;
				break;
		}
		
		return size;
	}
	
	/**
	 * Returns the stored position type as a raw string, "1" when unset or when there is no
	 * activity.
	 */
	public static String getDescPosType(final Activity activity)
	{
		if(activity==null)
			return "1";
		
		String type="1";
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(activity);
		type=preference.getString(activity.getResources().getString(R.string.key_desc_pos_type), type);
		
		return type;
	}
	
	/**
	 * A null context reports night mode on, while a missing preference reports it off.
	 */
	public static boolean isNightMode(final Context context)
	{
		if(context==null)
			return true;
		
		boolean isNight=false;
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(context);
		isNight=preference.getBoolean(context.getResources().getString(R.string.key_night_mode), isNight);
		
		return isNight;
	}
	
	public static boolean isNightModeChanged(final Context context)
	{
		if(context==null)
			return false;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(context);
		return preference.getBoolean("key_night_mode_changed", false);
	}
	
	/**
	 * Kept in the separate "shared_date" file. Both a missing key and a null activity read as
	 * changed.
	 */
	public static boolean isChangedFlag(final Activity activity)
	{
		if(activity==null)
			return true;
		
		final SharedPreferences pref=activity.getSharedPreferences("shared_date", Context.MODE_PRIVATE);
		return pref.getBoolean("is_changed", true);
	}
	
	public static boolean isRecreateActivity(final Activity activity)
	{
		if(activity==null)
			return false;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(activity);
		return preference.getBoolean("recreate_activity", false);
	}
	
	public static boolean isVolumeUpEnabled(final Activity activity)
	{
		if(activity==null)
			return false;
		
		final String keyVolumeButton=activity.getResources().getString(R.string.key_volume_buttons);
		final String[] defaultValueVolumeButton=activity.getResources().getStringArray(R.array.preferences_volume_buttons_events_default_value);
		// When the user has never saved this preference, the default set comes from a resource
		// array. Membership of "1" enables the up button and "2" the down button, checked in
		// isVolumeDownEnabled.
		final Set<String> volumeButtons=PreferenceManager.getDefaultSharedPreferences(activity).getStringSet(keyVolumeButton, new HashSet<String>(Arrays.asList(defaultValueVolumeButton)));
		if(volumeButtons.contains("1"))
			return true;
		else return false;
	}
	
	public static boolean isVolumeDownEnabled(final Activity activity)
	{
		if(activity==null)
			return false;
		
		final String keyVolumeButton=activity.getResources().getString(R.string.key_volume_buttons);
		final String[] defaultValueVolumeButton=activity.getResources().getStringArray(R.array.preferences_volume_buttons_events_default_value);
		final Set<String> volumeButtons=PreferenceManager.getDefaultSharedPreferences(activity).getStringSet(keyVolumeButton, new HashSet<String>(Arrays.asList(defaultValueVolumeButton)));
		if(volumeButtons.contains("2"))
			return true;
		else return false;
	}
	
	/**
	 * The default for an unset preference comes from a bool resource, so builds can differ. A null
	 * context gives true.
	 */
	public static boolean isConfirmationDialog(final Context context)
	{
		if(context==null)
			return true;
		
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getResources().getString(R.string.key_confirmation_dialog),
			context.getResources().getBoolean(R.bool.preference_confirmation_dialog_default_value)
			);
	}
	
	public static boolean isShowAlphabet(final Context context)
	{
		if(context==null)
			return false;
		
		if(showAlphabet==null)
			showAlphabet=context.getResources().getBoolean(R.bool.show_alphabet);
		
		return showAlphabet;
	}
	
	public static boolean isShowWhatsNewOnStartup(final Context context)
	{
		if(context==null)
			return false;
		
		if(showWhatsNewOnStartup==null)
			showWhatsNewOnStartup=context.getResources().getBoolean(R.bool.show_whatsnew_dialog_on_startup);
		
		return showWhatsNewOnStartup;
	}
	
	public static boolean isShowWhatsNewOnUpdate(final Context context)
	{
		if(context==null)
			return false;
		
		if(showWhatsNewOnUpdate==null)
			showWhatsNewOnUpdate=context.getResources().getBoolean(R.bool.show_whatsnew_dialog_on_startup_update);
		
		return showWhatsNewOnUpdate;
	}
	
	/**
	 * Raises the stored level by one, up to 3, and returns whether it wrote. For example, "2"
	 * becomes "3" and returns true; at "3" nothing is written and false is returned. The value is
	 * written back as a string so getFontSizeStyle can parse it.
	 */
	public static boolean increaseFontSize(final Activity activity)
	{
		if(activity==null)
			return false;
		
		boolean isSucceed=false;
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(activity);
		final int size=Integer.parseInt(preference.getString(activity.getResources().getString(R.string.key_font_size), "2"));
		if(size<3)
		{
			final Editor ed=preference.edit();
			ed.putString(activity.getResources().getString(R.string.key_font_size), String.valueOf(size+1));
			ed.commit();
			isSucceed=true;
		}
		
		return isSucceed;
	}
	
	/**
	 * Mirror of increaseFontSize with a floor of 1: "2" becomes "1" and returns true, while "1"
	 * stays unchanged and returns false.
	 */
	public static boolean decreaseFontSize(final Activity activity)
	{
		if(activity==null)
			return false;
		
		boolean isSucceed=false;
		final SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(activity);
		final int size=Integer.parseInt(pref.getString(activity.getResources().getString(R.string.key_font_size), "2"));
		if(size>1)
		{
			final Editor ed=pref.edit();
			ed.putString(activity.getResources().getString(R.string.key_font_size), String.valueOf(size-1));
			ed.commit();
			isSucceed=true;
		}
		
		return isSucceed;
	}
	
	/**
	 * Copies current_flag into last_flag and reports whether they differed. For example, with
	 * current 5 and last 0 it writes 5 and returns true, and an immediate second call returns
	 * false. A missing last_flag reads as 0, so a current flag of 0 never counts as a change.
	 */
	public static boolean syncLastFlag(final Activity activity)
	{
		if(activity==null)
			return false;
		
		boolean isChanged=false;
		final SharedPreferences pref=activity.getSharedPreferences("filter_mode_preferences", Context.MODE_PRIVATE);
		final Editor editor=activity.getSharedPreferences("filter_mode_preferences", Context.MODE_PRIVATE).edit();
		final int currentFlag=getCurrentFlag(activity);
		if(pref.getInt("last_flag", 0)!=currentFlag)
		{
			editor.putInt("last_flag", currentFlag);
			editor.commit();
			isChanged=true;
		}
		
		return isChanged;
	}
	
	public static boolean isAppRestored(final Activity activity)
	{
		if(activity==null)
			return false;
		
		boolean isRestored=false;
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(activity);
		isRestored=preference.getBoolean("app_restored", isRestored);
		
		return isRestored;
	}
	
	/**
	 * Adds one to the stored export counter, saves it and returns the new value, so the first call
	 * on a fresh install returns 1. setExportVersion can overwrite the counter directly.
	 */
	public static int incrementExportVersion(final Context context)
	{
		if(context==null)
			return 0;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(context);
		final int version=preference.getInt("export_ver", 0)+1;
		final Editor editor=preference.edit();
		editor.putInt("export_ver", version);
		editor.commit();
		
		return version;
	}
	
	// Returns 1 for the 90 and 270 degree rotations, 2 otherwise.
	public static int getScreenOrientation(final Context context)
	{
		if(context==null)
			return 2;
		
		int orientation;
		// The rotation is measured from the display's natural orientation, not from the screen's
		// current width and height. On a device whose natural orientation is landscape, ROTATION_0
		// still yields 2.
		final int rotation=((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		Log.v("rotation", "rotation"+rotation);
		switch(rotation)
		{
			case Surface.ROTATION_0:
				orientation=2;
				break;
			case Surface.ROTATION_90:
				orientation=1;
				break;
			case Surface.ROTATION_180:
				orientation=2;
				break;
			case Surface.ROTATION_270:
				orientation=1;
				break;
			default:
				orientation=2;
				break;
		}
		
		return orientation;
	}

	/**
	 * Writes the key that isNightModeChanged reads. The argument is stored as given, whatever the
	 * current night mode setting is.
	 */
	public static void setNightModeChanged(final boolean isNightMode, final Context context)
	{
		if(context==null)
			return;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(context);
		final Editor editor=preference.edit();
		editor.putBoolean("key_night_mode_changed", isNightMode);
		editor.commit();
	}

	/**
	 * Writes the per-language key that getLanguageState reads, in the private filter file, and
	 * logs the value being saved.
	 */
	public static void setLanguageState(final int state, final String language, final Activity activity)
	{
		if(activity==null)
			return;
		
		final Editor editor=activity.getSharedPreferences("filter_mode_preferences", Context.MODE_PRIVATE).edit();
		Log.v("lll", "lll : "+"key_language_state_"+language+" : "+state);
		editor.putInt("key_language_state_"+language, state);
		editor.commit();
	}

	public static void setCurrentFlag(final Activity activity, final int flag)
	{
		if(activity==null)
			return;
		
		final Editor editor=activity.getSharedPreferences("filter_mode_preferences", Context.MODE_PRIVATE).edit();
		editor.putInt("current_flag", flag);
		editor.commit();
	}
	
	/**
	 * Zeroes both flags in one commit. Afterwards hasCurrentFlag returns false and syncLastFlag
	 * reports no change until a new flag is set.
	 */
	public static void resetFlags(final Activity activity)
	{
		if(activity==null)
			return;
		
		final Editor editor=activity.getSharedPreferences("filter_mode_preferences", Context.MODE_PRIVATE).edit();
		editor.putInt("current_flag", 0x0);
		editor.putInt("last_flag", 0x0);
		editor.commit();
	}
	
	/**
	 * Counterpart of isChangedFlag, written to the same "shared_date" file and key.
	 */
	public static void setChanged(final Activity activity, final boolean isChanged)
	{
		if(activity==null)
			return;
		
		final SharedPreferences pref=activity.getSharedPreferences("shared_date", Context.MODE_PRIVATE);
		final Editor ed=pref.edit();
		ed.putBoolean("is_changed", isChanged);
		ed.commit();
	}

	public static void setRecreateActivity(final Activity activity, final boolean isRecreated)
	{
		if(activity==null)
			return;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(activity);
		final Editor editor=preference.edit();
		editor.putBoolean("recreate_activity", isRecreated);
		editor.commit();
	}
	
	public static void setPrimaryLanguage(final Context context, final int language)
	{
		if(context==null)
			return;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(context);
		final Editor editor=preference.edit();
		editor.putInt("primary_language", language);
		editor.commit();
	}
	
	/**
	 * Stores under "ORDER_TYPE_" plus the type number, the same key getOrderType builds.
	 */
	public static void setOrderType(final int type, final int orderType, final Context context)
	{
		if(context==null)
			return;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(context);
		final Editor editor=preference.edit();
		editor.putInt("ORDER_TYPE_"+type, orderType);
		editor.commit();
	}
	
	public static void setConfirmationDialog(final boolean isConfirm, final Context context)
	{
		if(context==null)
			return;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(context);
		final Editor editor=preference.edit();
		editor.putBoolean(context.getResources().getString(R.string.key_confirmation_dialog), isConfirm);
		editor.commit();
	}
	
	public static void setExportVersion(final Context context, final int version)
	{
		if(context==null)
			return;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(context);
		final Editor editor=preference.edit();
		editor.putInt("export_ver", version);
		editor.commit();
	}
	
	public static void setAppRestored(final Activity activity, final boolean restored)
	{
		if(activity==null)
			return;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(activity);
		final Editor editor=preference.edit();
		editor.putBoolean("app_restored", restored);
		editor.commit();
	}
	
	/**
	 * Any nonzero flag counts, and a missing flag reads as 0.
	 */
	public static boolean hasCurrentFlag(final Activity activity)
	{
		if(activity==null)
			return false;
		
		return (getCurrentFlag(activity)!=0x0) ? true : false;
	}
	
	/**
	 * 이 메소드 호출과 동시에 현재 그 값은 사라지게 된다.
	 */
	public static boolean consumeFlag(final Activity activity, String key)
	{
		if(activity==null)
			return false;
		
		// A missing key reads as false and is then written as false. Because commit is
		// synchronous, a second call right after this one always returns false.
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(activity);
		boolean activated=preference.getBoolean(key, false);
		final Editor editor=preference.edit();
		editor.putBoolean(key, false);
		editor.commit();
		
		return activated;
	}
	
	// Sets the light or dark theme variant matching the stored primary color.
	public static void applyTheme(final boolean isNightMode, final Activity activity)
	{
		// Activity.setTheme affects only views inflated after it, so this has to run before the
		// activity's content is set. The index comes from the stored color, so the theme follows
		// whatever cyclePrimaryColor last saved.
		final int index=getPrimaryColorIndex(activity);
		if(isNightMode)
		{
			switch(index)
			{
				case 0:
					activity.setTheme(R.style.AppThemeDark_0);
					break;
				case 1:
					activity.setTheme(R.style.AppThemeDark_1);
					break;
				case 2:
					activity.setTheme(R.style.AppThemeDark_2);
					break;
				case 3:
					activity.setTheme(R.style.AppThemeDark_3);
					break;
				case 4:
					activity.setTheme(R.style.AppThemeDark_4);
					break;
				case 5:
					activity.setTheme(R.style.AppThemeDark_5);
					break;
				case 6:
					activity.setTheme(R.style.AppThemeDark_6);
					break;
				case 7:
					activity.setTheme(R.style.AppThemeDark_7);
					break;
				case 8:
					activity.setTheme(R.style.AppThemeDark_8);
					break;
				case 9:
					activity.setTheme(R.style.AppThemeDark_9);
					break;
				case 10:
					activity.setTheme(R.style.AppThemeDark_10);
					break;
				case 11:
					activity.setTheme(R.style.AppThemeDark_11);
					break;
				case 12:
					activity.setTheme(R.style.AppThemeDark_12);
					break;
				case 13:
					activity.setTheme(R.style.AppThemeDark_13);
					break;
				case 14:
					activity.setTheme(R.style.AppThemeDark_14);
					break;
				// getPrimaryColorIndex never exceeds the last array position, so this base theme
				// is reached only when primarycolors has more than 15 entries.
				default:
					activity.setTheme(R.style.AppThemeDark);
					break;
			}
		}
		else
		{
			switch(index)
			{
				case 0:
					activity.setTheme(R.style.AppTheme_0);
					break;
				case 1:
					activity.setTheme(R.style.AppTheme_1);
					break;
				case 2:
					activity.setTheme(R.style.AppTheme_2);
					break;
				case 3:
					activity.setTheme(R.style.AppTheme_3);
					break;
				case 4:
					activity.setTheme(R.style.AppTheme_4);
					break;
				case 5:
					activity.setTheme(R.style.AppTheme_5);
					break;
				case 6:
					activity.setTheme(R.style.AppTheme_6);
					break;
				case 7:
					activity.setTheme(R.style.AppTheme_7);
					break;
				case 8:
					activity.setTheme(R.style.AppTheme_8);
					break;
				case 9:
					activity.setTheme(R.style.AppTheme_9);
					break;
				case 10:
					activity.setTheme(R.style.AppTheme_10);
					break;
				case 11:
					activity.setTheme(R.style.AppTheme_11);
					break;
				case 12:
					activity.setTheme(R.style.AppTheme_12);
					break;
				case 13:
					activity.setTheme(R.style.AppTheme_13);
					break;
				case 14:
					activity.setTheme(R.style.AppTheme_14);
					break;
				default:
					activity.setTheme(R.style.AppTheme);
					break;
			}
		}
	}

	/**
	 * The stored preference is a parsed color int, not an index. It is converted back to an index
	 * by comparing it with each parsed entry of primarycolors.
	 */
	private static int getPrimaryColorIndex(final Activity activity)
	{
		if(activity!=null)
		{
			final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(activity);
			final String[] primaryColors=activity.getResources().getStringArray(R.array.primarycolors);
			// When nothing is stored, the default is the color at the position named by the
			// defaultcolorindex string resource. That string must parse as an int within the
			// array.
			final int primaryColor=preference.getInt("key_primary_color", Color.parseColor(primaryColors[Integer.parseInt(activity.getResources().getString(R.string.defaultcolorindex))]));
			// Returns the first match, so duplicate colors in the array always resolve to the
			// earlier position.
			for(int i=0; i<primaryColors.length; i++)
				if(Color.parseColor(primaryColors[i])==primaryColor)
					return i;
		}
		
		// Reached for a null activity or a stored color that is not in the array, such as one
		// saved before the array changed. Both fall back to position 0.
		return 0;
	}
	
	/**
	 * Moves the stored primary color one step through primarycolors and wraps at both ends, then
	 * commits the new color. The change shows only when applyTheme next runs.
	 */
	public static void cyclePrimaryColor(final Activity activity, final int event)
	{
		if(activity==null)
			return;
		
		final String[] primaryColorStrings=activity.getResources().getStringArray(R.array.primarycolors);
		final String[] primaryDarkColorStrings=activity.getResources().getStringArray(R.array.primarydarkcolors);
		final int length=primaryColorStrings.length;
		
		int index=getPrimaryColorIndex(activity);
		// The public static fields receive the color in effect before the step, not the newly
		// stored one.
		primaryColor=Color.parseColor(primaryColorStrings[index]);
		primaryDarkColor=Color.parseColor(primaryDarkColorStrings[index]);
		
		// 2 steps to the next color, any other value to the previous one
		if(event==2)
			index+=1;
		else
		{
			index-=1;
			// Stepping back from position 0 wraps to the last entry. For example, with 15 colors,
			// 0 becomes 14.
			if(index<0)
				index=length-1;
		}
		
		// Handles wrap on the forward step. For example, with 15 colors, 14 + 1 = 15 becomes 0.
		index%=length;
		
		final SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(activity);
		final Editor editor=preference.edit();
		// Saves the parsed color value rather than the index, matching what getPrimaryColorIndex
		// searches for.
		editor.putInt("key_primary_color", Color.parseColor(primaryColorStrings[index]));
		editor.commit();
	}
}
