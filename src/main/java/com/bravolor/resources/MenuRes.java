/*
 * Gives seven menu names fixed int constants, declared in name order with consecutive values
 * 2131623936 to 2131623942.
 */
package com.bravolor.resources;

public final class MenuRes {
    public static final int apps_menu=2131623936;
    public static final int bookmark_actions_popupmenu=2131623937;
    public static final int main_menu=2131623938;
    public static final int speech_recognize_menu=2131623939;
    public static final int textview_selection_mode=2131623940;
    public static final int textview_selection_mode_two_language=2131623941;
    public static final int toolbar_lang_menu=2131623942;
}
