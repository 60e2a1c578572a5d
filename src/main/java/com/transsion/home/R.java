package com.transsion.home;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    /**
     * Attribute ids. The same five values appear, in this order, in
     * R.styleable.RoundedConstraintLayout.
     */
    public static final class attr {
        public static int bottomLeftRadius = 2130968977;
        public static int bottomRightRadius = 2130968982;
        public static int cornerRadius = 2130969176;
        public static int topLeftRadius = 2130970227;
        public static int topRightRadius = 2130970231;

        private attr() {
        }
    }

    /**
     * Color resource ids. The fields are static but not final, so any assignment changes the value
     * every reader sees afterwards.
     */
    public static final class color {
        public static int color_EDF0F5 = 2131099858;
        public static int content_desc_color = 2131099903;
        public static int novel_skeleton = 2131100536;
        public static int operation_title_color = 2131100537;
        public static int rank_all_category_background = 2131100555;
        public static int rank_all_category_text = 2131100556;
        public static int rank_all_list_background = 2131100557;
        public static int rank_select_title_color = 2131100558;
        public static int rank_tab_title_bg_color = 2131100559;
        public static int rank_tab_title_short_bg_color = 2131100560;
        public static int sub_operation_added_bg = 2131100576;
        public static int sub_operation_added_text = 2131100577;
        public static int sub_operation_filter_bg = 2131100578;
        public static int sub_operation_filter_text = 2131100579;

        private color() {
        }
    }

    /**
     * Drawable resource ids. Values rise with the field names in character order, and there are gaps
     * between them, so no id can be computed from another.
     */
    public static final class drawable {
        public static int bg_appointment_corner = 2131230843;
        public static int bg_brand_corner_4 = 2131230847;
        public static int bg_corner_tips_4 = 2131230863;
        public static int bg_home_filter_all = 2131230870;
        public static int bg_home_sub_banner_background = 2131230871;
        public static int bg_item_selected = 2131230879;
        public static int bg_music_corner_tips_4 = 2131230884;
        public static int bg_prefer_select_all = 2131230890;
        public static int bg_prefer_select_save = 2131230891;
        public static int bg_radius_12_f03930 = 2131230896;
        public static int bg_radius_6_color_white = 2131230900;
        public static int bg_radius_8_color_white = 2131230903;
        public static int bg_radius_bottom_8_color_white = 2131230907;
        public static int bg_radius_top_8_color_white = 2131230908;
        public static int bg_shape_newcomer_guide_message = 2131230917;
        public static int bg_shape_skip_guide_view = 2131230920;
        public static int bg_trending_header = 2131230925;
        public static int bg_trending_indicator = 2131230926;
        public static int bg_white_radius_8 = 2131230928;
        public static int black_0p_to_30p = 2131230929;
        public static int black_30p_to_0p = 2131230930;
        public static int content_rank_title_left = 2131230977;
        public static int content_rank_title_right = 2131230978;
        public static int content_tag_bg = 2131230979;
        public static int delete_dialog_bg = 2131230982;
        public static int home_icon_back_black = 2131231113;
        public static int home_tab_header_bg = 2131231116;
        public static int home_tab_header_bg_new = 2131231117;
        public static int home_tab_ind = 2131231118;
        public static int home_title_bg = 2131231119;
        public static int home_title_short_bg = 2131231121;
        public static int ic_close = 2131231142;
        public static int ic_hot_white = 2131231171;
        /**
         * In character order "10" comes between "1" and "2": _1 is 2131231194, _10 is 2131231195 and
         * _2 is 2131231196. A base-plus-rank offset would pick the wrong icon from rank 2 on.
         */
        public static int ic_op_rank_number_1 = 2131231194;
        public static int ic_op_rank_number_10 = 2131231195;
        public static int ic_op_rank_number_2 = 2131231196;
        public static int ic_op_rank_number_3 = 2131231197;
        public static int ic_op_rank_number_4 = 2131231198;
        public static int ic_op_rank_number_5 = 2131231199;
        public static int ic_op_rank_number_6 = 2131231200;
        public static int ic_op_rank_number_7 = 2131231201;
        public static int ic_op_rank_number_8 = 2131231202;
        public static int ic_op_rank_number_9 = 2131231203;
        public static int ic_sub_operation_appointment = 2131231217;
        public static int ic_sub_operation_appointment_checked = 2131231218;
        public static int ic_sub_operation_filter = 2131231219;
        public static int icon_add_library = 2131231226;
        public static int icon_add_library_unclick = 2131231227;
        public static int icon_arrow_white = 2131231228;
        public static int icon_back = 2131231229;
        public static int icon_back_white = 2131231231;
        public static int icon_guide_comic = 2131231234;
        public static int icon_guide_line = 2131231235;
        public static int icon_guide_novel = 2131231236;
        public static int icon_guide_short = 2131231237;
        public static int icon_guide_star = 2131231238;
        public static int icon_hot = 2131231239;
        public static int icon_library_dialog_delete = 2131231242;
        public static int library_play_icon = 2131231252;
        public static int library_tab_ind = 2131231253;
        public static int library_unselect_icon_new = 2131231254;
        public static int novel_guide_line = 2131231359;
        public static int novel_home_start_icon = 2131231361;
        /**
         * rank_01 to rank_03 and rank_default are four consecutive values, 2131231474 to 2131231477,
         * but only their names tie them together.
         */
        public static int rank_01 = 2131231474;
        public static int rank_02 = 2131231475;
        public static int rank_03 = 2131231476;
        public static int rank_default = 2131231477;
        public static int select_item_checkbox_button = 2131231489;
        public static int shape_confirm_dialog_btn_bg = 2131231504;
        public static int shape_guide_bg = 2131231516;
        public static int shape_prefer_select_bottom_cover = 2131231520;
        public static int shape_select_disable = 2131231521;
        public static int shape_select_enable = 2131231522;

        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private drawable() {
        }
    }

    /**
     * View ids. The fields are not final, so they are not compile-time constants and cannot serve as
     * switch case labels; compare them with if/else instead.
     */
    public static final class id {
        /**
         * The order is by character code, with uppercase before underscore before lowercase. That is
         * why btnSave (2131362005) precedes btn_no (2131362032).
         */
        public static int btnSave = 2131362005;
        public static int btnSelectAll = 2131362006;
        public static int btn_no = 2131362032;
        public static int btn_yes = 2131362042;
        public static int cb_item_select = 2131362055;
        public static int cb_select_all = 2131362056;
        public static int clRoot = 2131362082;
        public static int container = 2131362125;
        public static int content_layout = 2131362134;
        public static int delete_icon = 2131362155;
        public static int divider = 2131362173;
        public static int filter_operation_movie_more_text = 2131362290;
        public static int guide_text_line = 2131362370;
        public static int home_header_bg = 2131362396;
        public static int home_sub_pager_item_image = 2131362397;
        public static int home_sub_pager_items_status = 2131362398;
        public static int home_sub_pager_items_top_mask = 2131362399;
        public static int item_rank_number = 2131362478;
        public static int item_root = 2131362479;
        public static int item_sub_trending_image = 2131362480;
        public static int item_sub_trending_info_text = 2131362481;
        public static int item_sub_trending_number = 2131362482;
        public static int item_sub_trending_title_text = 2131362483;
        public static int ivBack = 2131362493;
        /**
         * ivCover (2131362502) and iv_cover (2131362557) are different ids. The same holds for
         * tvTitle/tv_title and tvDesc/tv_desc, so a lookup with the wrong spelling finds nothing in a
         * layout that uses the other.
         */
        public static int ivCover = 2131362502;
        public static int iv_add_library = 2131362532;
        public static int iv_cover = 2131362557;
        public static int iv_delete = 2131362560;
        public static int iv_editor = 2131362568;
        public static int iv_editor_close = 2131362569;
        public static int iv_guide_line = 2131362579;
        public static int iv_guide_target = 2131362580;
        public static int iv_guide_target_text = 2131362581;
        public static int iv_guide_type = 2131362582;
        public static int iv_play = 2131362612;
        public static int iv_tag = 2131362644;
        /**
         * l1 to l5 hold consecutive values, 2131362656 to 2131362660, but nothing here keeps them that
         * way, so read each one by name.
         */
        public static int l1 = 2131362656;
        public static int l2 = 2131362657;
        public static int l3 = 2131362658;
        public static int l4 = 2131362659;
        public static int l5 = 2131362660;
        public static int ll_editor = 2131362718;
        public static int ll_tab = 2131362741;
        public static int load_view = 2131362752;
        public static int loading_bg = 2131362755;
        public static int loading_pb = 2131362757;
        public static int magic_indicator = 2131362773;
        public static int main = 2131362774;
        public static int main_op_movie_rank_corner = 2131362777;
        public static int main_op_movie_rank_image = 2131362778;
        public static int main_op_movie_rank_more_mask = 2131362779;
        public static int main_op_movie_rank_score = 2131362780;
        public static int main_op_movie_rank_tag = 2131362781;
        public static int main_op_movie_rank_tag_rank = 2131362782;
        public static int main_op_movie_rank_title = 2131362783;
        public static int main_operation_banner_more_text = 2131362784;
        public static int main_operation_banner_title = 2131362785;
        public static int main_operation_movie_more_text = 2131362786;
        public static int main_operation_movie_rank_recycler = 2131362787;
        public static int main_operation_movie_rank_title = 2131362788;
        public static int op_item_number_rank_corner = 2131362940;
        public static int op_item_number_rank_index_image = 2131362941;
        public static int op_item_number_rank_poster = 2131362942;
        public static int op_item_number_rank_title = 2131362943;
        public static int playRecordRv = 2131362974;
        public static int progress_bar = 2131362988;
        public static int rank_all_category_container = 2131363017;
        public static int rank_all_category_item_fragment = 2131363018;
        public static int rank_all_error = 2131363019;
        public static int rank_all_list_recycler = 2131363020;
        public static int rank_all_loading_frame = 2131363021;
        public static int rank_item_corner = 2131363022;
        public static int rank_item_des = 2131363023;
        public static int rank_item_download = 2131363024;
        public static int rank_item_image = 2131363025;
        public static int rank_item_imdb = 2131363026;
        public static int rank_item_rank_tag = 2131363027;
        public static int rank_item_title = 2131363028;
        public static int rank_list_loading_frame = 2131363029;
        public static int rank_more = 2131363030;
        public static int ranking_title_back = 2131363031;
        public static int recommend_bg = 2131363043;
        public static int root = 2131363084;
        public static int rvPrefer = 2131363096;
        public static int rv_content_list = 2131363099;
        public static int rv_list = 2131363104;
        public static int rv_tag = 2131363106;
        public static int sub_operation_appointment_checked = 2131363205;
        public static int sub_operation_appointment_corner = 2131363206;
        public static int sub_operation_appointment_image = 2131363207;
        public static int sub_operation_appointment_item_title = 2131363208;
        public static int sub_operation_appointment_recycle = 2131363209;
        public static int sub_operation_appointment_title = 2131363210;
        public static int sub_operation_appointment_unchecked = 2131363211;
        public static int sub_operation_appointment_unchecked_icon = 2131363212;
        public static int sub_operation_appointment_unchecked_text = 2131363213;
        public static int sub_operation_banner_bg = 2131363214;
        public static int sub_operation_banner_download = 2131363215;
        public static int sub_operation_banner_space = 2131363216;
        public static int sub_operation_banner_title = 2131363217;
        public static int sub_operation_filter_add_icon = 2131363218;
        public static int sub_operation_filter_foreground = 2131363219;
        public static int sub_operation_filter_foreground_selected = 2131363220;
        public static int sub_operation_filter_icon = 2131363221;
        public static int sub_operation_filter_recycler = 2131363222;
        public static int sub_operation_filter_title = 2131363223;
        public static int sub_operation_header_bg = 2131363224;
        public static int sub_operation_horizontal_view_pager = 2131363225;
        public static int sub_operation_loading = 2131363226;
        public static int sub_operation_main_guide = 2131363227;
        public static int sub_operation_main_recycler = 2131363228;
        public static int sub_operation_main_refresh = 2131363229;
        public static int sub_operation_ranking_recycler = 2131363230;
        public static int sub_operation_ranking_title = 2131363231;
        public static int sub_operation_rankinglist_cover = 2131363232;
        public static int sub_operation_rankinglist_rank = 2131363233;
        public static int sub_operation_rankinglist_root = 2131363234;
        public static int sub_operation_rankinglist_tab_text = 2131363235;
        public static int sub_operation_rankinglist_tag = 2131363236;
        public static int sub_operation_rankinglist_text = 2131363237;
        public static int sub_operation_rankinglist_title = 2131363238;
        public static int sub_operation_ranklist_recycler = 2131363239;
        public static int sub_operation_ranklist_title_tab_layout = 2131363240;
        public static int sub_operation_ranklist_title_tab_recycler = 2131363241;
        public static int sub_operation_ranklist_title_text = 2131363242;
        public static int sub_operation_title_text = 2131363243;
        public static int sub_operation_variable_image = 2131363244;
        public static int sub_operation_variable_item_title = 2131363245;
        public static int sub_operation_variable_recycle = 2131363246;
        public static int sub_operation_variable_title = 2131363247;
        public static int sub_operation_view_pager = 2131363248;
        public static int sub_operation_view_pager_indicator = 2131363249;
        public static int sub_operation_view_scroll_helper = 2131363250;
        public static int sub_shor_tv_container = 2131363252;
        public static int sub_trending_main_refresh = 2131363253;
        public static int title_back = 2131363328;
        public static int title_layout = 2131363330;
        public static int toolbar_d = 2131363337;
        public static int trending_error = 2131363361;
        public static int trending_indicator = 2131363362;
        public static int trending_indicator_layout = 2131363363;
        public static int trending_progress_bar = 2131363364;
        public static int trending_sub_recycler = 2131363365;
        public static int trending_title_back = 2131363366;
        public static int trending_title_layout = 2131363367;
        public static int trending_view_pager = 2131363368;
        public static int tvDesc = 2131363392;
        public static int tvRankNum = 2131363423;
        public static int tvSkip = 2131363433;
        public static int tvTime = 2131363445;
        public static int tvTitle = 2131363449;
        public static int tv_complete = 2131363488;
        public static int tv_desc = 2131363496;
        public static int tv_err = 2131363515;
        public static int tv_explore = 2131363518;
        public static int tv_guide_button = 2131363537;
        public static int tv_guide_skip = 2131363538;
        public static int tv_guide_tips = 2131363539;
        public static int tv_guide_tips_group = 2131363540;
        public static int tv_no_more = 2131363576;
        public static int tv_novel_size = 2131363579;
        public static int tv_rank = 2131363607;
        public static int tv_read_progress = 2131363609;
        public static int tv_score = 2131363625;
        public static int tv_select_num = 2131363637;
        public static int tv_tag = 2131363665;
        public static int tv_tips = 2131363671;
        public static int tv_title = 2131363674;
        public static int tv_total_chapters = 2131363685;
        public static int v_guide_anima_bg = 2131363757;
        public static int v_guide_bg = 2131363758;
        public static int v_ling_1 = 2131363761;
        /**
         * view1 to view5 are consecutive as well, 2131363820 to 2131363824, and the same rule applies.
         */
        public static int view1 = 2131363820;
        public static int view2 = 2131363821;
        public static int view3 = 2131363822;
        public static int view4 = 2131363823;
        public static int view5 = 2131363824;
        public static int view_pager = 2131363847;

        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private id() {
        }
    }

    /**
     * Layout resource ids, listed in character order of their names with gaps between values. They are
     * mutable statics like the other resource holders.
     */
    public static final class layout {
        public static int activity_common_fragment = 2131558433;
        public static int activity_content_recommend = 2131558434;
        public static int activity_prefer_select = 2131558454;
        /**
         * DataBinderMapperImpl copies this value into both of its lookup maps during class
         * initialization. Reassigning it afterwards leaves those maps with the old id, so binding
         * lookups would stop matching.
         */
        public static int activity_trending = 2131558482;
        public static int adapter_recommend_list_item = 2131558502;
        public static int default_item_novel_empty_layout = 2131558536;
        public static int default_list_novel_loading_view = 2131558538;
        public static int default_rv_novel_loading_layout = 2131558540;
        public static int dialog_delete_confirm = 2131558564;
        public static int fragment_content_history_layout = 2131558642;
        public static int fragment_content_library = 2131558643;
        public static int fragment_content_manager = 2131558644;
        public static int fragment_content_recommend = 2131558645;
        public static int fragment_home = 2131558662;
        public static int fragment_operate = 2131558671;
        public static int fragment_rank_all = 2131558680;
        public static int fragment_rank_list = 2131558681;
        public static int fragment_select_prefer = 2131558691;
        public static int fragment_short_tv = 2131558692;
        public static int fragment_sub_trending = 2131558701;
        /**
         * Also copied into DataBinderMapperImpl at initialization. It maps to index 2 and the tag
         * "layout/fragment_trending_0".
         */
        public static int fragment_trending = 2131558705;
        public static int item_content_history_list_layout = 2131558742;
        public static int item_content_library = 2131558743;
        public static int item_content_tag = 2131558744;
        public static int item_main_operation_movie_rank = 2131558763;
        public static int item_main_operation_movie_rank_more = 2131558764;
        public static int item_movie_rank_subject = 2131558766;
        public static int item_number_rank_adapter = 2131558767;
        public static int item_prefer_select_item = 2131558771;
        public static int item_provider_music_rank_item = 2131558773;
        public static int item_provider_ranklist = 2131558775;
        public static int item_provider_ranklist_items = 2131558776;
        public static int item_provider_ranklist_tab = 2131558777;
        public static int item_rank_operation_adapter = 2131558791;
        public static int item_ranking = 2131558792;
        public static int item_sub_horizontal_view_pager = 2131558813;
        public static int item_sub_operation_appointment_item = 2131558814;
        public static int item_sub_operation_filter_item = 2131558815;
        public static int item_sub_operation_variable_item = 2131558816;
        public static int item_sub_trending = 2131558817;
        public static int item_sub_view_pager = 2131558818;
        public static int layout_library_list_empty = 2131558841;
        public static int layout_newcomer_guide = 2131558851;
        public static int layout_post_list_default = 2131558854;
        public static int operate_appointment = 2131559012;
        public static int operate_banner = 2131559013;
        public static int operate_feeds = 2131559014;
        public static int operate_filter = 2131559015;
        public static int operate_grid_feeds = 2131559016;
        public static int operate_grid_ranking = 2131559017;
        public static int operate_horizontal_banner = 2131559018;
        public static int operate_movie_rank = 2131559019;
        public static int operate_rank_list = 2131559020;
        public static int operate_title = 2131559021;
        public static int operate_variable = 2131559022;
        public static int sub_trending_loading_view = 2131559075;
        public static int white_item_load_more = 2131559146;

        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private layout() {
        }
    }

    /**
     * Two mipmap resource ids, mutable ints like the other holders. bg_selected here is a separate id
     * from R.drawable.bg_item_selected.
     */
    public static final class mipmap {
        public static int bg_selected = 2131623953;
        public static int icon_back_black = 2131624107;

        private mipmap() {
        }
    }

    /**
     * String resource ids, sorted by name. Each field holds only an id; the text is resolved at the
     * point of use.
     */
    public static final class string {
        public static int added = 2131820579;
        public static int all = 2131820580;
        public static int appointment_add_success = 2131820589;
        public static int appointment_delete_success = 2131820590;
        public static int appointment_episode_alert_title = 2131820591;
        public static int appointment_movie_alert_description = 2131820592;
        public static int appointment_movie_alert_title = 2131820593;
        public static int appointment_series_alert_description = 2131820594;
        public static int category_you_choose = 2131820637;
        public static int guide_button_got_it = 2131820963;
        public static int guide_button_next = 2131820964;
        public static int guide_description_comic = 2131820967;
        public static int guide_description_novel = 2131820968;
        public static int guide_description_short = 2131820969;
        public static int library_delete_no_select = 2131821010;
        public static int library_delete_success = 2131821011;
        public static int no_calender_permission = 2131821208;
        public static int reading_preference = 2131821418;
        public static int recommend_for_you = 2131821419;
        public static int remind_me = 2131821421;
        public static int save = 2131821449;
        public static int select_all = 2131821472;
        public static int selected = 2131821479;
        public static int skip = 2131821549;
        /**
         * Singular and plural forms are separate, consecutive ids (2131821574 and 2131821575). Picking
         * one by count is up to the caller, and str_episode/str_episodes work the same way.
         */
        public static int str_chapter = 2131821574;
        public static int str_chapters = 2131821575;
        public static int str_delete_title = 2131821582;
        public static int str_episode = 2131821595;
        public static int str_episodes = 2131821596;
        public static int str_genres = 2131821598;
        public static int str_history = 2131821600;
        public static int str_library = 2131821605;
        public static int str_library_delete_tip = 2131821606;
        public static int str_ranking = 2131821610;
        public static int str_read_up = 2131821611;
        public static int str_views = 2131821615;
        public static int top_picks_for_you = 2131821699;
        public static int view_all = 2131821744;
        public static int your_experience = 2131821755;

        private string() {
        }
    }

    /**
     * Style resource ids, sorted by name.
     */
    public static final class style {
        public static int BaseDialogStyle = 2131886367;
        /**
         * home_skeleton_1 to _6 are consecutive, 2131887217 to 2131887222, but only the names tie them
         * together.
         */
        public static int home_skeleton_1 = 2131887217;
        public static int home_skeleton_2 = 2131887218;
        public static int home_skeleton_3 = 2131887219;
        public static int home_skeleton_4 = 2131887220;
        public static int home_skeleton_5 = 2131887221;
        public static int home_skeleton_6 = 2131887222;
        public static int style_card_title_text = 2131887242;
        public static int style_more_text = 2131887248;
        public static int style_progress = 2131887250;

        private style() {
        }
    }

    /**
     * Each RoundedConstraintLayout_ index is a position in the array below. For example, index 2
     * selects 2130969176, the value of R.attr.cornerRadius.
     */
    public static final class styleable {
        public static int RoundedConstraintLayout_bottomLeftRadius = 0;
        public static int RoundedConstraintLayout_bottomRightRadius = 1;
        public static int RoundedConstraintLayout_cornerRadius = 2;
        public static int RoundedConstraintLayout_topLeftRadius = 3;
        public static int RoundedConstraintLayout_topRightRadius = 4;
        /**
         * The array holds copies of the R.attr numbers, not references, so changing an R.attr field
         * leaves these entries unchanged.
         */
        public static int[] RoundedConstraintLayout = {2130968977, 2130968982, 2130969176, 2130970227, 2130970231};

        private styleable() {
        }
    }
}
