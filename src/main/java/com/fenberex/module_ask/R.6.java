package com.fenberex.module_ask;

/**
 * Resource identifiers for colours and animations.
 */
public final class R {

    public static final class anim {

        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;

        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;

        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int alpha_fade_in = 2130771980;
        public static final int alpha_fade_out = 2130771981;
        public static final int anim_round_rotate = 2130771990;
        public static final int anim_round_rotate_back = 2130771991;

        public static final int design_bottom_sheet_slide_in = 2130771994;
        public static final int design_bottom_sheet_slide_out = 2130771995;
        public static final int design_snackbar_in = 2130771996;
        public static final int design_snackbar_out = 2130771997;
        public static final int dialog_side_enter = 2130772002;

        public static final int dialog_side_exit = 2130772003;
        public static final int doctor_pop_hide = 2130772004;
        public static final int doctor_pop_show = 2130772005;
        public static final int down_out = 2130772006;
        public static final int fade_in = 2130772009;

        public static final int fade_out = 2130772010;
        public static final int login_verifycode_anim_enter = 2130772023;
        public static final int login_verifycode_anim_exit = 2130772024;
        public static final int main_expand_close_anim = 2130772025;
        public static final int main_expand_open_anim = 2130772026;

        public static final int main_popwindow_anim_in = 2130772027;
        public static final int main_popwindow_anim_out = 2130772028;

        public static final int pickerview_dialog_scale_in = 2130772031;
        public static final int pickerview_dialog_scale_out = 2130772032;
        public static final int pickerview_slide_in_bottom = 2130772033;
        public static final int pickerview_slide_out_bottom = 2130772034;

        public static final int picture_a3 = 2130772035;
        public static final int picture_a5 = 2130772036;
        public static final int picture_down_out = 2130772037;
        public static final int picture_fade_in = 2130772038;
        public static final int picture_fade_out = 2130772039;
        public static final int picture_modal_in = 2130772040;
        public static final int picture_modal_out = 2130772041;
        public static final int picture_photo_album_dismiss = 2130772042;
        public static final int picture_photo_album_show = 2130772043;
        public static final int picture_photo_anticipate_interpolator = 2130772044;
        public static final int picture_photo_overshoot_interpolator = 2130772045;
        public static final int picture_slide_in_from_bottom = 2130772046;
        public static final int picture_slide_out_to_bottom = 2130772047;
        public static final int picture_up_in = 2130772048;
        public static final int pophidden_anim = 2130772049;
        public static final int popshow_anim = 2130772050;
        public static final int popwindow_anim_in = 2130772053;
        public static final int popwindow_anim_out = 2130772054;
        public static final int quit_fullscreen = 2130772061;

        public static final int select_picture_popup_enter = 2130772064;
        public static final int select_picture_popup_exit = 2130772065;

        public static final int slide_in_from_bottom = 2130772068;
        public static final int slide_in_from_left = 2130772069;
        public static final int slide_in_from_right = 2130772070;
        public static final int slide_in_from_top = 2130772071;
        public static final int slide_in_left = 2130772072;
        public static final int slide_in_right = 2130772073;
        public static final int slide_out_left = 2130772074;
        public static final int slide_out_right = 2130772075;
        public static final int slide_out_to_bottom = 2130772076;
        public static final int slide_out_to_left = 2130772077;
        public static final int slide_out_to_right = 2130772078;
        public static final int slide_out_to_top = 2130772079;
        public static final int start_fullscreen = 2130772080;
        public static final int timepicker_anim_enter_bottom = 2130772081;
        public static final int timepicker_anim_exit_bottom = 2130772082;
        public static final int ucrop_close = 2130772085;
        public static final int ucrop_loader_circle_path = 2130772086;
        public static final int ucrop_loader_circle_scale = 2130772087;
        public static final int up_in = 2130772088;
    }

    public static final class color {

        public static final int col_2cc7c5 = 2131099814;
        public static final int col_aaabb3 = 2131099845;
        public static final int col_dddddd = 2131099856;
        public static final int color_2CC7C5 = 2131099920;
        public static final int color_2cc7c5 = 2131099923;

        public static final int custom_ask_tag_color = 2131100083;

        public static final int normal_color = 2131100255;

        public static final int status_bar_color = 2131100391;

        public static final int transprent_black_90 = 2131100447;

        public static final int material_blue_grey_800 = 2131100223;


        public static final int foreground_material_light = 2131100156;
        public static final int gray_normal = 2131100158;
        public static final int gray_pressed = 2131100159;
        public static final int green = 2131100160;
        public static final int grey = 2131100163;
        public static final int grid_state_focused = 2131100164;
        public static final int grid_state_pressed = 2131100165;
        public static final int gridview_item = 2131100166;
        public static final int gridview_item_selected = 2131100167;
        public static final int half_white = 2131100168;
        public static final int highlighted_text_material_dark = 2131100169;
        public static final int highlighted_text_material_light = 2131100170;
        public static final int holo_blue_bright = 2131100171;
        public static final int holo_blue_dark = 2131100172;
        public static final int holo_blue_light = 2131100173;
        public static final int holo_green_dark = 2131100174;
        public static final int holo_green_light = 2131100175;
        public static final int holo_orange_dark = 2131100176;
        public static final int holo_orange_light = 2131100177;
        public static final int holo_purple = 2131100178;
        public static final int holo_red_dark = 2131100179;
        public static final int holo_red_light = 2131100180;
        public static final int hos_doc_bg_color = 2131100181;
        public static final int image_bottom_bar = 2131100182;
        public static final int imgshow_bg = 2131100183;
        public static final int info_rd_divider_line = 2131100184;
        public static final int isb_selector_thumb_color = 2131100185;
        public static final int isb_selector_tick_marks_color = 2131100186;
        public static final int isb_selector_tick_texts_color = 2131100187;
        public static final int item_press = 2131100188;
        public static final int jinghua_text_color = 2131100189;
        public static final int jinghua_text_color_old = 2131100190;
        public static final int last_item_press_color = 2131100191;
        public static final int left_menu_line_color = 2131100192;
        public static final int left_menu_list_divider_color = 2131100193;
        public static final int left_menu_text_color = 2131100194;
        public static final int light_grey = 2131100195;
        public static final int like_color = 2131100196;
        public static final int login_bg_color = 2131100197;
        public static final int login_btn_click_color = 2131100198;
        public static final int login_btn_n_bg_color = 2131100199;
        public static final int login_btn_p_bg_color = 2131100200;
        public static final int main_b_color = 2131100201;
        public static final int main_b_text_d = 2131100202;
        public static final int main_b_text_n = 2131100203;
        public static final int main_b_top_color = 2131100204;
        public static final int main_big_title = 2131100205;

        public static final int main_center_money = 2131100207;
        public static final int main_color = 2131100208;
        public static final int main_item_title = 2131100209;
        public static final int main_left_money = 2131100210;
        public static final int main_left_title = 2131100211;
        public static final int main_photo_bg = 2131100212;

        public static final int main_right_money_l = 2131100214;
        public static final int main_right_money_r = 2131100215;
        public static final int main_right_title = 2131100216;
        public static final int main_today_btn_bg = 2131100217;
        public static final int main_today_btn_line = 2131100218;
        public static final int main_today_day = 2131100219;
        public static final int main_today_record = 2131100220;
        public static final int main_today_title = 2131100221;
        public static final int mark_tag_bg = 2131100222;

        public static final int material_blue_grey_900 = 2131100224;
        public static final int material_blue_grey_950 = 2131100225;
        public static final int material_deep_teal_200 = 2131100226;
        public static final int material_deep_teal_500 = 2131100227;
        public static final int material_grey_100 = 2131100228;
        public static final int material_grey_300 = 2131100229;
        public static final int material_grey_50 = 2131100230;
        public static final int material_grey_600 = 2131100231;
        public static final int material_grey_800 = 2131100232;
        public static final int material_grey_850 = 2131100233;
        public static final int material_grey_900 = 2131100234;
        public static final int medical_beauty_header_tv_bg_color = 2131100235;
        public static final int medical_beauty_header_tv_color = 2131100236;
        public static final int meitao_price_color = 2131100237;
        public static final int menu_bg_color = 2131100238;
        public static final int menu_list_color = 2131100239;
        public static final int menu_list_more_color = 2131100240;
        public static final int message_bg_listview = 2131100241;
        public static final int message_list_bg = 2131100242;
        public static final int more_bg_color = 2131100243;
        public static final int more_cancle_btn_n_color = 2131100244;
        public static final int more_cancle_btn_p_color = 2131100245;
        public static final int more_exit_btn_n_color = 2131100246;
        public static final int more_exit_btn_p_color = 2131100247;
        public static final int msg_unclickabde = 2131100248;
        public static final int myhome_background = 2131100249;
        public static final int myhome_diary_title_bg = 2131100250;
        public static final int myhome_tag_text_color = 2131100251;
        public static final int mylike_list_content_color = 2131100252;
        public static final int no_anonimity_bg = 2131100253;
        public static final int nologin_color = 2131100254;

        public static final int normal_color_4Ablack = 2131100256;
        public static final int normal_color_55_gray = 2131100257;
        public static final int normal_color_66_gray = 2131100258;
        public static final int normal_color_7 = 2131100259;
        public static final int normal_color_76black = 2131100260;
        public static final int normal_color_91_gray = 2131100261;
        public static final int normal_color_ae_gray = 2131100262;
        public static final int normal_color_d8_gray = 2131100263;
        public static final int normal_color_fa_white = 2131100264;
        public static final int notice_cyan = 2131100265;
        public static final int notice_pop_bg = 2131100266;
        public static final int notice_title_normal = 2131100267;
        public static final int notice_title_red = 2131100268;
        public static final int notice_txt_normal = 2131100269;
        public static final int notification_action_color_filter = 2131100270;
        public static final int notification_icon_bg_color = 2131100271;
        public static final int notification_material_background_media_default_color = 2131100272;
        public static final int orange = 2131100273;
        public static final int order_detail_footer = 2131100274;
        public static final int percent_text_color = 2131100275;
        public static final int percent_text_color_2 = 2131100276;
        public static final int percent_text_color_default = 2131100277;
        public static final int photo_bottom_color = 2131100278;
        public static final int photo_btn_n_color = 2131100279;
        public static final int photo_btn_p_color = 2131100280;
        public static final int photo_cancle_btn_n_color = 2131100281;
        public static final int photo_cancle_btn_p_color = 2131100282;
        public static final int photo_cancle_text_color = 2131100283;
        public static final int photo_n_color = 2131100284;
        public static final int photo_p_color = 2131100285;
        public static final int pickerview_bgColor_default = 2131100286;
        public static final int pickerview_bgColor_overlay = 2131100287;
        public static final int pickerview_bg_topbar = 2131100288;
        public static final int pickerview_timebtn_nor = 2131100289;
        public static final int pickerview_timebtn_pre = 2131100290;
        public static final int pickerview_topbar_title = 2131100291;
        public static final int pickerview_wheelview_textcolor_center = 2131100292;
        public static final int pickerview_wheelview_textcolor_divider = 2131100293;
        public static final int pickerview_wheelview_textcolor_out = 2131100294;
        public static final int picture_bar_grey = 2131100295;
        public static final int picture_bar_grey_90 = 2131100296;
        public static final int picture_black = 2131100297;
        public static final int picture_blue = 2131100298;
        public static final int picture_color_4d = 2131100299;
        public static final int picture_color_53 = 2131100300;
        public static final int picture_color_69 = 2131100301;
        public static final int picture_color_f0 = 2131100302;
        public static final int picture_color_f2 = 2131100303;
        public static final int picture_color_fa = 2131100304;
        public static final int picture_color_orange = 2131100305;
        public static final int picture_image_overlay_false = 2131100306;
        public static final int picture_image_overlay_true = 2131100307;
        public static final int picture_image_unchecked = 2131100308;
        public static final int picture_line_color = 2131100309;
        public static final int picture_list_text_color = 2131100310;
        public static final int picture_preview_text_color = 2131100311;
        public static final int picture_tab_color_false = 2131100312;
        public static final int picture_tab_color_true = 2131100313;
        public static final int picture_transparent = 2131100314;
        public static final int picture_transparent_db = 2131100315;
        public static final int picture_transparent_white = 2131100316;
        public static final int picture_white = 2131100317;
        public static final int play_popwindow_bg_color = 2131100318;
        public static final int pldroid_streaming_red = 2131100319;
        public static final int pldroid_streaming_white = 2131100320;
        public static final int pldroid_streaming_yellow = 2131100321;
        public static final int point_color = 2131100322;
        public static final int pop_bg = 2131100323;
        public static final int popup_main_background = 2131100324;

        public static final int price_color = 2131100328;
        public static final int price_color_bg_green = 2131100329;
        public static final int price_new = 2131100330;
        public static final int primary_dark_material_dark = 2131100331;
        public static final int primary_dark_material_light = 2131100332;
        public static final int primary_material_dark = 2131100333;
        public static final int primary_material_light = 2131100334;
        public static final int primary_text_default_material_dark = 2131100335;
        public static final int primary_text_default_material_light = 2131100336;
        public static final int primary_text_disabled_material_dark = 2131100337;
        public static final int primary_text_disabled_material_light = 2131100338;
        public static final int progress_color_1 = 2131100339;
        public static final int progress_color_default = 2131100340;
        public static final int progressbar_bg_color_1 = 2131100341;
        public static final int progressbar_bg_color_default = 2131100342;
        public static final int project_bg_color = 2131100343;
        public static final int project_done_normal = 2131100344;

        public static final int project_text_color = 2131100347;

        public static final int project_yellow = 2131100349;

        public static final int qq_bg = 2131100352;
        public static final int record_card_female = 2131100353;
        public static final int record_card_male = 2131100354;
        public static final int red = 2131100355;
        public static final int reg_txt_color = 2131100356;
        public static final int remark_filter_title = 2131100357;
        public static final int remark_filter_title_select = 2131100358;
        public static final int remark_items = 2131100359;

        public static final int reward_money_color = 2131100364;
        public static final int ripple_material_dark = 2131100365;
        public static final int ripple_material_light = 2131100366;

        public static final int search_buttom_n = 2131100369;
        public static final int search_buttom_p = 2131100370;
        public static final int search_tab_n = 2131100371;

        public static final int secondary_text_default_material_dark = 2131100373;
        public static final int secondary_text_default_material_light = 2131100374;
        public static final int secondary_text_disabled_material_dark = 2131100375;
        public static final int secondary_text_disabled_material_light = 2131100376;
        public static final int secondbtntextColor = 2131100377;
        public static final int select_city_left = 2131100378;
        public static final int select_city_left_select = 2131100379;
        public static final int select_city_right = 2131100380;
        public static final int select_city_right_text = 2131100381;
        public static final int select_hos_doc_bg_color = 2131100382;
        public static final int select_tag_color = 2131100383;

        public static final int send_post = 2131100385;
        public static final int sign_color = 2131100386;
        public static final int special_discount = 2131100387;
        public static final int special_menu1 = 2131100388;
        public static final int special_title = 2131100389;
        public static final int spilt_line = 2131100390;

        public static final int stroke_line_color = 2131100393;
        public static final int swipe_refresh_0 = 2131100394;
        public static final int swipe_refresh_1 = 2131100395;
        public static final int swipe_refresh_2 = 2131100396;
        public static final int swipe_refresh_3 = 2131100397;
        public static final int switch_thumb_disabled_material_dark = 2131100398;
        public static final int switch_thumb_disabled_material_light = 2131100399;
        public static final int switch_thumb_material_dark = 2131100400;
        public static final int switch_thumb_material_light = 2131100401;
        public static final int switch_thumb_normal_material_dark = 2131100402;
        public static final int switch_thumb_normal_material_light = 2131100403;
        public static final int tab_bg = 2131100404;

        public static final int tab_text_black_card_selecter = 2131100406;

        public static final int tag_bg_d = 2131100408;
        public static final int tag_bg_n = 2131100409;

        public static final int tag_text_d = 2131100413;
        public static final int tag_text_n = 2131100414;
        public static final int task_level_detail_item_pink = 2131100415;
        public static final int task_level_detail_pink = 2131100416;
        public static final int textColorforCheckBox = 2131100417;
        public static final int textColorforItemTitle = 2131100418;
        public static final int title_bg = 2131100419;
        public static final int title_bg_2 = 2131100420;
        public static final int title_bg_imageshow = 2131100421;
        public static final int title_imageshow = 2131100422;
        public static final int title_left = 2131100423;
        public static final int title_score = 2131100424;

        public static final int toast_bg_color = 2131100426;
        public static final int toolbar_btn_nomal = 2131100427;
        public static final int toolbar_btn_select = 2131100428;
        public static final int toolbar_spilt_line = 2131100429;
        public static final int tools_line_color = 2131100430;
        public static final int tooltip_background_dark = 2131100431;
        public static final int tooltip_background_light = 2131100432;
        public static final int top_bar_normal_bg = 2131100433;
        public static final int topbar_btn = 2131100434;
        public static final int topbar_color = 2131100435;
        public static final int topbar_title = 2131100436;
        public static final int topic_info_black_80 = 2131100437;
        public static final int topic_info_blue_80 = 2131100438;
        public static final int topic_info_red_80 = 2131100439;
        public static final int transparent = 2131100440;
        public static final int transprent = 2131100441;
        public static final int transprent_30 = 2131100442;
        public static final int transprent_50 = 2131100443;
        public static final int transprent_black_30 = 2131100444;
        public static final int transprent_black_50 = 2131100445;
        public static final int transprent_black_66 = 2131100446;

        public static final int ucrop_color_crop_background = 2131100448;
        public static final int ucrop_color_default_crop_frame = 2131100449;
        public static final int ucrop_color_default_crop_grid = 2131100450;
        public static final int ucrop_color_default_dimmed = 2131100451;
        public static final int ucrop_color_default_logo = 2131100452;
        public static final int ucrop_color_grey = 2131100453;
        public static final int ucrop_color_progress_wheel_line = 2131100454;
        public static final int ucrop_color_statusbar = 2131100455;
        public static final int ucrop_color_toolbar = 2131100456;
        public static final int ucrop_color_toolbar_widget = 2131100457;
        public static final int ucrop_color_widget = 2131100458;
        public static final int ucrop_color_widget_active = 2131100459;
        public static final int ucrop_color_widget_background = 2131100460;
        public static final int ucrop_color_widget_text = 2131100461;
        public static final int ucrop_scale_text_view_selector = 2131100462;
        public static final int update_later_bg = 2131100463;

        public static final int vertical_divider_bg = 2131100470;

        public static final int vip_card_normal_text_color = 2131100475;
        public static final int vip_card_text_color = 2131100476;
        public static final int voip_interface_text_color = 2131100477;
        public static final int vpi__background_holo_dark = 2131100478;
        public static final int vpi__background_holo_light = 2131100479;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131100480;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131100481;
        public static final int vpi__bright_foreground_holo_dark = 2131100482;
        public static final int vpi__bright_foreground_holo_light = 2131100483;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131100484;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131100485;
        public static final int vpi__dark_theme = 2131100486;
        public static final int vpi__light_theme = 2131100487;
        public static final int vpi__white = 2131100488;
        public static final int waterfall_bg_color = 2131100489;
        public static final int welcome_dot_bg = 2131100490;
        public static final int welcome_dot_fill = 2131100491;
        public static final int wheel_timebtn_nor = 2131100492;
        public static final int wheel_timebtn_pre = 2131100493;
        public static final int white = 2131100494;
        public static final int white_10 = 2131100495;
        public static final int white_80 = 2131100496;

        public static final int yuehui_cost_price = 2131100498;
        public static final int yuehui_count_down = 2131100499;
        public static final int yuehui_count_down_bg = 2131100500;
        public static final int yuehui_cyan = 2131100501;
        public static final int yuehui_gray_bg = 2131100502;
        public static final int yuehui_gray_txt = 2131100503;
        public static final int yuehui_grey_color = 2131100504;
        public static final int yuehui_grey_color_new = 2131100505;
        public static final int yuehui_info_item_color = 2131100506;
        public static final int yuehui_selected = 2131100507;
        public static final int yuehui_title_color = 2131100508;

        public static final int zone_grid_title = 2131100510;
        public static final int zone_grid_update = 2131100511;
        public static final int zone_item_red = 2131100512;
        public static final int zone_radio_bg = 2131100513;
        public static final int zone_radio_line = 2131100514;
        public static final int zone_radio_text_color = 2131100515;
        public static final int zone_title = 2131100516;
        public static final int zone_title_sub = 2131100517;
        public static final int zone_title_update = 2131100518;
    }
}
