/*
 * Maps each layout name to a fixed int constant, with no methods or state. Declarations are in
 * name order, and each value is exactly one more than the line above, from 2130903040 up to
 * 2130903110, so the 71 entries form one run with no gaps. As compile-time constants, the values
 * are copied into callers when those callers compile, so a changed value only takes effect where
 * they are recompiled. Unlike the id constants, position here does predict value: the nth
 * declaration holds 2130903040 plus n minus one.
 */
package com.bravolor.resources;

public final class LayoutRes {
    /**
     * The first entry starts the run at 2130903040, and the next 25 entries step by one up to
     * action_view_progress at 2130903065.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    public static final int action_view_progress = 2130903065;
    /**
     * The two home layout variants are adjacent: activity_home_a at 2130903066 and
     * activity_home_port at 2130903067.
     */
    public static final int activity_home_a = 2130903066;
    public static final int activity_home_port= 2130903067;
    public static final int activity_setting= 2130903068;
    public static final int activity_splashscreen= 2130903069;
    public static final int activity_splashscreen_fragment= 2130903070;
    public static final int add_bookmark_dialog=2130903071;
    public static final int bookmark_child_item=2130903072;
    public static final int bookmark_group_item=2130903073;
    public static final int bookmark_spinner_item=2130903074;
    /**
     * The eight cp entries take 2130903075 to 2130903082 in name order.
     */
    public static final int cp_calendar_color_picker_dialog=2130903075;
    public static final int cp_calendar_color_picker_swatch=2130903076;
    public static final int cp_calendar_grid_item_color=2130903077;
    public static final int cp_dash_dialog_colors=2130903078;
    public static final int cp_dash_grid_item_color=2130903079;
    public static final int cp_dialog_about=2130903080;
    public static final int cp_ns_menu_row=2130903081;
    public static final int cp_ns_menu_row_header=2130903082;
    /**
     * The list item layouts fill 2130903083 to 2130903089, from list_app_item to
     * list_single_dict_item.
     */
    public static final int list_app_item=2130903083;
    public static final int list_app_item_card=2130903084;
    public static final int list_favorite_dict_item=2130903085;
    public static final int list_history_dict_item=2130903086;
    public static final int list_search_filter=2130903087;
    public static final int list_simple_bookmark_item=2130903088;
    public static final int list_single_dict_item=2130903089;
    public static final int notification_media_action = 2130903090;
    public static final int notification_media_cancel_action = 2130903091;
    public static final int notification_template_big_media = 2130903092;
    public static final int notification_template_big_media_narrow = 2130903093;
    public static final int notification_template_lines = 2130903094;
    public static final int notification_template_media = 2130903095;
    public static final int notification_template_part_chronometer = 2130903096;
    public static final int notification_template_part_time = 2130903097;
    /**
     * The seven page layouts take 2130903098 to 2130903104, ending with page_search_search_box one
     * above page_search.
     */
    public static final int page_apps=2130903098;
    public static final int page_bookmark=2130903099;
    public static final int page_description=2130903100;
    public static final int page_favorite=2130903101;
    public static final int page_history=2130903102;
    public static final int page_search=2130903103;
    public static final int page_search_search_box=2130903104;
    public static final int select_dialog_item_material = 2130903105;
    public static final int select_dialog_multichoice_material = 2130903106;
    public static final int select_dialog_singlechoice_material = 2130903107;
    public static final int support_simple_spinner_dropdown_item = 2130903108;
    public static final int toolbar_lang_btn=2130903109;
    public static final int viewpager_item=2130903110;
}
