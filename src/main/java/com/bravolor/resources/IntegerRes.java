/*
 * Holds named int constants for configuration entries, each static, final and set to a literal, so
 * javac inlines them into readers and a changed value reaches a caller only after it is
 * recompiled.
 */
package com.bravolor.resources;

public final class IntegerRes {
    /**
     * abc_config_activityShortDur at 2131296256 is one below abc_config_activityDefaultDur at
     * 2131296257, though it is declared second.
     */
    public static final int abc_config_activityDefaultDur = 2131296257;
    public static final int abc_config_activityShortDur = 2131296256;
    public static final int abc_max_action_buttons = 2131296260;
    public static final int cancel_button_image_alpha = 2131296259;
    public static final int default_circle_indicator_orientation = 2131296261;
    public static final int default_title_indicator_footer_indicator_style = 2131296262;
    public static final int default_title_indicator_line_position = 2131296263;
    public static final int default_underline_indicator_fade_delay = 2131296264;
    public static final int default_underline_indicator_fade_length = 2131296265;
    public static final int description_toolbar_sumweight = 2131296266;
    public static final int status_bar_notification_info_maxnum = 2131296258;
    public static final int google_play_services_version =2131296272;
    /**
     * The cpv entries run default_progress 2131296268, max_progress 2131296269, anim_duration
     * 2131296270 and anim_steps 2131296271, so their numeric order differs from their declaration
     * order.
     */
    public static final int cpv_default_max_progress = 2131296269;
    public static final int cpv_default_progress = 2131296268;
    public static final int cpv_default_anim_duration = 2131296270;
    public static final int cpv_default_anim_steps = 2131296271;
    public static final int database_version=2131296267;

}
