/*
 * Each field holds the id of the drawable with the same name in R.drawable, so other code can name
 * drawables through this class rather than through R. The values come from R, not from literals,
 * so the class always agrees with the generated ids.
 */
package com.bravolor.resources;

import com.bravolor.R;

/**
 * Drawable resource ids. Their numbers are the ones aapt gives in R.
 */
public final class DrawableRes {
    /**
     * Every line reads a field of R.drawable, so removing or renaming a drawable resource stops
     * this class compiling until its line is changed too.
     */
    public static final int bookmark_color_1 = R.drawable.bookmark_color_1;
    public static final int cp_calendar_color_square = R.drawable.cp_calendar_color_square;
    public static final int ic_bookmark_grey600_36dp = R.drawable.ic_bookmark_grey600_36dp;
    public static final int ic_bookmark_more = R.drawable.ic_bookmark_more;
    public static final int ic_bookmark_outline_grey600_36dp = R.drawable.ic_bookmark_outline_grey600_36dp;
    public static final int ic_bookmark_plus = R.drawable.ic_bookmark_plus;
    public static final int ic_bookmark_plus_grey600_36dp = R.drawable.ic_bookmark_plus_grey600_36dp;
    public static final int ic_bookmark_single = R.drawable.ic_bookmark_single;
    public static final int ic_check_white_18dp = R.drawable.ic_check_white_18dp;
    public static final int ic_flag_1 = R.drawable.ic_flag_1;
    public static final int ic_flag_2 = R.drawable.ic_flag_2;
    public static final int ic_heart = R.drawable.ic_heart;
    public static final int ic_heart_outline = R.drawable.ic_heart_outline;
    public static final int ic_volume_high_grey600_36dp = R.drawable.ic_volume_high_grey600_36dp;
    public static final int tts_init_start = R.drawable.tts_init_start;
    public static final int tts_init_stop = R.drawable.tts_init_stop;
    public static final int tts_init_wait_anim = R.drawable.tts_init_wait_anim;
    public static final int tts_playing = R.drawable.tts_playing;
    public static final int tts_stop = R.drawable.tts_stop;
}
