package com.fenberex.module_ask;

public final class R {

    public static final class string {
        public static final int mainpage_manager=0x7f0f0483;

        public static final int mainpage_mianfei_left=0x7f0f0484;

        public static final int mainpage_old_jinghua=0x7f0f0485;

        public static final int mainpage_quanzi_left=0x7f0f0486;

        public static final int mainpage_record=0x7f0f0487;

        public static final int mainpage_record_btn=0x7f0f0488;

        public static final int mainpage_riji_left=0x7f0f0489;

        public static final int mainpage_start_record=0x7f0f048a;

        public static final int mainpage_t_baodian=0x7f0f048b;

        public static final int mainpage_t_hanguo=0x7f0f048c;

        public static final int mainpage_t_quanzi=0x7f0f048d;

        public static final int mainpage_t_rili=0x7f0f048e;

        public static final int mainpage_t_wenzhen=0x7f0f048f;

        public static final int mainpage_t_xiangji=0x7f0f0490;

        public static final int mainpage_t_yingyong=0x7f0f0491;

        public static final int mainpage_t_yisheng=0x7f0f0492;

        public static final int mainpage_t_yiyuan=0x7f0f0493;

        public static final int mainpage_tehui=0x7f0f0494;

        public static final int mainpage_tehui_right=0x7f0f0495;

        public static final int mainpage_title=0x7f0f0496;

        public static final int mainpage_today_is=0x7f0f0497;

        public static final int man_userinfo=0x7f0f0499;

        public static final int max_one_item=0x7f0f049a;

        public static final int max_ten_item=0x7f0f049b;

        public static final int mazuifangf=0x7f0f049c;

        public static final int meifenbao_app_to_download_text=0x7f0f049d;

        public static final int meifenbao_fenqi_max_text=0x7f0f049e;

        public static final int meifenbao_fenqi_price_text=0x7f0f049f;

        public static final int meifenbao_fenqi_text=0x7f0f04a0;

        public static final int meifenbao_to_download_sub_text=0x7f0f04a1;

        public static final int meifenbao_to_download_text=0x7f0f04a2;

        public static final int meimeida=0x7f0f04a3;

        public static final int meitao_desc=0x7f0f04a4;

        public static final int meitao_title=0x7f0f04a5;

        public static final int member_card_name=0x7f0f04a6;

        public static final int memeda=0x7f0f04a7;

        public static final int meney_0=0x7f0f04a8;

        public static final int meney_and=0x7f0f04a9;

        public static final int message=0x7f0f04b0;

        public static final int message_all=0x7f0f04b1;

        public static final int message_empty_view_no_message=0x7f0f04b2;

        public static final int message_item_cancel_top=0x7f0f04b3;

        public static final int message_item_del=0x7f0f04b4;

        public static final int message_item_set_read=0x7f0f04b5;

        public static final int message_item_set_top=0x7f0f04b6;

        public static final int message_item_set_unread=0x7f0f04b7;

        public static final int message_noreply=0x7f0f04b8;

        public static final int message_post=0x7f0f04b9;

        public static final int message_post_card=0x7f0f04ba;

        public static final int message_reply=0x7f0f04bb;

        public static final int mfb_neice_text=0x7f0f04bc;

        public static final int mfb_no_support_dialog_text=0x7f0f04bd;

        public static final int mingcheng=0x7f0f04be;

        public static final int mobile_is_binding=0x7f0f04bf;

        public static final int model_holder_apply=0x7f0f04c0;

        public static final int model_holder_apply_num=0x7f0f04c1;

        public static final int model_holder_take_score=0x7f0f04c2;

        public static final int money4mainpage=0x7f0f04c3;

        public static final int money_all=0x7f0f04c4;

        public static final int money_all_tips=0x7f0f04c5;

        public static final int money_bind_alipay_account=0x7f0f04c6;

        public static final int money_bind_alipay_name=0x7f0f04c7;

        public static final int money_bind_phone_code=0x7f0f04c8;

        public static final int money_bind_phone_num=0x7f0f04c9;

        public static final int money_queren=0x7f0f04ca;

        public static final int money_top_title=0x7f0f04cb;

        public static final int money_unit=0x7f0f04cc;

        public static final int month_day=0x7f0f04cd;

        public static final int month_name_format=0x7f0f04ce;

        public static final int month_txt=0x7f0f04cf;

        public static final int more=0x7f0f04d0;

        public static final int more_about_call=0x7f0f04d1;

        public static final int more_about_call_kf=0x7f0f04d2;

        public static final int more_about_call_phone=0x7f0f04d3;

        public static final int more_about_community=0x7f0f04d4;

        public static final int more_about_copyright=0x7f0f04d5;

        public static final int more_about_newuser=0x7f0f04d6;

        public static final int more_about_problem=0x7f0f04d7;

        public static final int more_about_sign=0x7f0f04d8;

        public static final int more_about_fenberex=0x7f0f04d9;

        public static final int more_app=0x7f0f04da;

        public static final int more_clean=0x7f0f04db;

        public static final int more_doctor_three=0x7f0f04dc;

        public static final int more_exit=0x7f0f04dd;

        public static final int more_feedback=0x7f0f04de;

        public static final int more_like=0x7f0f04df;

        public static final int more_model=0x7f0f04e0;

        public static final int more_reply=0x7f0f04e1;

        public static final int more_reply_content_txt=0x7f0f04e2;

        public static final int more_reply_no=0x7f0f04e3;

        public static final int more_reply_yes=0x7f0f04e4;

        public static final int more_tag=0x7f0f04e5;

        public static final int more_third_tag=0x7f0f04e6;

        public static final int more_third_tag_toast=0x7f0f04e7;

        public static final int more_three=0x7f0f04e8;

        public static final int more_update=0x7f0f04e9;

        public static final int more_usernotes=0x7f0f04ea;

        public static final int more_weibo=0x7f0f04eb;

        public static final int move_up_to_cancel=0x7f0f04ec;

        public static final int msgFromdoc=0x7f0f04ed;

        public static final int msg_list_status=0x7f0f04fc;

        public static final int msg_list_status_hide=0x7f0f04fd;

        public static final int msg_list_status_offline=0x7f0f04fe;

        public static final int msg_list_status_online=0x7f0f04ff;

        public static final int msg_list_userinfo=0x7f0f0500;

        public static final int msg_userinfo_base_txt=0x7f0f050f;

        public static final int msg_userinfo_beihu_hint_txt=0x7f0f0510;

        public static final int msg_userinfo_beihu_txt=0x7f0f0511;

        public static final int msg_userinfo_order_hos_txt=0x7f0f0512;

        public static final int msg_userinfo_order_txt=0x7f0f0513;

        public static final int msg_userinfo_txt=0x7f0f0514;

        public static final int msn_doctome=0x7f0f0515;

        public static final int msn_hostome=0x7f0f0516;

        public static final int mua_bixin=0x7f0f0517;

        public static final int mute_must_in_streaming_status=0x7f0f0519;

        public static final int my_bind_phone=0x7f0f051b;

        public static final int my_complaint=0x7f0f051c;

        public static final int my_edu=0x7f0f051e;

        public static final int my_edu_price=0x7f0f051f;

        public static final int my_fenqi_bt_max_text=0x7f0f0520;

        public static final int my_follow=0x7f0f0521;

        public static final int my_home=0x7f0f0522;

        public static final int my_hot_item=0x7f0f0523;

        public static final int my_like_item=0x7f0f0524;

        public static final int my_money=0x7f0f0525;

        public static final int my_point=0x7f0f0526;

        public static final int my_point_history=0x7f0f0527;

        public static final int my_record_card=0x7f0f0528;

        public static final int my_sc_item=0x7f0f0529;

        public static final int my_score_text=0x7f0f052a;

        public static final int my_shoppingcart=0x7f0f052b;

        public static final int my_task_experience=0x7f0f052c;

        public static final int my_task_finished=0x7f0f052d;

        public static final int my_task_finished_total=0x7f0f052e;

        public static final int my_task_integral_expenditure=0x7f0f052f;

        public static final int my_task_integral_income=0x7f0f0530;

        public static final int my_task_integral_title=0x7f0f0531;

        public static final int my_task_integral_title_tip=0x7f0f0532;

        public static final int my_task_level=0x7f0f0533;

        public static final int my_task_main_title=0x7f0f0534;

        public static final int my_task_yanfen=0x7f0f0535;

        public static final int my_task_yanqifen=0x7f0f0536;

        public static final int my_user_home_feed_back=0x7f0f0537;

        public static final int my_user_home_online_service=0x7f0f0538;

        public static final int myhome_alldingdan=0x7f0f0539;

        public static final int myhome_baitiao=0x7f0f053a;

        public static final int myhome_collect=0x7f0f053b;

        public static final int myhome_diary=0x7f0f053c;

        public static final int myhome_dingdan=0x7f0f053d;

        public static final int myhome_hongbao=0x7f0f053e;

        public static final int myhome_hongbao_text=0x7f0f053f;

        public static final int myhome_icon_collection=0x7f0f0540;

        public static final int myhome_icon_fenqi=0x7f0f0541;

        public static final int myhome_icon_hanguo=0x7f0f0542;

        public static final int myhome_icon_haoyou=0x7f0f0543;

        public static final int myhome_icon_hongbao=0x7f0f0544;

        public static final int myhome_icon_shopcar=0x7f0f0545;

        public static final int myhome_icon_wallet=0x7f0f0546;

        public static final int myhome_icon_yangfen=0x7f0f0547;

        public static final int myhome_icon_yanzheng=0x7f0f0548;

        public static final int myhome_info=0x7f0f0549;

        public static final int myhome_jifen_point=0x7f0f054a;

        public static final int myhome_join=0x7f0f054b;

        public static final int myhome_like=0x7f0f054c;

        public static final int myhome_message=0x7f0f054d;

        public static final int myhome_mycollect=0x7f0f054e;

        public static final int myhome_mydiary=0x7f0f054f;

        public static final int myhome_news_all=0x7f0f0550;

        public static final int myhome_news_comment=0x7f0f0551;

        public static final int myhome_news_fabulous=0x7f0f0552;

        public static final int myhome_news_letter=0x7f0f0553;

        public static final int myhome_news_newfans=0x7f0f0554;

        public static final int myhome_news_notice=0x7f0f0555;

        public static final int myhome_news_seeall=0x7f0f0556;

        public static final int myhome_order=0x7f0f0557;

        public static final int myhome_order_all=0x7f0f0558;

        public static final int myhome_order_evaluate=0x7f0f0559;

        public static final int myhome_order_meitao=0x7f0f055a;

        public static final int myhome_order_nodiary=0x7f0f055b;

        public static final int myhome_order_nopay=0x7f0f055c;

        public static final int myhome_order_noused=0x7f0f055d;

        public static final int myhome_order_refund=0x7f0f055e;

        public static final int myhome_order_seeall=0x7f0f055f;

        public static final int myhome_point=0x7f0f0560;

        public static final int myhome_post=0x7f0f0561;

        public static final int myhome_product=0x7f0f0562;

        public static final int myhome_qianbao=0x7f0f0563;

        public static final int myhome_reward=0x7f0f0564;

        public static final int myhome_score=0x7f0f0565;

        public static final int myhome_seealldingdan=0x7f0f0566;

        public static final int myhome_set=0x7f0f0567;

        public static final int myhome_tool=0x7f0f0568;

        public static final int myhome_tools=0x7f0f0569;

        public static final int myhome_toreg=0x7f0f056a;

        public static final int myhome_toreg_sub=0x7f0f056b;

        public static final int myhome_user_album=0x7f0f056c;

        public static final int myhome_user_diary=0x7f0f056d;

        public static final int myhome_user_fans=0x7f0f056e;

        public static final int myhome_user_follow=0x7f0f056f;

        public static final int myhome_user_live=0x7f0f0570;

        public static final int myhome_user_post=0x7f0f0571;

        public static final int myhome_verification=0x7f0f0572;

        public static final int myhome_wenzhen=0x7f0f0573;

        public static final int myhome_yuyue=0x7f0f0574;

        public static final int myhome_zizhi=0x7f0f0575;

        public static final int mylike=0x7f0f0576;

        public static final int mypocket_fenqi_bt_details=0x7f0f0577;

        public static final int mypocket_fenqi_bt_load=0x7f0f0578;

        public static final int mypocket_fenqi_bt_never=0x7f0f0579;

        public static final int mypocket_fenqi_bt_off=0x7f0f057a;

        public static final int mypocket_fenqi_bt_on=0x7f0f057b;

        public static final int mypocket_fenqi_bt_pass=0x7f0f057c;

        public static final int mypocket_fenqi_bt_wait=0x7f0f057d;

        public static final int mypocket_fenqi_max_text=0x7f0f057e;

        public static final int mypocket_fenqi_max_text2=0x7f0f057f;

        public static final int mypocket_fenqi_max_text3=0x7f0f0580;

        public static final int mypocket_fenqi_max_text4=0x7f0f0581;

        public static final int mypocket_fenqi_max_text5=0x7f0f0582;

        public static final int mypocket_fenqi_min_text=0x7f0f0583;

        public static final int mypocket_fenqi_min_text2=0x7f0f0584;

        public static final int mypocket_fenqi_text=0x7f0f0585;

        public static final int mypocket_text=0x7f0f0586;

        public static final int myuser_task=0x7f0f0587;

        public static final int myuser_yanfen=0x7f0f0588;

        public static final int myuser_yanfen_expla=0x7f0f0589;

        public static final int myyuyue_lastpay=0x7f0f058a;

        public static final int myyuyue_list_evaluate=0x7f0f058b;

        public static final int myyuyue_list_evaluate_no=0x7f0f058c;

        public static final int myyuyue_num=0x7f0f058d;

        public static final int name_error_empty=0x7f0f058e;

        public static final int need_money=0x7f0f058f;

        public static final int neirong=0x7f0f0590;

        public static final int net_weak=0x7f0f0591;

        public static final int net_weak2=0x7f0f0592;

        public static final int network_break=0x7f0f0593;

        public static final int network_error=0x7f0f0594;

        public static final int network_is_not_connected;

        public static final int network_isnot_available;

        public static final int network_unavailable=0x7f0f0597;

        public static final int network_weak=0x7f0f0598;

        public static final int new_ask_answer_right_title=0x7f0f0599;

        public static final int new_ask_answer_title=0x7f0f059a;

        public static final int new_diary_book=0x7f0f059b;

        public static final int new_diary_create=0x7f0f059c;

        public static final int new_diary_post=0x7f0f059d;

        public static final int new_diary_private=0x7f0f059e;

        public static final int new_diary_private_hint=0x7f0f059f;

        public static final int new_diary_protected=0x7f0f05a0;

        public static final int new_diary_public=0x7f0f05a1;

        public static final int new_diary_title=0x7f0f05a2;

        public static final int new_goback=0x7f0f05a3;

        public static final int new_have_one_img=0x7f0f05a4;

        public static final int new_mark_hint=0x7f0f05a5;

        public static final int new_msg_tip=0x7f0f05a6;

        public static final int new_need_money=0x7f0f05a7;

        public static final int new_select_tag=0x7f0f05a8;

        public static final int new_task_level_detail_type1=0x7f0f05a9;

        public static final int new_task_level_detail_type2=0x7f0f05aa;

        public static final int new_task_level_detail_type3=0x7f0f05ab;

        public static final int new_task_level_type1=0x7f0f05ac;

        public static final int new_task_level_type2=0x7f0f05ad;

        public static final int new_task_level_type3=0x7f0f05ae;

        public static final int new_topic=0x7f0f05af;

        public static final int new_topic_add_tag=0x7f0f05b0;

        public static final int new_topic_content=0x7f0f05b1;

        public static final int new_topic_pop_title=0x7f0f05b2;

        public static final int new_topic_title=0x7f0f05b3;

        public static final int new_topic_type=0x7f0f05b4;

        public static final int new_version_later=0x7f0f05b5;

        public static final int new_version_now=0x7f0f05b6;

        public static final int new_version_title=0x7f0f05b7;

        public static final int new_write_diary_dialog_has=0x7f0f05b8;

        public static final int new_write_diary_dialog_msg=0x7f0f05b9;

        public static final int new_write_diary_dialog_title=0x7f0f05ba;

        public static final int newtopic_success=0x7f0f05bb;

        public static final int newyangfen=0x7f0f05bc;

        public static final int next_remark=0x7f0f05bd;

        public static final int next_time=0x7f0f05bf;

        public static final int nick_userinfo=0x7f0f05c0;

        public static final int nickname_error=0x7f0f05c1;

        public static final int nickname_error_empty=0x7f0f05c2;

        public static final int nickname_error_size=0x7f0f05c3;

        public static final int nikename_hint=0x7f0f05c4;

        public static final int no_add_tag=0x7f0f05c6;

        public static final int no_area=0x7f0f05c7;

        public static final int no_content=0x7f0f05c9;

        public static final int no_data=0x7f0f05cb;

        public static final int no_data_text1=0x7f0f05cc;

        public static final int no_data_text2=0x7f0f05cd;

        public static final int no_fou=0x7f0f05ce;

        public static final int no_hos_doc=0x7f0f05cf;

        public static final int no_info=0x7f0f05d0;

        public static final int no_login=0x7f0f05d1;

        public static final int no_more_history=0x7f0f05d2;

        public static final int no_net;

        public static final int no_password=0x7f0f05d4;

        public static final int no_remark_items=0x7f0f05d5;

        public static final int no_sdcard=0x7f0f05d6;

        public static final int no_seckill_product_to_add_it=0x7f0f05d7;

        public static final int no_short_list=0x7f0f05d8;

        public static final int no_star=0x7f0f05d9;

        public static final int no_summary=0x7f0f05da;

        public static final int no_tuan_buy_text=0x7f0f05db;

        public static final int no_txt=0x7f0f05dc;

        public static final int no_upload_authority=0x7f0f05dd;

        public static final int no_url=0x7f0f05de;

        public static final int no_user=0x7f0f05df;

        public static final int no_wifi=0x7f0f05e0;

        public static final int nodate_address=0x7f0f05e1;

        public static final int nodate_answer=0x7f0f05e2;

        public static final int nodate_collect_diary_list=0x7f0f05e3;

        public static final int nodate_collect_diary_post=0x7f0f05e4;

        public static final int nodate_collect_product=0x7f0f05e5;

        public static final int nodate_collect_qa=0x7f0f05e6;

        public static final int nodate_collect_video=0x7f0f05e7;

        public static final int nodate_diary_post=0x7f0f05e8;

        public static final int nodate_effect=0x7f0f05e9;

        public static final int nodate_foucs=0x7f0f05ea;

        public static final int nodate_load=0x7f0f05eb;

        public static final int nodate_no_foucs=0x7f0f05ec;

        public static final int nodate_photo_no_sex=0x7f0f05ed;

        public static final int nodate_post=0x7f0f05ee;

        public static final int nodate_post_no_sex=0x7f0f05ef;

        public static final int nodate_quick_reply=0x7f0f05f0;

        public static final int nodate_reply=0x7f0f05f1;

        public static final int nodate_topic=0x7f0f05f2;

        public static final int nodate_type_post=0x7f0f05f3;

        public static final int nodate_type_post_doctorsay=0x7f0f05f4;

        public static final int nodate_type_reply=0x7f0f05f5;

        public static final int nodate_type_reply_doctorsay=0x7f0f05f6;

        public static final int nodate_type_reward=0x7f0f05f7;

        public static final int nodate_type_reward_doctorsay=0x7f0f05f8;

        public static final int nodate_yuyue=0x7f0f05f9;

        public static final int normal_status=0x7f0f05fa;

        public static final int not_create_future=0x7f0f05fb;

        public static final int not_find_sdcard=0x7f0f05fc;

        public static final int not_join_room=0x7f0f05fd;

        public static final int not_null_money=0x7f0f05fe;

        public static final int not_rating=0x7f0f05ff;

        public static final int not_select_item=0x7f0f0600;

        public static final int not_select_item_money=0x7f0f0601;

        public static final int not_yet_authorized=0x7f0f0602;

        public static final int note_write_no=0x7f0f0603;

        public static final int note_write_yes=0x7f0f0604;

        public static final int notice=0x7f0f0605;

        public static final int notice_image_des=0x7f0f0606;

        public static final int notice_restore=0x7f0f0607;

        public static final int notify_clock=0x7f0f0608;

        public static final int now_version=0x7f0f0609;

        public static final int null_define=0x7f0f060a;

        public static final int nursing_method=0x7f0f060b;

        public static final int obtain_projects_txt=0x7f0f060c;

        public static final int of_effect=0x7f0f060d;

        public static final int off_prepay_order=0x7f0f060e;

        public static final int ok=0x7f0f060f;

        public static final int one_tag_toast=0x7f0f0611;

        public static final int online=0x7f0f0612;

        public static final int online_advisory=0x7f0f0613;

        public static final int only_one_video=0x7f0f0614;

        public static final int open2seeitem=0x7f0f0615;

        public static final int open_beauty=0x7f0f0616;

        public static final int open_black_card=0x7f0f0617;

        public static final int open_clock=0x7f0f0618;

        public static final int open_lbs=0x7f0f0619;

        public static final int open_push_txt=0x7f0f061b;

        public static final int open_see_more=0x7f0f061c;

        public static final int open_up_now=0x7f0f061d;

        public static final int order_btn_left=0x7f0f061e;

        public static final int order_detail=0x7f0f061f;

        public static final int order_ditail_tuijian=0x7f0f0620;

        public static final int order_group_footer_cancel=0x7f0f0621;

        public static final int order_group_footer_hasmore=0x7f0f0622;

        public static final int order_info=0x7f0f0623;

        public static final int order_num=0x7f0f0624;

        public static final int order_num2=0x7f0f0625;

        public static final int order_phone_num=0x7f0f0626;

        public static final int order_price=0x7f0f0627;

        public static final int order_report_complaints=0x7f0f0628;

        public static final int order_report_complaints_order=0x7f0f0629;

        public static final int order_shuliang=0x7f0f062a;

        public static final int order_snapshot=0x7f0f062b;

        public static final int order_status_expires=0x7f0f062c;

        public static final int order_status_none=0x7f0f062d;

        public static final int order_status_refund=0x7f0f062e;

        public static final int order_status_repeat=0x7f0f062f;

        public static final int order_status_unused=0x7f0f0630;

        public static final int order_time=0x7f0f0631;

        public static final int order_time2=0x7f0f0632;

        public static final int order_track=0x7f0f0633;

        public static final int order_tuan_bt_status=0x7f0f0634;

        public static final int order_tuan_fail_error=0x7f0f0635;

        public static final int order_tuan_fail_tv1=0x7f0f0636;

        public static final int order_tuan_fail_tv2=0x7f0f0637;

        public static final int order_tuan_pay_tv=0x7f0f0638;

        public static final int order_tuan_price_tv=0x7f0f0639;

        public static final int order_tuan_quxiao=0x7f0f063a;

        public static final int order_tuan_quxiao_left=0x7f0f063b;

        public static final int order_tuan_quxiao_right=0x7f0f063c;

        public static final int order_tuan_sucess_tv=0x7f0f063d;

        public static final int order_tuan_yuan_tv=0x7f0f063e;

        public static final int order_tuan_zhang_tv=0x7f0f063f;

        public static final int other_amount=0x7f0f0640;

        public static final int other_exchange=0x7f0f0641;

        public static final int out_of_stocks=0x7f0f0642;

        public static final int oxygen_insurance_order_effective_date=0x7f0f0643;

        public static final int oxygen_insurance_order_end_date=0x7f0f0644;

        public static final int oxygen_insurance_order_insured=0x7f0f0645;

        public static final int oxygen_insurance_order_price=0x7f0f0646;

        public static final int oxygen_insurance_order_status=0x7f0f0647;

        public static final int oxygen_insurance_order_title=0x7f0f0648;

        public static final int parameter_error=0x7f0f0649;

        public static final int parent_tag=0x7f0f064a;

        public static final int password_error=0x7f0f064b;

        public static final int password_hint=0x7f0f064c;

        public static final int password_toggle_content_description=0x7f0f064d;

        public static final int path_password_eye=0x7f0f064e;

        public static final int path_password_eye_mask_strike_through=0x7f0f064f;

        public static final int path_password_eye_mask_visible=0x7f0f0650;

        public static final int path_password_strike_through=0x7f0f0651;

        public static final int pay_cancel=0x7f0f0652;

        public static final int pay_insure_str=0x7f0f0654;

        public static final int pay_mtip1=0x7f0f0655;

        public static final int pay_mtip2=0x7f0f0656;

        public static final int pay_mtip3=0x7f0f0657;

        public static final int pay_oxygen_insurance=0x7f0f0658;

        public static final int pay_oxygen_insure_str=0x7f0f0659;

        public static final int pay_success=0x7f0f065a;

        public static final int pay_success_insure_buy=0x7f0f065c;

        public static final int pay_success_insure_buy_click=0x7f0f065d;

        public static final int pay_success_insure_buy_click_free=0x7f0f065e;

        public static final int pay_success_insure_buy_click_free_new=0x7f0f065f;

        public static final int pay_success_insure_buy_free=0x7f0f0660;
    }
}
