/*
 * Holds int constants for lists, with the upper half 0x7f0d and low halves 0x0000 through 0x0014:
 * 21 fields, each on its own value. As compile-time constants, their numbers are copied into the
 * classes that read them when those classes compile.
 */
package com.bravolor.resources;

public final class ListResources {
    /**
     * The three alpha_list entries are consecutive in the order plain 0x000e, second_lang 0x000f
     * and both_lang 0x0010.
     */
    public static final int alpha_list = 0x7f0d000e;

    public static final int alpha_list_both_lang = 0x7f0d0010;

    public static final int alpha_list_second_lang = 0x7f0d000f;

    public static final int empty_array = 0x7f0d000b;

    public static final int match_criteria_description_list = 0x7f0d000d;

    public static final int match_criteria_list = 0x7f0d000c;

    /**
     * pages 0x0011, pages_key 0x0012, pages_avialable 0x0013 and pages_icon 0x0014 form the
     * highest run of values.
     */
    public static final int pages = 0x7f0d0011;

    public static final int pages_avialable = 0x7f0d0013;

    public static final int pages_icon = 0x7f0d0014;

    public static final int pages_key = 0x7f0d0012;

    public static final int preferences_description_type_text = 0x7f0d0006;

    public static final int preferences_description_type_value = 0x7f0d0007;

    public static final int preferences_font_size_text = 0x7f0d0004;

    public static final int preferences_font_size_value = 0x7f0d0005;

    public static final int preferences_volume_buttons_events_default_value = 0x7f0d0009;

    public static final int preferences_volume_buttons_events_text = 0x7f0d0008;

    public static final int preferences_volume_buttons_events_value = 0x7f0d000a;

    public static final int primarycolors = 0x7f0d0000;

    public static final int primarydarkcolors = 0x7f0d0001;

    public static final int replacer_maps = 0x7f0d0003;

    public static final int upgrade_list = 0x7f0d0002;
}
