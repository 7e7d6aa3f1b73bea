/*
 * Holds int constants for boolean settings, one per name. Every value has the upper half 0x7f06,
 * and the low halves cover 0x0000 through 0x0020, with each of the 33 values used exactly once.
 * Because they are static final ints with constant initializers, their numbers are copied into any
 * class that reads them when that class compiles, so changing a value here means rebuilding those
 * readers.
 */
package com.bravolor.resources;

public final class BooleanResources {
    /**
     * Fields are declared in name order, not value order. This first one holds the lowest low
     * half, 0x0000, while the highest, 0x0020, sits further down on cpv_default_anim_autostart.
     */
    public static final int abc_action_bar_embed_tabs = 0x7f060000;

    public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f060001;

    public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f060002;

    public static final int abc_allow_stacked_button_bar = 0x7f060004;

    public static final int abc_config_actionMenuItemAllCaps = 0x7f060006;

    public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f060005;

    public static final int abc_config_closeDialogWhenTouchOutside = 0x7f060007;

    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f060003;

    public static final int ads_support = 0x7f06000f;

    public static final int backup_support = 0x7f06001a;

    public static final int compressor_support = 0x7f06001c;

    public static final int cpv_default_anim_autostart = 0x7f060020;

    public static final int cpv_default_is_indeterminate = 0x7f06001f;

    public static final int default_circle_indicator_centered = 0x7f060008;

    public static final int default_circle_indicator_snap = 0x7f060009;

    public static final int default_line_indicator_centered = 0x7f06000a;

    public static final int default_title_indicator_selected_bold = 0x7f06000b;

    public static final int default_underline_indicator_fades = 0x7f06000c;

    public static final int iap_support = 0x7f06000e;

    public static final int is_search_list_expandable = 0x7f060013;

    public static final int preference_confirmation_dialog_default_value = 0x7f06001d;

    public static final int preference_night_mode_default_value = 0x7f06001e;

    public static final int search_filter_support = 0x7f06001b;

    public static final int show_alphabet = 0x7f060010;

    public static final int show_whatsnew_dialog_on_startup = 0x7f060011;

    public static final int show_whatsnew_dialog_on_startup_update = 0x7f060012;

    public static final int sr_support = 0x7f060014;

    /**
     * sr_support_lang_1 and sr_support_lang_2 take the adjacent values 0x0018 and 0x0019, while
     * sr_support itself sits apart at 0x0014.
     */
    public static final int sr_support_lang_1 = 0x7f060018;

    public static final int sr_support_lang_2 = 0x7f060019;

    public static final int support_two_language = 0x7f060015;

    public static final int tts_support = 0x7f06000d;

    /**
     * tts_support is 0x000d, set apart from its two language variants at 0x0016 and 0x0017.
     */
    public static final int tts_support_first_lang = 0x7f060016;

    public static final int tts_support_second_lang = 0x7f060017;
}
