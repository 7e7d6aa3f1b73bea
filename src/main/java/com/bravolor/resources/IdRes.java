/*
 * Holds nothing but named int constants that give fixed identifier numbers to view, action and
 * menu-item names, so other code can refer to an element by name instead of repeating the number.
 * It has no methods and no changing state, and each field is static, final and set to an int
 * literal. Because every field is a compile-time constant, javac copies its value into each class
 * that reads it, so a changed value only reaches callers that are recompiled. Declaration order
 * does not follow numeric order, so a field's value cannot be worked out from its neighbours.
 */
package com.bravolor.resources;

/**
 * The class is final and declares no constructor, so it gets the implicit public no-argument
 * constructor; an instance would hold no fields of its own, and the constants are read through the
 * class name.
 */
public final class IdRes {
    /**
     * Names mix camelCase, snake_case and a leading capital and are used exactly as spelled, since
     * Java names are case-sensitive; this one holds 2131361912.
     */
    public static final int RelativeLayout1=2131361912;
    /**
     * Position says nothing about value: action0 is 2131361978, while the very next field,
     * action_bar, is 2131361867.
     */
    public static final int action0 = 2131361978;
    public static final int action_bar = 2131361867;
    public static final int action_bar_activity_content = 2131361795;
    public static final int action_bar_container = 2131361866;
    public static final int action_bar_root = 2131361862;
    public static final int action_bar_spinner = 2131361794;
    /**
     * Even within this group, declaration order and numeric order differ: rename is 2131362045,
     * clear items 2131362046, remove 2131362047 and sort 2131362048.
     */
    public static final int action_bookmark_clear_items = 2131362046;
    public static final int action_bookmark_remove = 2131362047;
    public static final int action_bookmark_rename = 2131362045;
    public static final int action_bookmark_sort = 2131362048;
    /**
     * The four sort choices fill the block 2131362049 to 2131362052, and each descending variant
     * is one below its ascending partner: date desc 2131362049, date asc 2131362050, name desc
     * 2131362051, name asc 2131362052.
     */
    public static final int action_bookmark_sort_by_date_asc = 2131362050;
    public static final int action_bookmark_sort_by_date_desc = 2131362049;
    public static final int action_bookmark_sort_by_name_asc = 2131362052;
    public static final int action_bookmark_sort_by_name_desc = 2131362051;
    /**
     * action_bar_title at 2131361835 is one below action_bar_subtitle at 2131361836, although
     * subtitle is declared first.
     */
    public static final int action_bar_subtitle = 2131361836;
    public static final int action_bar_title = 2131361835;
    public static final int action_context_bar = 2131361868;
    public static final int action_divider = 2131361982;
    public static final int action_menu_divider = 2131361797;
    public static final int action_menu_presenter = 2131361798;
    public static final int action_mode_bar = 2131361864;
    public static final int action_mode_bar_stub = 2131361863;
    public static final int action_mode_close_button = 2131361837;
    public static final int activity_chooser_view_content = 2131361838;
    public static final int addBookmarkLayout=2131361919;
    public static final int ads_layout=2131361892;
    public static final int alert=2131362031;
    /**
     * alert at 2131362031 and alertText at 2131362032 are adjacent, while alertTitle at 2131361850
     * lies far from both despite the shared prefix.
     */
    public static final int alertTitle = 2131361850;
    public static final int alertText=2131362032;
    public static final int always = 2131361819;
    public static final int beginning = 2131361824;
    /**
     * bookmarkListLayout at 2131361927 is one below bookmarkList at 2131361928.
     */
    public static final int bookmarkList = 2131361928;
    public static final int bookmarkListLayout = 2131361927;
    public static final int bookmarkSpinner = 2131361917;
    public static final int bookmark_action = 2131361938;
    /**
     * bookmark_child_title is 2131361932 and bookmark_child_delete is 2131361934, and
     * delete_bookmark_layout, declared further down, takes 2131361933 between them.
     */
    public static final int bookmark_child_delete = 2131361934;
    public static final int bookmark_child_title = 2131361932;
    public static final int bookmark_color_layout = 2131361922;
    public static final int bookmark_group_child_count = 2131361937;
    public static final int bookmark_group_icon = 2131361935;
    public static final int bookmark_group_title = 2131361936;
    public static final int bookmark_item_flag = 2131361931;
    public static final int bookmark_name = 2131361921;
    public static final int bookmark_select_title = 2131361916;
    public static final int bookmark_simple_icon = 2131361971;
    /**
     * The spinner row entries run icon 2131361941, title 2131361942, count 2131361943, which is a
     * different order from their declaration here.
     */
    public static final int bookmark_spinner_count = 2131361943;
    public static final int bookmark_spinner_icon = 2131361941;
    public static final int bookmark_spinner_title = 2131361942;
    public static final int bookmark_title = 2131361920;
    public static final int bottom = 2131361833;
    public static final int buttonPanel = 2131361845;
    public static final int calendar_color_view = 2131361947;
    public static final int cancel_action = 2131361979;
    public static final int checkbox = 2131361859;
    public static final int chronometer = 2131361985;
    public static final int close_btn = 2131361914;
    public static final int collapseActionView = 2131361820;
    public static final int colorLayout = 2131361925;
    /**
     * colorScroolView at 2131361924 sits just below colorLayout at 2131361925.
     */
    public static final int colorScroolView = 2131361924;
    public static final int color_grid = 2131361948;
    public static final int color_picker = 2131361944;
    public static final int color_picker_checkmark = 2131361946;
    public static final int color_picker_swatch = 2131361945;
    public static final int color_view = 2131361949;
    public static final int colors = 2131361886;
    public static final int contentPanel = 2131361851;
    public static final int content_frame = 2131361901;
    public static final int custom = 2131361857;
    public static final int customPanel = 2131361856;
    public static final int decor_content_parent = 2131361865;
    public static final int default_activity_button = 2131361841;
    public static final int delete_bookmark_layout = 2131361933;
    public static final int description = 2131362042;
    /**
     * The description block runs descriptionLayout 2131361887, description_space 2131361888,
     * description_area 2131361889 and descriptionFrameLayout 2131361890, while description itself
     * (2131362042) and description_header (2131361995) fall outside that run.
     */
    public static final int descriptionFrameLayout = 2131361890;
    public static final int descriptionLayout = 2131361887;
    public static final int descriptionLayoutLeftSpace=2131361898;
    public static final int descriptionLayoutRightSpace=2131361899;
    public static final int description_area = 2131361889;
    public static final int description_header = 2131361995;
    public static final int description_space = 2131361888;
    public static final int disableHome = 2131361807;
    /**
     * The dict_item entries are split into separate runs: dict_item_n 2131361959 with
     * dict_item_title 2131361960, then dict_item_date 2131361964, then dict_item_flag 2131361975
     * followed by favorite 2131361976 and bookmark 2131361977.
     */
    public static final int dict_item_date = 2131361964;
    public static final int dict_item_flag = 2131361975;
    public static final int dict_item_n = 2131361959;
    public static final int dict_item_title = 2131361960;
    public static final int dict_item_view = 2131361966;
    public static final int dict_item_view_icon = 2131361965;
    public static final int dict_item_bookmark = 2131361977;
    public static final int dict_item_favorite = 2131361976;
    public static final int dict_simple_bookmark_title = 2131361972;
    public static final int down = 2131361830;
    public static final int edit_query = 2131361869;
    public static final int end = 2131361825;
    public static final int end_padder = 2131361990;
    public static final int expand_activities_button = 2131361839;
    public static final int expanded_menu = 2131361858;
    public static final int fab_expand_menu_button = 2131361801;
    public static final int fab_label = 2131361802;
    /**
     * Each list kind has its own flag value: fav_item_flag 2131361958, his_item_flag 2131361963,
     * bookmark_item_flag 2131361931 and dict_item_flag 2131361975. A comparison against one
     * therefore never matches another.
     */
    public static final int fav_item_flag = 2131361958;
    public static final int filter_description = 2131361968;
    public static final int filter_radio_button = 2131361969;
    public static final int filter_title = 2131361967;
    /**
     * footer_toolbar at 2131362009 is one below footer_layout at 2131362010.
     */
    public static final int footer_layout=2131362010;
    public static final int footer_toolbar=2131362009;
    /**
     * The extra space before the name has no effect, and the field is referred to as framelayout.
     */
    public static final int  framelayout=2131361903;
    public static final int header_bookmark=2131361913;
    public static final int his_item_flag = 2131361963;
    /**
     * home at 2131361792 and up at 2131361793 are adjacent values although they are declared far
     * apart.
     */
    public static final int home = 2131361792;
    public static final int home_bottom_line=2131361891;
    public static final int homeAsUp = 2131361808;
    public static final int home_toolbar=2131361883;
    public static final int icon = 2131361843;
    public static final int ifRoom = 2131361821;
    public static final int image = 2131361840;
    public static final int info = 2131361989;
    /**
     * The item description entries form two runs. First come resize 2131361996, lang_icon
     * 2131361997, item_title 2131361998 and close 2131361999. Then come scroolview 2131362006,
     * linearlayout 2131362007 and item_description 2131362008.
     */
    public static final int item_description=2131362008;
    public static final int item_description_close=2131361999;
    public static final int item_description_lang_icon=2131361997;
    public static final int item_description_linearlayout=2131362007;
    public static final int item_description_resize=2131361996;
    public static final int item_description_scroolview=2131362006;
    public static final int item_title=2131361998;
    public static final int layout_container = 2131361893;
    public static final int leftBtn = 2131361923;
    public static final int left = 2131361828;
    public static final int line1 = 2131361983;
    public static final int line3 = 2131361987;
    public static final int listMode = 2131361804;
    /**
     * The list containers each have distinct values: list_app 2131361991, list_bookmark_list
     * 2131361993, list_favorite_list 2131362017, list_history_list 2131362030 and list_search
     * 2131362034. list_item at 2131361842 stands apart from them.
     */
    public static final int list_app=2131361991;
    public static final int list_bookmark_list=2131361993;
    public static final int list_search=2131362034;
    public static final int list_favorite_list=2131362017;
    public static final int list_history_list=2131362030;
    public static final int list_item = 2131361842;
    public static final int mainLayout = 2131361930;
    public static final int media_actions = 2131361981;
    /**
     * menu_apps_progress at 2131362043 and menu_apps_refresh at 2131362044 are adjacent.
     */
    public static final int menu_apps_progress = 2131362043;
    public static final int menu_apps_refresh = 2131362044;
    public static final int menurow_title = 2131361952;
    public static final int menurow_square = 2131361951;
    public static final int middle = 2131361826;
    public static final int mini = 2131361827;
    public static final int multiply = 2131361814;
    /**
     * native_ad_layout at 2131362000 and ads_layout at 2131361892 are separate values.
     */
    public static final int native_ad_layout=2131362000;
    public static final int never = 2131361822;
    public static final int none = 2131361809;
    public static final int normal = 2131361805;
    public static final int notFound=2131361994;
    public static final int ns_menu_row = 2131361950;
    public static final int pager = 2131361885;
    /**
     * The four pager side fields run from 2131361894 to 2131361897 as left space, left image view,
     * right image view and right space, so the right pair is numbered in reverse compared with the
     * left pair.
     */
    public static final int pagerLeftSpace=2131361894;
    public static final int pagerLeftSpaceImageView=2131361895;
    public static final int pagerRightSpace=2131361897;
    public static final int pagerRightSpaceImageView=2131361896;
    public static final int parentPanel = 2131361847;
    public static final int pbProgressAction = 2131361882;
    public static final int progress_circular = 2131361799;
    public static final int progress_horizontal = 2131361800;
    public static final int radio = 2131361861;
    public static final int right = 2131361829;
    public static final int rightBtn = 2131361926;
    public static final int screen = 2131361815;
    public static final int scrollIndicatorDown = 2131361855;
    public static final int scrollIndicatorUp = 2131361852;
    public static final int scrollView = 2131361853;
    public static final int search_badge = 2131361871;
    public static final int search_bar = 2131361870;
    public static final int search_button = 2131361872;
    public static final int search_close_btn = 2131361877;
    public static final int search_edit_frame = 2131361873;
    public static final int search_filter=2131362038;
    public static final int search_go_btn = 2131361879;
    public static final int search_mag_icon = 2131361874;
    public static final int search_plate = 2131361875;
    public static final int search_recognize_speech=2131362037;
    public static final int search_src_text = 2131361876;
    public static final int search_voice_btn = 2131361880;
    /**
     * The search box entries run searh_box_id 2131362033 (spelled as shown), searchViewCardView
     * 2131362035, searchView 2131362036, search_recognize_speech 2131362037 and search_filter
     * 2131362038, with list_search taking 2131362034 in between.
     */
    public static final int searchView=2131362036;
    public static final int searchViewCardView=2131362035;
    public static final int searh_box_id=2131362033;
    public static final int selectBookmarkLayout = 2131361915;
    public static final int select_dialog_listview = 2131361881;
    public static final int setting_toolbar=2131361900;
    public static final int shortcut = 2131361860;
    /**
     * History filter rows come in triples of row, image and text with consecutive values: day
     * 2131362018 to 2131362020, month 2131362021 to 2131362023, all 2131362024 to 2131362026 and
     * top 2131362027 to 2131362029. The top triple's image and text names drop the word history.
     */
    public static final int show_all_history=2131362024;
    public static final int show_all_history_img=2131362025;
    public static final int show_all_history_text=2131362026;
    public static final int show_day_history=2131362018;
    public static final int show_day_history_img=2131362019;
    public static final int show_day_history_text=2131362020;
    public static final int show_month_history=2131362021;
    public static final int show_month_history_img=2131362022;
    public static final int show_month_history_text=2131362023;
    public static final int show_top_history=2131362027;
    public static final int show_top_img=2131362028;
    public static final int show_top_text=2131362029;
    public static final int showCustom = 2131361810;
    public static final int showHome = 2131361811;
    public static final int showTitle = 2131361812;
    public static final int simple_bookmark_mainLayout=2131361970;
    public static final int spinner_arrow_down = 2131361918;
    public static final int spinnerDivider = 2131361940;
    public static final int spinnerLayout = 2131361939;
    public static final int spacer = 2131361846;
    public static final int split_action_bar = 2131361796;
    public static final int src_atop = 2131361816;
    public static final int src_in = 2131361817;
    public static final int src_over = 2131361818;
    /**
     * The splash entries run ss_app_title 2131361904 and ss_app_description 2131361905. They
     * continue with progress layout 2131361906, title 2131361907, message 2131361908, bar
     * 2131361909, value_1 2131361910 and value_2 2131361911.
     */
    public static final int ss_app_description = 2131361905;
    public static final int ss_app_title = 2131361904;
    public static final int ss_progressbar_layout = 2131361906;
    public static final int ss_progress_message = 2131361908;
    public static final int ss_progress_title = 2131361907;
    public static final int ss_progressbar = 2131361909;
    public static final int ss_progress_value_1 = 2131361910;
    public static final int ss_progress_value_2 = 2131361911;
    public static final int splash_screen_main_layout=2131361902;
    public static final int status_bar_latest_event_content = 2131361980;
    /**
     * submenu_remove_ads is 2131362054 while menu_remove_ads further down is 2131362060, so the
     * two remove-ads names are not interchangeable in comparisons.
     */
    public static final int submenu_remove_ads=2131362054;
    public static final int submit_area = 2131361878;
    public static final int tabMode = 2131361806;
    public static final int tabs = 2131361884;
    public static final int textSpacerNoButtons = 2131361854;
    /**
     * The five selection actions, share, tts, search, tts_lang_1 and tts_lang_2, take 2131362064
     * to 2131362068 in declaration order.
     */
    public static final int textview_selection_share=2131362064;
    public static final int textview_selection_tts=2131362065;
    public static final int textview_selection_search=2131362066;
    public static final int textview_selection_tts_lang_1=2131362067;
    public static final int textview_selection_tts_lang_2=2131362068;
    public static final int time = 2131361984;
    public static final int text = 2131361988;
    public static final int text2 = 2131361986;
    public static final int title = 2131361844;
    public static final int title_template = 2131361849;
    public static final int toolbar_lang_layout=2131362039;
    public static final int toolbar_lang_title=2131362040;
    public static final int toolbar_lang_image=2131362041;
    public static final int top = 2131361834;
    public static final int topPanel = 2131361848;
    public static final int triangle = 2131361831;
    public static final int underline = 2131361832;
    public static final int up = 2131361793;
    public static final int useLogo = 2131361813;
    public static final int withText = 2131361823;
    public static final int wrap_content = 2131361803;
    /**
     * sr_lang_1 and sr_lang_2 are 2131362062 and 2131362063, and lang_1 to lang_3 are 2131362069
     * to 2131362071, giving five distinct values.
     */
    public static final int sr_lang_1=2131362062;
    public static final int sr_lang_2=2131362063;
    public static final int lang_1=2131362069;
    public static final int lang_2=2131362070;
    public static final int lang_3=2131362071;
    public static final int acceptButton=2131361929;
    /**
     * Each layout is numbered just below its inner delete item, even though the layout is declared
     * after it: delete_simple_layout 2131361973 below delete_simple_bookmark 2131361974, and
     * delete_favorite_layout 2131361961 below delete_favorite 2131361962.
     */
    public static final int delete_simple_bookmark=2131361974;
    public static final int delete_simple_layout=2131361973;
    public static final int delete_favorite=2131361962;
    public static final int delete_favorite_layout=2131361961;
    /**
     * The app row entries run icon 2131361953, title 2131361954, description 2131361955, rating
     * 2131361956 and button 2131361957. The desc_app entries below follow the same icon, title,
     * description, rating order at 2131362001 to 2131362004, with ads info at 2131362005.
     */
    public static final int app_rating=2131361956;
    public static final int app_result=2131361992;
    public static final int app_title=2131361954;
    public static final int app_icon=2131361953;
    public static final int app_description=2131361955;
    public static final int app_button=2131361957;
    public static final int desc_app_rating=2131362004;
    public static final int desc_app_title=2131362002;
    public static final int desc_app_icon=2131362001;
    public static final int desc_app_description=2131362003;
    public static final int desc_app_ads_info=2131362005;
    /**
     * The description action entries run favorite 2131362011, bookmark layout 2131362012, bookmark
     * text 2131362013, bookmark button 2131362014, share 2131362015 and listen 2131362016.
     */
    public static final int desc_bookmark_btn=2131362014;
    public static final int desc_bookmark_btn_lyt=2131362012;
    public static final int desc_bookmark_btn_txt=2131362013;
    public static final int desc_favorite_btn=2131362011;
    public static final int desc_listen_btn=2131362016;
    public static final int desc_share_btn=2131362015;

    /**
     * The main menu items take 2131362053 for purchase and 2131362055 to 2131362061 for the rest,
     * and 2131362054 in that range belongs to submenu_remove_ads declared above.
     */
    public static final int menu_setting=2131362056;
    public static final int menu_whats_new =2131362057;
    public static final int menu_contact=2131362058;
    public static final int menu_rate=2131362059;
    public static final int menu_remove_ads=2131362060;
    public static final int menu_share=2131362061;
    public static final int menu_language_switcher =2131362055;
    public static final int menu_purchase =2131362053;
}
