/*
 * Holds int constants for dimensions, one per name, with the upper half 0x7f08 and low halves
 * 0x0000 through 0x0075: 118 fields and 118 values, each used once. As compile-time constants,
 * their numbers are copied into the classes that read them when those classes compile. Fields are
 * listed by name, so a value's neighbours must be found by number. Names that look alike can still
 * hold separate values, as the two disabled_alpha families show.
 */
package com.bravolor.resources;

public final class DimenResources {
    /**
     * The abc_action_bar_ sizes take 0x0006 through 0x0008 for stacked tab width, stacked height
     * and progress bar size. They also take 0x002a through 0x0033 for height, insets, paddings and
     * subtitle margins, except 0x0031, which belongs to abc_list_item_padding_horizontal_material.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f08002b;

    public static final int abc_action_bar_default_height_material = 0x7f08002a;

    public static final int abc_action_bar_default_padding_end_material = 0x7f08002d;

    public static final int abc_action_bar_default_padding_start_material = 0x7f08002c;

    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f08002e;

    public static final int abc_action_bar_overflow_padding_end_material = 0x7f080033;

    public static final int abc_action_bar_overflow_padding_start_material = 0x7f080032;

    public static final int abc_action_bar_progress_bar_size = 0x7f080008;

    public static final int abc_action_bar_stacked_max_height = 0x7f080007;

    public static final int abc_action_bar_stacked_tab_max_width = 0x7f080006;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080030;

    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f08002f;

    /**
     * The minimum sizes run overflow width 0x0034, width 0x0035 and height 0x0036, and the text
     * sizes begin right after at 0x0037.
     */
    public static final int abc_action_button_min_height_material = 0x7f080036;

    public static final int abc_action_button_min_width_material = 0x7f080035;

    public static final int abc_action_button_min_width_overflow_material = 0x7f080034;

    public static final int abc_alert_dialog_button_bar_height = 0x7f080020;

    /**
     * Button insets and paddings are consecutive, vertical before horizontal each time: inset at
     * 0x0013 and 0x0014, padding at 0x0015 and 0x0016.
     */
    public static final int abc_button_inset_horizontal_material = 0x7f080014;

    public static final int abc_button_inset_vertical_material = 0x7f080013;

    public static final int abc_button_padding_horizontal_material = 0x7f080016;

    public static final int abc_button_padding_vertical_material = 0x7f080015;

    public static final int abc_config_prefDialogWidth = 0x7f080005;

    public static final int abc_control_corner_material = 0x7f080019;

    public static final int abc_control_inset_material = 0x7f080017;

    public static final int abc_control_padding_material = 0x7f080018;

    /**
     * The fixed dialog sizes fill 0x000f through 0x0012, width major and minor first, then height
     * major and minor. The minimum widths sit apart at 0x0023 and 0x0024.
     */
    public static final int abc_dialog_fixed_height_major = 0x7f080011;

    public static final int abc_dialog_fixed_height_minor = 0x7f080012;

    public static final int abc_dialog_fixed_width_major = 0x7f08000f;

    public static final int abc_dialog_fixed_width_minor = 0x7f080010;

    public static final int abc_dialog_list_padding_vertical_material = 0x7f080021;

    public static final int abc_dialog_min_width_major = 0x7f080023;

    public static final int abc_dialog_min_width_minor = 0x7f080024;

    public static final int abc_dialog_padding_material = 0x7f08001e;

    public static final int abc_dialog_padding_top_material = 0x7f08001f;

    /**
     * abc_disabled_alpha_material_light (0x0047) and _dark (0x0048) are separate from the
     * unprefixed disabled_alpha_material_light (0x0000) and _dark (0x0001) further down, so using
     * one name in place of the other changes the value read.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f080048;

    public static final int abc_disabled_alpha_material_light = 0x7f080047;

    public static final int abc_dropdownitem_icon_width = 0x7f08000e;

    public static final int abc_dropdownitem_text_padding_left = 0x7f08000c;

    public static final int abc_dropdownitem_text_padding_right = 0x7f08000d;

    /**
     * The edit text insets run horizontal 0x001a, top 0x001b and bottom 0x001c. The abc_control_
     * block just before them holds inset 0x0017, padding 0x0018 and corner 0x0019.
     */
    public static final int abc_edit_text_inset_bottom_material = 0x7f08001c;

    public static final int abc_edit_text_inset_horizontal_material = 0x7f08001a;

    public static final int abc_edit_text_inset_top_material = 0x7f08001b;

    public static final int abc_floating_window_z = 0x7f080046;

    public static final int abc_list_item_padding_horizontal_material = 0x7f080031;

    public static final int abc_panel_menu_list_width = 0x7f080009;

    public static final int abc_search_view_preferred_width = 0x7f08000b;

    public static final int abc_search_view_text_min_width = 0x7f08000a;

    public static final int abc_seekbar_track_background_height_material = 0x7f080049;

    public static final int abc_seekbar_track_progress_height_material = 0x7f08004a;

    public static final int abc_select_dialog_padding_start_material = 0x7f080022;

    public static final int abc_switch_padding = 0x7f08001d;

    public static final int abc_text_size_body_1_material = 0x7f080040;

    public static final int abc_text_size_body_2_material = 0x7f08003f;

    public static final int abc_text_size_button_material = 0x7f080042;

    public static final int abc_text_size_caption_material = 0x7f080041;

    public static final int abc_text_size_display_1_material = 0x7f08003a;

    public static final int abc_text_size_display_2_material = 0x7f080039;

    public static final int abc_text_size_display_3_material = 0x7f080038;

    /**
     * The abc_text_size_ entries fill 0x0037 through 0x0045, from display_4 down to display_1,
     * then headline, title, subhead, menu, body_2, body_1, caption, button, large, medium and
     * small. The two toolbar sizes sit apart at 0x0028 and 0x0029.
     */
    public static final int abc_text_size_display_4_material = 0x7f080037;

    public static final int abc_text_size_headline_material = 0x7f08003b;

    public static final int abc_text_size_large_material = 0x7f080043;

    public static final int abc_text_size_medium_material = 0x7f080044;

    public static final int abc_text_size_menu_material = 0x7f08003e;

    public static final int abc_text_size_small_material = 0x7f080045;

    public static final int abc_text_size_subhead_material = 0x7f08003d;

    public static final int abc_text_size_subtitle_material_toolbar = 0x7f080029;

    public static final int abc_text_size_title_material = 0x7f08003c;

    public static final int abc_text_size_title_material_toolbar = 0x7f080028;

    /**
     * The cardview entries run radius 0x0063, elevation 0x0064 and compat inset shadow 0x0065. The
     * color_swatch block follows at 0x0066 through 0x0069, with large, small, then margins large
     * and small.
     */
    public static final int cardview_compat_inset_shadow = 0x7f080065;

    public static final int cardview_default_elevation = 0x7f080064;

    public static final int cardview_default_radius = 0x7f080063;

    public static final int color_swatch_large = 0x7f080066;

    public static final int color_swatch_margins_large = 0x7f080068;

    public static final int color_swatch_margins_small = 0x7f080069;

    public static final int color_swatch_small = 0x7f080067;

    public static final int cpb_stroke_width = 0x7f080055;

    public static final int cpv_default_thickness = 0x7f08006f;

    /**
     * The default_*_indicator sizes fill 0x0056 through 0x0062: circle radius and stroke, line
     * width, gap and stroke, then eight title_indicator sizes from clip_padding at 0x005b to
     * top_padding at 0x0062.
     */
    public static final int default_circle_indicator_radius = 0x7f080056;

    public static final int default_circle_indicator_stroke_width = 0x7f080057;

    public static final int default_line_indicator_gap_width = 0x7f080059;

    public static final int default_line_indicator_line_width = 0x7f080058;

    public static final int default_line_indicator_stroke_width = 0x7f08005a;

    public static final int default_title_indicator_clip_padding = 0x7f08005b;

    public static final int default_title_indicator_footer_indicator_height = 0x7f08005d;

    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f08005e;

    public static final int default_title_indicator_footer_line_height = 0x7f08005c;

    public static final int default_title_indicator_footer_padding = 0x7f08005f;

    public static final int default_title_indicator_text_size = 0x7f080060;

    public static final int default_title_indicator_title_padding = 0x7f080061;

    public static final int default_title_indicator_top_padding = 0x7f080062;

    /**
     * The description_ entries hold the highest values, 0x0070 through 0x0075: area weight, space
     * weight, then box padding bottom, top, left and right.
     */
    public static final int description_area_weight = 0x7f080070;

    public static final int description_box_content_padding_bottom = 0x7f080072;

    public static final int description_box_content_padding_left = 0x7f080074;

    public static final int description_box_content_padding_right = 0x7f080075;

    public static final int description_box_content_padding_top = 0x7f080073;

    public static final int description_space_weight = 0x7f080071;

    public static final int disabled_alpha_material_dark = 0x7f080001;

    public static final int disabled_alpha_material_light = 0x7f080000;

    /**
     * The fab_ sizes fill 0x004b through 0x0054. They start with size_normal and size_mini, go on
     * through the icon sizes, shadow and stroke width, and end with actions spacing at 0x0053 and
     * labels margin at 0x0054.
     */
    public static final int fab_actions_spacing = 0x7f080053;

    public static final int fab_icon_size = 0x7f08004d;

    public static final int fab_labels_margin = 0x7f080054;

    public static final int fab_plus_icon_size = 0x7f08004e;

    public static final int fab_plus_icon_stroke = 0x7f08004f;

    public static final int fab_shadow_offset = 0x7f080050;

    public static final int fab_shadow_radius = 0x7f080051;

    public static final int fab_size_mini = 0x7f08004c;

    public static final int fab_size_normal = 0x7f08004b;

    public static final int fab_stroke_width = 0x7f080052;

    /**
     * The highlight_alpha trio runs light 0x0002, dark 0x0003 and colored 0x0004, right after
     * disabled_alpha at 0x0000 and 0x0001.
     */
    public static final int highlight_alpha_material_colored = 0x7f080004;

    public static final int highlight_alpha_material_dark = 0x7f080003;

    public static final int highlight_alpha_material_light = 0x7f080002;

    public static final int list_flag_alpha = 0x7f08006e;

    public static final int notification_large_icon_height = 0x7f080026;

    public static final int notification_large_icon_width = 0x7f080025;

    public static final int notification_subtext_size = 0x7f080027;

    /**
     * The play_card_ entries run inset 0x006b, radius 0x006c and elevation 0x006d. list_flag_alpha
     * at 0x006e and cpv_default_thickness at 0x006f fill the gap before the description_ block.
     */
    public static final int play_card_default_elevation = 0x7f08006d;

    public static final int play_card_default_inset = 0x7f08006b;

    public static final int play_card_default_radius = 0x7f08006c;

    /**
     * text_size_medium, at 0x006a, is a different value from abc_text_size_medium_material at
     * 0x0044.
     */
    public static final int text_size_medium = 0x7f08006a;
}
