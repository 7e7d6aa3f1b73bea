/*
 * Maps names to int constants that callers read directly as static fields, with no methods, state
 * or call order involved. Each value is a compile-time constant, so the compiler copies the
 * literal into every class that reads it; a number edited here takes effect elsewhere only once
 * those classes are recompiled. The 214 constants cover every value from 2131427328 to 2131427541
 * exactly once, so no two names share a number and all can serve together as switch case labels.
 * Declarations are sorted by name, not by value, so the next unused number cannot be read off the
 * last line.
 */
package com.bravolor.resources;

/**
 * Being final, the class cannot be extended, and because every member is static, no instance is
 * needed to read a constant.
 */
public final class StringIds {

    /**
     * The abc_ constants take every value from 2131427328 to 2131427347 except 2131427345, which
     * belongs to status_bar_notification_info_overflow further down.
     */
    public static final int abc_action_bar_home_description = 2131427329;

    public static final int abc_action_bar_home_description_format = 2131427333;

    public static final int abc_action_bar_home_subtitle_description_format = 2131427334;

    public static final int abc_action_bar_up_description = 2131427330;

    public static final int abc_action_menu_overflow_description = 2131427331;

    /**
     * At 2131427328 this is the lowest value in the class, yet it is declared sixth, so position
     * in the list says nothing about size.
     */
    public static final int abc_action_mode_done = 2131427328;

    public static final int abc_activity_chooser_view_see_all = 2131427342;

    public static final int abc_activitychooserview_choose_application = 2131427341;

    /**
     * Here _off is 2131427347 and _on is 2131427346: one apart, in the reverse of their
     * alphabetical order.
     */
    public static final int abc_capital_off = 2131427347;

    public static final int abc_capital_on = 2131427346;

    public static final int abc_search_hint = 2131427336;

    public static final int abc_searchview_description_clear = 2131427338;

    public static final int abc_searchview_description_query = 2131427337;

    public static final int abc_searchview_description_search = 2131427335;

    public static final int abc_searchview_description_submit = 2131427339;

    public static final int abc_searchview_description_voice = 2131427340;

    public static final int abc_shareactionprovider_share_with = 2131427344;

    public static final int abc_shareactionprovider_share_with_application = 2131427343;

    public static final int abc_toolbar_collapse_description = 2131427332;

    /**
     * This shares the about prefix with about_ok, but the two values are far apart (2131427403 and
     * 2131427534), so related names do not imply adjacent numbers.
     */
    public static final int about = 2131427403;

    public static final int about_ok = 2131427534;

    public static final int action_bookmark_clear_items_text = 2131427521;

    public static final int action_bookmark_remove_text = 2131427522;

    public static final int action_bookmark_rename = 2131427523;

    public static final int action_bookmark_sort = 2131427524;

    /**
     * In each sort pair the desc form is one below its asc partner: by_date_desc 2131427525 and
     * by_date_asc 2131427526, by_name_desc 2131427527 and by_name_asc 2131427528.
     */
    public static final int action_bookmark_sort_by_date_asc = 2131427526;

    public static final int action_bookmark_sort_by_date_desc = 2131427525;

    public static final int action_bookmark_sort_by_name_asc = 2131427528;

    public static final int action_bookmark_sort_by_name_desc = 2131427527;

    public static final int action_confirmation_dialog_message = 2131427530;

    public static final int action_empty_field_error = 2131427529;

    public static final int action_setting = 2131427517;

    public static final int action_share = 2131427519;

    public static final int action_update = 2131427520;

    public static final int action_whats_new = 2131427518;

    public static final int activity_history_all = 2131427427;

    /**
     * The activity_history_menu_ constants run from 2131427434 to 2131427437 in the order day,
     * month, all, top, which matches the plain today, month, all, top constants at 2131427425 to
     * 2131427428.
     */
    public static final int activity_history_menu_all = 2131427436;

    public static final int activity_history_menu_day = 2131427434;

    public static final int activity_history_menu_month = 2131427435;

    public static final int activity_history_menu_top = 2131427437;

    public static final int activity_history_month = 2131427426;

    public static final int activity_history_today = 2131427425;

    public static final int activity_history_top = 2131427428;

    public static final int activity_language_isnot_supported = 2131427441;

    public static final int activity_menu_remove_ads = 2131427429;

    public static final int activity_no_history_result = 2131427424;

    /**
     * The four activity_purchase_ values run success 2131427430, error 2131427431, canceled
     * 2131427432 and already_owned 2131427433, so alphabetical order is the exact reverse of value
     * order here.
     */
    public static final int activity_purchase_already_owned = 2131427433;

    public static final int activity_purchase_canceled = 2131427432;

    public static final int activity_purchase_error = 2131427431;

    public static final int activity_purchase_success = 2131427430;

    public static final int activity_speech_not_supported = 2131427439;

    public static final int activity_speech_not_supported_for_language = 2131427442;

    public static final int activity_speech_prompt = 2131427438;

    public static final int activity_tap_on_mic = 2131427440;

    public static final int activity_tts_not_supported_for_language = 2131427443;

    public static final int ad_unit_id = 2131427365;

    public static final int add_bookmark = 2131427507;

    public static final int add_bookmark_dialog = 2131427508;

    public static final int add_bookmark_items = 2131427511;

    public static final int add_bookmark_name = 2131427510;

    public static final int add_word_to_bookmark = 2131427509;

    /**
     * The base name is 2131427538, and its suffixed forms follow as _ru 2131427539, _az 2131427540
     * and _tr 2131427541, the highest value in the class.
     */
    public static final int app_ads_info_message = 2131427538;

    public static final int app_ads_info_message_az = 2131427540;

    public static final int app_ads_info_message_ru = 2131427539;

    public static final int app_ads_info_message_tr = 2131427541;

    public static final int app_name = 2131427399;

    public static final int app_name_splashscreen = 2131427400;

    public static final int app_short_description = 2131427401;

    /**
     * The appads_ constants fill 2131427384 to 2131427398 except 2131427387, which belongs to
     * replacer_json; the appads_column_ ones alone span 2131427388 to 2131427398.
     */
    public static final int appads_assets = 2131427384;

    public static final int appads_column_apps = 2131427388;

    public static final int appads_column_description = 2131427391;

    public static final int appads_column_icon = 2131427394;

    public static final int appads_column_packageid = 2131427392;

    public static final int appads_column_promote_on_desc = 2131427396;

    public static final int appads_column_promote_on_desc_order = 2131427397;

    public static final int appads_column_promote_on_desc_show_count = 2131427398;

    public static final int appads_column_show_in_list = 2131427395;

    public static final int appads_column_title = 2131427390;

    public static final int appads_column_token_id = 2131427389;

    public static final int appads_column_url = 2131427393;

    public static final int appads_list_url = 2131427386;

    public static final int appads_version_url = 2131427385;

    public static final int color_picker_default_title = 2131427358;

    public static final int color_swatch_description = 2131427359;

    public static final int color_swatch_description_selected = 2131427360;

    public static final int contact_developer_email = 2131427379;

    public static final int contact_feedback_subject = 2131427380;

    public static final int create_bookmark = 2131427512;

    public static final int credits = 2131427404;

    public static final int datafile_create_search_column_message = 2131427537;

    /**
     * The datafile_ constants are split: datafile_decompressed_size is 2131427383, while the three
     * message constants take 2131427535 to 2131427537.
     */
    public static final int datafile_decompressed_message = 2131427535;

    public static final int datafile_decompressed_size = 2131427383;

    public static final int datafile_upgrading_database_file = 2131427536;

    public static final int defaultcolorindex = 2131427381;

    public static final int define_circularprogressbutton = 2131427348;

    public static final int error_occurs = 2131427446;

    public static final int first_lang_desc = 2131427375;

    public static final int iap_public_key = 2131427364;

    /**
     * The key_ constants occupy every value from 2131427408 to 2131427423, except
     * key_desc_pos_type, which sits apart at 2131427464, next to
     * preference_description_view_position at 2131427465.
     */
    public static final int key_about = 2131427416;

    public static final int key_backup = 2131427420;

    public static final int key_bookmark_items_clear = 2131427413;

    public static final int key_bookmarks_clear = 2131427414;

    public static final int key_confirmation_dialog = 2131427422;

    public static final int key_contact = 2131427415;

    public static final int key_credits = 2131427417;

    public static final int key_desc_pos_type = 2131427464;

    public static final int key_favorite_list_clear = 2131427412;

    public static final int key_font_size = 2131427409;

    public static final int key_history_clear = 2131427411;

    public static final int key_night_mode = 2131427423;

    public static final int key_primary_color = 2131427408;

    public static final int key_rate = 2131427419;

    public static final int key_restore = 2131427421;

    public static final int key_version = 2131427418;

    public static final int key_volume_buttons = 2131427410;

    /**
     * Together with define_circularprogressbutton at 2131427348, the
     * library_circularprogressbutton_ constants fill the run from 2131427348 to 2131427357.
     */
    public static final int library_circularprogressbutton_author = 2131427349;

    public static final int library_circularprogressbutton_authorWebsite = 2131427350;

    public static final int library_circularprogressbutton_isOpenSource = 2131427356;

    public static final int library_circularprogressbutton_libraryDescription = 2131427352;

    public static final int library_circularprogressbutton_libraryName = 2131427351;

    public static final int library_circularprogressbutton_libraryVersion = 2131427353;

    public static final int library_circularprogressbutton_libraryWebsite = 2131427354;

    public static final int library_circularprogressbutton_licenseId = 2131427355;

    public static final int library_circularprogressbutton_repositoryLink = 2131427357;

    public static final int local_lang = 2131427363;

    public static final int main_bookmark_title = 2131427382;

    public static final int match_criteria = 2131427505;

    public static final int no_internet_connection = 2131427444;

    public static final int no_new_apps = 2131427445;

    public static final int no_result_for_apps = 2131427516;

    public static final int no_result_for_bookmark = 2131427515;

    public static final int no_result_for_favorite = 2131427514;

    public static final int no_result_for_search = 2131427513;

    public static final int package_id = 2131427362;

    public static final int please_wait = 2131427531;

    public static final int preference_about = 2131427478;

    public static final int preference_application = 2131427476;

    public static final int preference_backup = 2131427481;

    public static final int preference_backup_available = 2131427483;

    public static final int preference_backup_backup_file = 2131427497;

    public static final int preference_backup_bookmarks = 2131427496;

    public static final int preference_backup_fail = 2131427485;

    public static final int preference_backup_favorities = 2131427494;

    public static final int preference_backup_history_list = 2131427495;

    public static final int preference_backup_last_backup = 2131427493;

    public static final int preference_backup_not_available = 2131427482;

    public static final int preference_backup_successful = 2131427484;

    public static final int preference_backup_summary = 2131427486;

    public static final int preference_backup_version = 2131427492;

    /**
     * In every _title and _summary pair among the preference_ names, the title is one below its
     * summary, as with bookmark_item_title 2131427472 and bookmark_item_summary 2131427473.
     */
    public static final int preference_bookmark_item_summary = 2131427473;

    public static final int preference_bookmark_item_title = 2131427472;

    public static final int preference_bookmark_summary = 2131427475;

    public static final int preference_bookmark_title = 2131427474;

    public static final int preference_config = 2131427503;

    public static final int preference_confirmation_dialog_dont_ask_again = 2131427500;

    public static final int preference_confirmation_dialog_summary = 2131427499;

    public static final int preference_confirmation_dialog_title = 2131427498;

    public static final int preference_contact = 2131427477;

    public static final int preference_credits = 2131427480;

    public static final int preference_description_view_position = 2131427465;

    public static final int preference_favority_summary = 2131427471;

    public static final int preference_favority_title = 2131427470;

    public static final int preference_history = 2131427467;

    public static final int preference_night_mode_summary = 2131427502;

    public static final int preference_night_mode_title = 2131427501;

    public static final int preference_rate = 2131427479;

    /**
     * The preference_restore_ constants run from 2131427487 to 2131427491 in the order base,
     * successfull, fail, error, error_2.
     */
    public static final int preference_restore = 2131427487;

    public static final int preference_restore_error = 2131427490;

    public static final int preference_restore_error_2 = 2131427491;

    public static final int preference_restore_fail = 2131427489;

    public static final int preference_restore_successfull = 2131427488;

    public static final int preference_search_history_summary = 2131427469;

    public static final int preference_search_history_title = 2131427468;

    public static final int preference_select_color_summary = 2131427462;

    public static final int preference_select_color_title = 2131427461;

    public static final int preference_setting = 2131427459;

    public static final int preference_text_bookmark_items_cleared = 2131427456;

    public static final int preference_text_bookmark_removed = 2131427457;

    /**
     * At 2131427452 this sits between the history success value 2131427451 and the favorite
     * success value 2131427453, so the clear alert result values are not grouped by outcome.
     */
    public static final int preference_text_clear_alert_result_unsuccess = 2131427452;

    public static final int preference_text_clear_bookmark_alert_result_success = 2131427455;

    public static final int preference_text_clear_bookmark_alert_text = 2131427449;

    public static final int preference_text_clear_bookmark_item_alert_result_success = 2131427454;

    public static final int preference_text_clear_bookmark_item_alert_text = 2131427450;

    public static final int preference_text_clear_favorite_alert_result_success = 2131427453;

    public static final int preference_text_clear_favorite_alert_text = 2131427448;

    public static final int preference_text_clear_history_alert_result_success = 2131427451;

    public static final int preference_text_clear_history_alert_text = 2131427447;

    public static final int preference_text_not_found_email_apps = 2131427458;

    public static final int preference_text_size = 2131427460;

    /**
     * This stands at 2131427402, apart from all the other preference_ constants, which fall
     * between 2131427447 and 2131427503.
     */
    public static final int preference_version = 2131427402;

    public static final int preference_volume_buttons = 2131427463;

    public static final int preference_volume_buttons_do_nothing = 2131427466;

    public static final int replacer_json = 2131427387;

    public static final int second_lang_desc = 2131427376;

    public static final int select_bookmark = 2131427506;

    /**
     * share (2131427532) and action_share (2131427519) are distinct ints, so code that compares
     * against one will not match the other.
     */
    public static final int share = 2131427532;

    public static final int special_character = 2131427406;

    public static final int special_character_begining = 2131427407;

    public static final int sr_lang_1 = 2131427377;

    public static final int sr_lang_2 = 2131427378;

    public static final int sr_language = 2131427366;

    public static final int status_bar_notification_info_overflow = 2131427345;

    public static final int test_night_mode = 2131427361;

    public static final int title_about = 2131427533;

    /**
     * The three toolbar_lang_type_ constants take 2131427369 to 2131427371, and their _short forms
     * follow at 2131427372 to 2131427374, so each type and its short form differ by exactly 3.
     */
    public static final int toolbar_lang_type_1 = 2131427369;

    public static final int toolbar_lang_type_1_short = 2131427372;

    public static final int toolbar_lang_type_2 = 2131427370;

    public static final int toolbar_lang_type_2_short = 2131427373;

    public static final int toolbar_lang_type_3 = 2131427371;

    public static final int toolbar_lang_type_3_short = 2131427374;

    /**
     * tts_first_lang and tts_second_lang are adjacent at 2131427367 and 2131427368, while
     * tts_language_is_not_supported stands at 2131427504, next to match_criteria at 2131427505.
     */
    public static final int tts_first_lang = 2131427367;

    public static final int tts_language_is_not_supported = 2131427504;

    public static final int tts_second_lang = 2131427368;

    /**
     * whatsnew (2131427405) and action_whats_new (2131427518) hold different values, and the
     * compiler treats them as unrelated ints, so a caller must pick the one it means.
     */
    public static final int whatsnew = 2131427405;
}
