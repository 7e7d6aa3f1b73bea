/*
 * Holds int constants for colors, one per name, all with the upper half 0x7f07. Their low halves
 * cover 0x0000 through 0x0086: 135 values for 135 fields, each used once, and none is shared with
 * the 0x7f06, 0x7f08 or 0x7f0d constants beside them. These are compile-time constants, so any
 * class reading them gets the number copied in when it compiles and must be rebuilt if a value
 * here changes. Declaration order is by name, so related values are found by their numbers, not by
 * their position.
 */
package com.bravolor.resources;

public final class ColorResources {
    /**
     * The abc_ names ending in selector, highlight or text_material fill 0x0076 through 0x007f,
     * above every other abc_ entry. abc_search_url_text_* and abc_input_method_navigation_guard
     * sit at the bottom, at 0x0000 through 0x0003.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f070076;

    public static final int abc_background_cache_hint_selector_material_light = 0x7f070077;

    public static final int abc_color_highlight_material = 0x7f070078;

    public static final int abc_input_method_navigation_guard = 0x7f070003;

    public static final int abc_primary_text_disable_only_material_dark = 0x7f070079;

    public static final int abc_primary_text_disable_only_material_light = 0x7f07007a;

    public static final int abc_primary_text_material_dark = 0x7f07007b;

    public static final int abc_primary_text_material_light = 0x7f07007c;

    public static final int abc_search_url_text = 0x7f07007d;

    /**
     * normal, selected and pressed take 0x0000, 0x0001 and 0x0002 in that order, which differs
     * from their declaration order. The base abc_search_url_text is far away at 0x007d.
     */
    public static final int abc_search_url_text_normal = 0x7f070000;

    public static final int abc_search_url_text_pressed = 0x7f070002;

    public static final int abc_search_url_text_selected = 0x7f070001;

    public static final int abc_secondary_text_material_dark = 0x7f07007e;

    public static final int abc_secondary_text_material_light = 0x7f07007f;

    /**
     * Dark and light do not follow one order across pairs: here dark is 0x0011 and light is
     * 0x0010, yet background_material_dark is 0x0006 and its light pair is 0x0007.
     */
    public static final int accent_material_dark = 0x7f070011;

    public static final int accent_material_light = 0x7f070010;

    public static final int add_bookmark_footer_divider = 0x7f070060;

    public static final int background_floating_material_dark = 0x7f070008;

    public static final int background_floating_material_light = 0x7f070009;

    public static final int background_material_dark = 0x7f070006;

    public static final int background_material_light = 0x7f070007;

    public static final int background_tab_pressed = 0x7f070042;

    public static final int bookmark_spinner_cardview_bg_color = 0x7f070066;

    /**
     * The bookmark_spinner entries run disabled 0x0064, enabled 0x0065 and cardview_bg_color
     * 0x0066, a block of three consecutive values.
     */
    public static final int bookmark_spinner_disabled_color = 0x7f070064;

    public static final int bookmark_spinner_enabled_color = 0x7f070065;

    public static final int bright_foreground_disabled_material_dark = 0x7f07001a;

    public static final int bright_foreground_disabled_material_light = 0x7f07001b;

    public static final int bright_foreground_inverse_material_dark = 0x7f07001c;

    public static final int bright_foreground_inverse_material_light = 0x7f07001d;

    public static final int bright_foreground_material_dark = 0x7f070018;

    public static final int bright_foreground_material_light = 0x7f070019;

    public static final int button_material_dark = 0x7f070012;

    public static final int button_material_light = 0x7f070013;

    public static final int button_selector_background = 0x7f07005b;

    public static final int button_selector_background_pressed = 0x7f07005c;

    public static final int button_selector_background_pressed_v20 = 0x7f07005d;

    /**
     * The four cardview entries fill 0x0054 through 0x0057: light background 0x0054, dark 0x0055,
     * shadow start 0x0056 and shadow end 0x0057.
     */
    public static final int cardview_dark_background = 0x7f070055;

    public static final int cardview_light_background = 0x7f070054;

    public static final int cardview_shadow_end_color = 0x7f070057;

    public static final int cardview_shadow_start_color = 0x7f070056;

    /**
     * The name is used as it stands. Its value, 0x0058, lies between the cardview block and
     * toolbar_footer_start_color at 0x0059.
     */
    public static final int colorPrimaryass = 0x7f070058;

    /**
     * The plain cpb_ colors fill 0x003a through 0x0041 in the order grey, blue, blue_dark, red,
     * red_dark, green, green_dark, white. The three cpb_*_state_selector entries sit apart at
     * 0x0080 through 0x0082.
     */
    public static final int cpb_blue = 0x7f07003b;

    public static final int cpb_blue_dark = 0x7f07003c;

    public static final int cpb_complete_state_selector = 0x7f070080;

    public static final int cpb_error_state_selector = 0x7f070081;

    public static final int cpb_green = 0x7f07003f;

    public static final int cpb_green_dark = 0x7f070040;

    public static final int cpb_grey = 0x7f07003a;

    public static final int cpb_idle_state_selector = 0x7f070082;

    public static final int cpb_red = 0x7f07003d;

    public static final int cpb_red_dark = 0x7f07003e;

    public static final int cpb_white = 0x7f070041;

    public static final int cpv_default_color = 0x7f07006f;

    /**
     * The default_*_indicator colors fill 0x004b through 0x0053 without a gap, from circle
     * fill_color at 0x004b to underline selected_color at 0x0053.
     */
    public static final int default_circle_indicator_fill_color = 0x7f07004b;

    public static final int default_circle_indicator_page_color = 0x7f07004c;

    public static final int default_circle_indicator_stroke_color = 0x7f07004d;

    public static final int default_line_indicator_selected_color = 0x7f07004e;

    public static final int default_line_indicator_unselected_color = 0x7f07004f;

    public static final int default_title_indicator_footer_color = 0x7f070050;

    public static final int default_title_indicator_selected_color = 0x7f070051;

    public static final int default_title_indicator_text_color = 0x7f070052;

    public static final int default_underline_indicator_selected_color = 0x7f070053;

    /**
     * The dict_item colors are consecutive: color_n 0x0061, text_color 0x0062 and date_text_color
     * 0x0063, right after add_bookmark_footer_divider at 0x0060.
     */
    public static final int dict_item_color_n = 0x7f070061;

    public static final int dict_item_date_text_color = 0x7f070063;

    public static final int dict_item_text_color = 0x7f070062;

    public static final int dim_foreground_disabled_material_dark = 0x7f070020;

    public static final int dim_foreground_disabled_material_light = 0x7f070021;

    public static final int dim_foreground_material_dark = 0x7f07001e;

    public static final int dim_foreground_material_light = 0x7f07001f;

    public static final int favorite_color = 0x7f07005a;

    public static final int footer_toolbar_bg_color = 0x7f070070;

    public static final int foreground_material_dark = 0x7f070004;

    public static final int foreground_material_light = 0x7f070005;

    public static final int gray_row_color = 0x7f070067;

    public static final int highlighted_text_material_dark = 0x7f070024;

    public static final int highlighted_text_material_light = 0x7f070025;

    public static final int hint_foreground_material_dark = 0x7f070022;

    public static final int hint_foreground_material_light = 0x7f070023;

    public static final int list_background = 0x7f07005e;

    public static final int list_background_pressed = 0x7f07005f;

    /**
     * The material_ palette fills 0x002e through 0x0039. Among the greys, the number in the name
     * falls as the value rises, from grey_900 at 0x002e to grey_100 at 0x0033, with grey_50 last
     * at 0x0034.
     */
    public static final int material_blue_grey_800 = 0x7f070037;

    public static final int material_blue_grey_900 = 0x7f070038;

    public static final int material_blue_grey_950 = 0x7f070039;

    public static final int material_deep_teal_200 = 0x7f070035;

    public static final int material_deep_teal_500 = 0x7f070036;

    public static final int material_grey_100 = 0x7f070033;

    public static final int material_grey_300 = 0x7f070032;

    public static final int material_grey_50 = 0x7f070034;

    public static final int material_grey_600 = 0x7f070031;

    public static final int material_grey_800 = 0x7f070030;

    public static final int material_grey_850 = 0x7f07002f;

    public static final int material_grey_900 = 0x7f07002e;

    public static final int pink = 0x7f07006e;

    /**
     * The play_ entries take 0x0071 through 0x0075, straight after footer_toolbar_bg_color at
     * 0x0070.
     */
    public static final int play_highlight_blue_fill = 0x7f070071;

    public static final int play_highlight_blue_outline = 0x7f070072;

    public static final int play_highlight_grey_fill_dark = 0x7f070073;

    public static final int play_highlight_grey_fill_light = 0x7f070074;

    public static final int play_ripple_light = 0x7f070075;

    public static final int primary_dark_material_dark = 0x7f07000c;

    public static final int primary_dark_material_light = 0x7f07000d;

    public static final int primary_material_dark = 0x7f07000a;

    public static final int primary_material_light = 0x7f07000b;

    /**
     * The dark and light text pairs are grouped by kind. Default primary is light 0x0026 and dark
     * 0x0028, secondary is light 0x0027 and dark 0x0029, disabled primary is 0x002a and 0x002c,
     * and disabled secondary is 0x002b and 0x002d.
     */
    public static final int primary_text_default_material_dark = 0x7f070028;

    public static final int primary_text_default_material_light = 0x7f070026;

    public static final int primary_text_disabled_material_dark = 0x7f07002c;

    public static final int primary_text_disabled_material_light = 0x7f07002a;

    public static final int ripple_material_dark = 0x7f07000e;

    public static final int ripple_material_light = 0x7f07000f;

    public static final int secondary_text_default_material_dark = 0x7f070029;

    public static final int secondary_text_default_material_light = 0x7f070027;

    public static final int secondary_text_disabled_material_dark = 0x7f07002d;

    public static final int secondary_text_disabled_material_light = 0x7f07002b;

    public static final int switch_thumb_disabled_material_dark = 0x7f070016;

    public static final int switch_thumb_disabled_material_light = 0x7f070017;

    /**
     * switch_thumb_material_dark and _light, at 0x0083 and 0x0084, sit apart from the normal and
     * disabled thumb entries at 0x0014 through 0x0017.
     */
    public static final int switch_thumb_material_dark = 0x7f070083;

    public static final int switch_thumb_material_light = 0x7f070084;

    public static final int switch_thumb_normal_material_dark = 0x7f070014;

    public static final int switch_thumb_normal_material_light = 0x7f070015;

    /**
     * tab_indicator_color 0x0069, tab_text_color_active 0x006a and tab_text_color_inactive 0x006b
     * form one consecutive run, after toolbar_flag_selector_color at 0x0068.
     */
    public static final int tab_indicator_color = 0x7f070069;

    public static final int tab_text_color_active = 0x7f07006a;

    public static final int tab_text_color_inactive = 0x7f07006b;

    public static final int toolbar_flag_selector_color = 0x7f070068;

    public static final int toolbar_footer_start_color = 0x7f070059;

    /**
     * The eight vpi__ holo entries fill 0x0043 through 0x004a, just after background_tab_pressed
     * at 0x0042. The two vpi__*_theme entries end the range at 0x0085 and 0x0086.
     */
    public static final int vpi__background_holo_dark = 0x7f070043;

    public static final int vpi__background_holo_light = 0x7f070044;

    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f070047;

    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f070048;

    public static final int vpi__bright_foreground_holo_dark = 0x7f070045;

    public static final int vpi__bright_foreground_holo_light = 0x7f070046;

    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f070049;

    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f07004a;

    public static final int vpi__dark_theme = 0x7f070085;

    public static final int vpi__light_theme = 0x7f070086;

    /**
     * white is 0x006d and white_grey is 0x006c, next to pink at 0x006e.
     */
    public static final int white = 0x7f07006d;

    public static final int white_grey = 0x7f07006c;
}
