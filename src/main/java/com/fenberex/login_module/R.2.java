package com.fenberex.login_module;

public final class R {

    public static final class style {
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar=0x7f100171;//2131755377;
        public static final int ThemeOverlay_AppCompat_Dialog=0x7f100172;//2131755378;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert=0x7f100173;//2131755379;
        public static final int ThemeOverlay_AppCompat_Light=0x7f100174;//2131755380;
        public static final int Theme_AppCompat=0x7f10014b;//2131755339;
        public static final int Theme_AppCompat_CompactMenu=0x7f10014c;//2131755340;
        public static final int Theme_AppCompat_DayNight=0x7f10014d;//2131755341;
        public static final int Theme_AppCompat_DayNight_DarkActionBar=0x7f10014e;//2131755342;
        public static final int Theme_AppCompat_DayNight_Dialog=0x7f10014f;//2131755343;
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge=0x7f100152;//2131755346;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert=0x7f100150;//2131755344;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth=0x7f100151;//2131755345;
        public static final int Theme_AppCompat_DayNight_NoActionBar=0x7f100153;//2131755347;
        public static final int Theme_AppCompat_Dialog=0x7f100154;//2131755348;
        public static final int Theme_AppCompat_DialogWhenLarge=0x7f100157;//2131755351;
        public static final int Theme_AppCompat_Dialog_Alert=0x7f100155;//2131755349;
        public static final int Theme_AppCompat_Dialog_MinWidth=0x7f100156;//2131755350;
        public static final int Theme_AppCompat_Light=0x7f100158;//2131755352;
        public static final int Theme_AppCompat_Light_DarkActionBar=0x7f100159;//2131755353;
        public static final int Theme_AppCompat_Light_Dialog=0x7f10015a;//2131755354;
        public static final int Theme_AppCompat_Light_DialogWhenLarge=0x7f10015d;//2131755357;
        public static final int Theme_AppCompat_Light_Dialog_Alert=0x7f10015b;//2131755355;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth=0x7f10015c;//2131755356;
        public static final int Theme_AppCompat_Light_NoActionBar=0x7f10015e;//2131755358;
        public static final int Theme_AppCompat_NoActionBar=0x7f10015f;//2131755359;
        public static final int Theme_Design=0x7f100162;//2131755362;
        public static final int Theme_Design_BottomSheetDialog=0x7f100163;//2131755363;
        public static final int Theme_Design_Light=0x7f100164;//2131755364;
        public static final int Theme_Design_Light_BottomSheetDialog=0x7f100165;//2131755365;
        public static final int Theme_Design_Light_NoActionBar=0x7f100166;//2131755366;
        public static final int Theme_Design_NoActionBar=0x7f100167;//2131755367;
        public static final int Theme_EditStyle=0x7f100168;//2131755368;
        public static final int Theme_PageIndicatorDefaults=0x7f100169;//2131755369;
        public static final int Theme_Transparent=0x7f10016b;//2131755371;
        public static final int TransparentNotAnimator=0x7f100176;//2131755382;
        public static final int Widget=0x7f100179;//2131755385;
        public static final int Widget_AppCompat_ActionBar=0x7f10017a;//2131755386;
        public static final int Widget_AppCompat_ActionBar_Solid=0x7f10017b;//2131755387;
        public static final int Widget_AppCompat_ActionBar_TabBar=0x7f10017c;//2131755388;
        public static final int Widget_AppCompat_ActionBar_TabText=0x7f10017d;//2131755389;
        public static final int Widget_AppCompat_ActionBar_TabView=0x7f10017e;//2131755390;
        public static final int Widget_AppCompat_ActionButton=0x7f10017f;//2131755391;
        public static final int Widget_AppCompat_ActionButton_CloseMode=0x7f100180;//2131755392;
        public static final int Widget_AppCompat_ActionButton_Overflow=0x7f100181;//2131755393;
        public static final int Widget_AppCompat_ActionMode=0x7f100182;//2131755394;
        public static final int Widget_AppCompat_ActivityChooserView=0x7f100183;//2131755395;
        public static final int Widget_AppCompat_AutoCompleteTextView=0x7f100184;//2131755396;
        public static final int Widget_AppCompat_Button=0x7f100185;//2131755397;
        public static final int Widget_AppCompat_ButtonBar=0x7f10018b;//2131755403;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog=0x7f10018c;//2131755404;
        public static final int Widget_AppCompat_Button_Borderless=0x7f100186;//2131755398;
        public static final int Widget_AppCompat_Button_Borderless_Colored=0x7f100187;//2131755399;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog=0x7f100188;//2131755400;
        public static final int Widget_AppCompat_Button_Colored=0x7f100189;//2131755401;
        public static final int Widget_AppCompat_Button_Small=0x7f10018a;//2131755402;
        public static final int Widget_AppCompat_CompoundButton_CheckBox=0x7f10018d;//2131755405;
        public static final int Widget_AppCompat_CompoundButton_RadioButton=0x7f10018e;//2131755406;
        public static final int Widget_AppCompat_CompoundButton_Switch=0x7f10018f;//2131755407;
        public static final int Widget_AppCompat_DrawerArrowToggle=0x7f100190;//2131755408;
        public static final int Widget_AppCompat_DropDownItem_Spinner=0x7f100191;//2131755409;
        public static final int Widget_AppCompat_EditText=0x7f100192;//2131755410;
        public static final int Widget_AppCompat_ImageButton=0x7f100193;//2131755411;
        public static final int Widget_AppCompat_Light_ActionBar=0x7f100194;//2131755412;
        public static final int Widget_AppCompat_Light_ActionBar_Solid=0x7f100195;//2131755413;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=0x7f100196;//2131755414;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar=0x7f100197;//2131755415;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=0x7f100198;//2131755416;
        public static final int Widget_AppCompat_Light_ActionBar_TabText=0x7f100199;//2131755417;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f10019a;//2131755418;
        public static final int Widget_AppCompat_Light_ActionBar_TabView=0x7f10019b;//2131755419;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=0x7f10019c;//2131755420;
        public static final int Widget_AppCompat_Light_ActionButton=0x7f10019d;//2131755421;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode=0x7f10019e;//2131755422;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x7f10019f;//2131755423;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x7f1001a0;//2131755424;
        public static final int Widget_AppCompat_Light_ActivityChooserView=0x7f1001a1;//2131755425;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x7f1001a2;//2131755426;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x7f1001a3;//2131755427;
        public static final int Widget_AppCompat_Light_ListPopupWindow=0x7f1001a4;//2131755428;
        public static final int Widget_AppCompat_Light_ListView_DropDown=0x7f1001a5;//2131755429;
        public static final int Widget_AppCompat_Light_PopupMenu=0x7f1001a6;//2131755430;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow=0x7f1001a7;//2131755431;
        public static final int Widget_AppCompat_Light_SearchView=0x7f1001a8;//2131755432;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x7f1001a9;//2131755433;
        public static final int Widget_AppCompat_ListMenuView=0x7f1001aa;//2131755434;
        public static final int Widget_AppCompat_ListPopupWindow=0x7f1001ab;//2131755435;
        public static final int Widget_AppCompat_ListView=0x7f1001ac;//2131755436;
        public static final int Widget_AppCompat_ListView_DropDown=0x7f1001ad;//2131755437;
        public static final int Widget_AppCompat_ListView_Menu=0x7f1001ae;//2131755438;
        public static final int Widget_AppCompat_PopupMenu=0x7f1001af;//2131755439;
        public static final int Widget_AppCompat_PopupMenu_Overflow=0x7f1001b0;//2131755440;
        public static final int Widget_AppCompat_PopupWindow=0x7f1001b1;//2131755441;
        public static final int Widget_AppCompat_ProgressBar=0x7f1001b2;//2131755442;
        public static final int Widget_AppCompat_ProgressBar_Horizontal=0x7f1001b3;//2131755443;
        public static final int Widget_AppCompat_RatingBar=0x7f1001b4;//2131755444;
        public static final int Widget_AppCompat_RatingBar_Indicator=0x7f1001b5;//2131755445;
        public static final int Widget_AppCompat_RatingBar_Small=0x7f1001b6;//2131755446;
        public static final int Widget_AppCompat_SearchView=0x7f1001b7;//2131755447;
        public static final int Widget_AppCompat_SearchView_ActionBar=0x7f1001b8;//2131755448;
        public static final int Widget_AppCompat_SeekBar=0x7f1001b9;//2131755449;
        public static final int Widget_AppCompat_SeekBar_Discrete=0x7f1001ba;//2131755450;
        public static final int Widget_AppCompat_Spinner=0x7f1001bb;//2131755451;
        public static final int Widget_AppCompat_Spinner_DropDown=0x7f1001bc;//2131755452;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x7f1001bd;//2131755453;
        public static final int Widget_AppCompat_Spinner_Underlined=0x7f1001be;//2131755454;
        public static final int Widget_AppCompat_TextView_SpinnerItem=0x7f1001bf;//2131755455;
        public static final int Widget_AppCompat_Toolbar=0x7f1001c0;//2131755456;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation=0x7f1001c1;//2131755457;
        public static final int Widget_Compat_NotificationActionContainer=0x7f1001c3;//2131755459;
        public static final int Widget_Compat_NotificationActionText=0x7f1001c4;//2131755460;
        public static final int Widget_Design_AppBarLayout=0x7f1001c5;//2131755461;
        public static final int Widget_Design_BottomNavigationView=0x7f1001c6;//2131755462;
        public static final int Widget_Design_BottomSheet_Modal=0x7f1001c7;//2131755463;
        public static final int Widget_Design_CollapsingToolbar=0x7f1001c8;//2131755464;
        public static final int Widget_Design_CoordinatorLayout=0x7f1001c9;//2131755465;
        public static final int Widget_Design_FloatingActionButton=0x7f1001ca;//2131755466;
        public static final int Widget_Design_NavigationView=0x7f1001cb;//2131755467;
        public static final int Widget_Design_ScrimInsetsFrameLayout=0x7f1001cc;//2131755468;
        public static final int Widget_Design_Snackbar=0x7f1001cd;//2131755469;
        public static final int Widget_Design_TabLayout=0x7f1001ce;//2131755470;
        public static final int Widget_Design_TextInputLayout=0x7f1001cf;//2131755471;
        public static final int Widget_IconPageIndicator=0x7f1001d0;//2131755472;
        public static final int Widget_Support_CoordinatorLayout=0x7f1001d1;//2131755473;
        public static final int Widget_TabPageIndicator=0x7f1001d2;//2131755474;
        public static final int alertDialogLeftBtn=0x7f1001d6;//2131755478;
        public static final int alertDialogRightBtn=0x7f1001d7;//2131755479;
        public static final int alert_dialog_anim=0x7f1001d8;//2131755480;
        public static final int black_card_rights_window_anim=0x7f1001e5;//2131755493;
        public static final int cancle_btn_style=0x7f1001eb;//2131755499;
        public static final int circle_title_style=0x7f1001f6;//2131755510;
        public static final int customDatePickerDialog=0x7f1001f7;//2131755511;
        public static final int custom_dialog2=0x7f1001f9;//2131755513;
        public static final int custom_project_tag_style=0x7f1001fc;//2131755516;
        public static final int custom_tag_normal_style=0x7f100200;//2131755520;
        public static final int devide_line=0x7f100201;//2131755521;
        public static final int dialog_tran=0x7f100205;//2131755525;
        public static final int dialog_tran_80=0x7f100206;//2131755526;
        public static final int dialogstyle=0x7f100207;//2131755527;
        public static final int dividerStyle=0x7f10020a;//2131755530;
        public static final int divider_line_project_detail=0x7f10020f;//2131755535;
        public static final int gif_dialog=0x7f100224;//2131755556;
        public static final int jz_popup_toast_anim=0x7f100230;//2131755568;
        public static final int jz_style_dialog_progress=0x7f100231;//2131755569;
        public static final int keyboard_dialog=0x7f100232;//2131755570;
        public static final int line_style=0x7f100235;//2131755573;
        public static final int list_no_divider_theme=0x7f100238;//2131755576;
        public static final int list_theme=0x7f100239;//2131755577;
        public static final int main_expand_text_style=0x7f100243;//2131755587;
        public static final int main_popwindow_anim=0x7f100244;//2131755588;
        public static final int more_arrow_style=0x7f100248;//2131755592;
        public static final int more_left_icon_style=0x7f100249;//2131755593;
        public static final int more_style=0x7f10024a;//2131755594;
        public static final int more_text_style=0x7f10024b;//2131755595;
        public static final int msgRoundBg=0x7f10024c;//2131755596;
        public static final int msgRoundBg_new=0x7f10024d;//2131755597;
        public static final int picker_view_scale_anim=0x7f10026d;//2131755629;
        public static final int picker_view_slide_anim=0x7f10026e;//2131755630;
        public static final int picture_DialogWindowStyle=0x7f100270;//2131755632;
        public static final int picture_Dialog_Audio_StyleAnim=0x7f100271;//2131755633;
        public static final int picture_PictureSelectorActivityAnimation=0x7f100273;//2131755635;
        public static final int picture_PictureSelectorActivity_Theme=0x7f100272;//2131755634;
        public static final int picture_Theme_dialog=0x7f100274;//2131755636;
        public static final int picture_WindowStyle=0x7f100275;//2131755637;
        public static final int picture_activity_Theme=0x7f100276;//2131755638;
        public static final int picture_activity_Theme_Transparent=0x7f100277;//2131755639;
        public static final int picture_alert_dialog=0x7f100278;//2131755640;
        public static final int picture_default_style=0x7f10026f;//2131755631;
        public static final int selectPicturePopupAnimation=0x7f1002a3;//2131755683;
        public static final int starRatingBar_mini=0x7f1002a9;//2131755689;
        public static final int style0=0x7f1002aa;//2131755690;
        public static final int style1=0x7f1002ab;//2131755691;
        public static final int timepopwindow_anim_style=0x7f1002ad;//2131755693;
        public static final int topBarMsgRoundBg=0x7f1002ae;//2131755694;
        public static final int ucrop_ImageViewWidgetIcon=0x7f1002b1;//2131755697;
        public static final int ucrop_TextViewCropAspectRatio=0x7f1002b2;//2131755698;
        public static final int ucrop_TextViewWidgetText=0x7f1002b3;//2131755699;
        public static final int ucrop_WrapperIconState=0x7f1002b4;//2131755700;
        public static final int ucrop_WrapperRotateButton=0x7f1002b5;//2131755701;
        public static final int userinfo_edit_linear=0x7f1002b9;//2131755705;
        public static final int userinfo_edit_right=0x7f1002ba;//2131755706;

        public static final int  userinfo_text_style=0x7f1002bd;//2131755709
        public static final int wx_popwin_anim_style =           0x7f1002c0;//2131755712

        // assigned in the static initializer, so not a compile-time constant
        public static final int PopupWindowAnimation;

        static {
            PopupWindowAnimation = 0x7f1000f1;//2131755249
        }

    }


    public static final class string {

        public static final int abc_action_bar_home_description=0x7f0f000d;//2131689485

        public static final int abc_action_bar_up_description=0x7f0f000e;//2131689486

        public static final int abc_action_menu_overflow_description=0x7f0f000f;//2131689487

        public static final int abc_action_mode_done=0x7f0f0010;//2131689488

        public static final int abc_activity_chooser_view_see_all=0x7f0f0011;//2131689489

        public static final int abc_activitychooserview_choose_application=0x7f0f0012;//2131689490

        public static final int abc_capital_off=0x7f0f0013;//2131689491

        public static final int abc_capital_on=0x7f0f0014;//2131689492

        public static final int abc_font_family_body_1_material=0x7f0f0015;//2131689493

        public static final int abc_font_family_body_2_material=0x7f0f0016;//2131689494

        public static final int abc_font_family_button_material=0x7f0f0017;//2131689495

        public static final int abc_font_family_caption_material=0x7f0f0018;//2131689496

        public static final int abc_font_family_display_1_material=0x7f0f0019;//2131689497

        public static final int abc_font_family_display_2_material=0x7f0f001a;//2131689498

        public static final int abc_font_family_display_3_material=0x7f0f001b;//2131689499

        public static final int abc_font_family_display_4_material=0x7f0f001c;//2131689500

        public static final int abc_font_family_headline_material=0x7f0f001d;//2131689501

        public static final int abc_font_family_menu_material=0x7f0f001e;//2131689502

        public static final int abc_font_family_subhead_material=0x7f0f001f;//2131689503

        public static final int abc_font_family_title_material=0x7f0f0020;//2131689504

        public static final int abc_search_hint=0x7f0f0021;//2131689505

        public static final int abc_searchview_description_clear=0x7f0f0022;//2131689506

        public static final int abc_searchview_description_query=0x7f0f0023;//2131689507

        public static final int abc_searchview_description_search=0x7f0f0024;//2131689508

        public static final int abc_searchview_description_submit=0x7f0f0025;//2131689509

        public static final int abc_searchview_description_voice=0x7f0f0026;//2131689510

        public static final int abc_shareactionprovider_share_with=0x7f0f0027;//2131689511

        public static final int abc_shareactionprovider_share_with_application=0x7f0f0028;//2131689512

        public static final int abc_toolbar_collapse_description=0x7f0f0029;//2131689513

        public static final int action_settings=0x7f0f002a;//2131689514

        public static final int activity_over=0x7f0f002f;//2131689519

        public static final int activity_will_start=0x7f0f0030;//2131689520

        public static final int add_calendarinfo=0x7f0f0031;//2131689521

        public static final int add_cart=0x7f0f0032;//2131689522

        public static final int add_diary=0x7f0f0033;//2131689523

        public static final int add_doc_info=0x7f0f0034;//2131689524

        public static final int add_focus=0x7f0f0035;//2131689525

        public static final int add_focus_b=0x7f0f0036;//2131689526

        public static final int add_focus_g=0x7f0f0037;//2131689527

        public static final int add_full=0x7f0f0038;//2131689528

        public static final int add_hos_info=0x7f0f0039;//2131689529

        public static final int add_item=0x7f0f003a;//2131689530

        public static final int add_item_not_found=0x7f0f003b;//2131689531

        public static final int add_money_info=0x7f0f003c;//2131689532

        public static final int add_score_20=0x7f0f003f;//2131689535

        public static final int add_tag_content_null=0x7f0f0040;//2131689536

        public static final int add_tag_tag_null=0x7f0f0041;//2131689537

        public static final int add_tag_title=0x7f0f0042;//2131689538

        public static final int add_tag_title_null=0x7f0f0043;//2131689539

        public static final int add_tag_type_null=0x7f0f0044;//2131689540

        public static final int add_title=0x7f0f0045;//2131689541

        public static final int add_to_focus=0x7f0f0046;//2131689542

        public static final int address=0x7f0f0047;//2131689543

        public static final int address_not_found=0x7f0f0048;//2131689544

        public static final int after_today=0x7f0f0049;//2131689545

        public static final int age=0x7f0f004a;//2131689546

        public static final int age4mainpage=0x7f0f004b;//2131689547

        public static final int album=0x7f0f0050;//2131689552

        public static final int alertTitle=0x7f0f0051;//2131689553

        public static final int alertdialog_main_title=0x7f0f0052;//2131689554

        public static final int alertdialog_main_tv1=0x7f0f0053;//2131689555

        public static final int alertdialog_main_tv2=0x7f0f0054;//2131689556

        public static final int ali_pay_desc=0x7f0f0055;//2131689557

        public static final int all_country=0x7f0f0056;//2131689558

        public static final int all_item=0x7f0f0057;//2131689559

        public static final int all_item_product=0x7f0f0058;//2131689560

        public static final int all_my_post=0x7f0f0059;//2131689561

        public static final int all_proj=0x7f0f005a;//2131689562

        public static final int all_score_info=0x7f0f005c;//2131689564

        public static final int all_scores_title_txt=0x7f0f005d;//2131689565

        public static final int all_txt=0x7f0f005e;//2131689566

        public static final int already_finish=0x7f0f005f;//2131689567

        public static final int already_finish_user=0x7f0f0060;//2131689568

        public static final int already_join=0x7f0f0061;//2131689569

        public static final int already_new_vision=0x7f0f0062;//2131689570

        public static final int amount_paid=0x7f0f0063;//2131689571

        public static final int anonymity_name=0x7f0f0064;//2131689572

        public static final int anonymity_new=0x7f0f0065;//2131689573

        public static final int anonymity_new_did=0x7f0f0066;//2131689574

        public static final int anonymity_publish=0x7f0f0067;//2131689575

        public static final int anonymity_publish_cancle=0x7f0f0068;//2131689576

        public static final int anquandu=0x7f0f0069;//2131689577

        public static final int ant_check_later_txt=0x7f0f006a;//2131689578

        public static final int ant_date_format=0x7f0f006b;//2131689579

        public static final int ant_hint_format=0x7f0f006c;//2131689580

        public static final int ant_pay_desc=0x7f0f006d;//2131689581

        public static final int ant_txt=0x7f0f006e;//2131689582

        public static final int api_default_error=0x7f0f006f;//2131689583

        public static final int api_retry_error=0x7f0f0070;//2131689584

        public static final int app_name=0x7f0f0071;//2131689585

        public static final int app_name1=0x7f0f0072;//2131689586

        public static final int app_picker_name=0x7f0f0073;//2131689587

        public static final int app_tip=0x7f0f0075;//2131689589

        public static final int appbar_scrolling_view_behavior=0x7f0f0076;//2131689590

        public static final int appstore_title=0x7f0f0077;//2131689591

        public static final int area_userinfo=0x7f0f0078;//2131689592

        public static final int article_filter=0x7f0f0079;//2131689593

        public static final int ask_answer_post_hint=0x7f0f007a;//2131689594

        public static final int ask_content_alert_five_length_text=0x7f0f007b;//2131689595

        public static final int ask_content_alert_text=0x7f0f007c;//2131689596

        public static final int ask_doc=0x7f0f007d;//2131689597

        public static final int ask_doctor=0x7f0f007e;//2131689598

        public static final int ask_hint=0x7f0f007f;//2131689599

        public static final int ask_post_hint=0x7f0f0080;//2131689600

        public static final int ask_post_img_hint=0x7f0f0081;//2131689601

        public static final int ask_post_title_hint=0x7f0f0084;//2131689604

        public static final int ask_pub_success=0x7f0f0085;//2131689605

        public static final int ask_rank_txt=0x7f0f0086;//2131689606

        public static final int ask_title=0x7f0f0087;//2131689607

        public static final int attach_file=0x7f0f0089;//2131689609

        public static final int attach_location=0x7f0f008a;//2131689610

        public static final int attach_picture=0x7f0f008b;//2131689611

        public static final int attach_smile=0x7f0f008c;//2131689612

        public static final int attach_take_pic=0x7f0f008d;//2131689613

        public static final int attach_voice_call=0x7f0f008e;//2131689614

        public static final int attention=0x7f0f008f;//2131689615

        public static final int auth_reason=0x7f0f0090;//2131689616

        public static final int authentication=0x7f0f0091;//2131689617

        public static final int auto_reply=0x7f0f0092;//2131689618

        public static final int back=0x7f0f0093;//2131689619

        public static final int back_pay_text=0x7f0f0094;//2131689620

        public static final int back_to_main=0x7f0f0095;//2131689621

        public static final int back_xy_shop=0x7f0f0096;//2131689622

        public static final int balance_due_count=0x7f0f0097;//2131689623

        public static final int ban_msg=0x7f0f0098;//2131689624

        public static final int ban_toast=0x7f0f0099;//2131689625

        public static final int ban_toast_my=0x7f0f009a;//2131689626

        public static final int bbs=0x7f0f009b;//2131689627

        public static final int beauty_advisor_info=0x7f0f009c;//2131689628

        public static final int beauty_advisor_info_char_num=0x7f0f009d;//2131689629

        public static final int beauty_advisor_info_contact_type_msg=0x7f0f009e;//2131689630

        public static final int beauty_advisor_info_detail_title=0x7f0f009f;//2131689631

        public static final int beauty_advisor_info_edit_tips=0x7f0f00a0;//2131689632

        public static final int beauty_advisor_info_item_left=0x7f0f00a1;//2131689633

        public static final int beauty_advisor_info_man=0x7f0f00a2;//2131689634

        public static final int beauty_advisor_info_modify=0x7f0f00a3;//2131689635

        public static final int beauty_advisor_info_name_edit=0x7f0f00a4;//2131689636

        public static final int beauty_advisor_info_no_image=0x7f0f00a5;//2131689637

        public static final int beauty_advisor_info_option=0x7f0f00a6;//2131689638

        public static final int beauty_advisor_info_other=0x7f0f00a7;//2131689639

        public static final int beauty_advisor_info_pop_age=0x7f0f00a8;//2131689640

        public static final int beauty_advisor_info_pop_back_time=0x7f0f00a9;//2131689641

        public static final int beauty_advisor_info_pop_error0=0x7f0f00aa;//2131689642

        public static final int beauty_advisor_info_pop_error2=0x7f0f00ab;//2131689643

        public static final int beauty_advisor_info_pop_error3=0x7f0f00ac;//2131689644

        public static final int beauty_advisor_info_pop_error4=0x7f0f00ad;//2131689645

        public static final int beauty_advisor_info_pop_error5=0x7f0f00ae;//2131689646

        public static final int beauty_advisor_info_pop_error6=0x7f0f00af;//2131689647

        public static final int beauty_advisor_info_pop_error7=0x7f0f00b0;//2131689648

        public static final int beauty_advisor_info_pop_error8=0x7f0f00b1;//2131689649

        public static final int beauty_advisor_info_pop_mode=0x7f0f00b2;//2131689650

        public static final int beauty_advisor_info_pop_money=0x7f0f00b3;//2131689651

        public static final int beauty_advisor_info_pop_time=0x7f0f00b4;//2131689652

        public static final int beauty_advisor_info_tips=0x7f0f00b5;//2131689653

        public static final int beauty_advisor_info_title=0x7f0f00b6;//2131689654

        public static final int beauty_advisor_info_up_image=0x7f0f00b7;//2131689655

        public static final int beauty_advisor_info_up_image_detil=0x7f0f00b8;//2131689656

        public static final int beauty_advisor_info_woman=0x7f0f00b9;//2131689657

        public static final int beauty_advisor_list_commited=0x7f0f00ba;//2131689658

        public static final int beauty_advisor_list_empty=0x7f0f00bb;//2131689659

        public static final int beauty_advisor_list_empty_btn=0x7f0f00bc;//2131689660

        public static final int beauty_advisor_list_money=0x7f0f00bd;//2131689661

        public static final int beauty_advisor_list_right=0x7f0f00be;//2131689662

        public static final int beauty_advisor_list_time=0x7f0f00bf;//2131689663

        public static final int beauty_advisor_list_title=0x7f0f00c0;//2131689664

        public static final int beauty_advisor_main_content=0x7f0f00c1;//2131689665

        public static final int beauty_advisor_main_service=0x7f0f00c2;//2131689666

        public static final int beauty_advisor_main_service1=0x7f0f00c3;//2131689667

        public static final int beauty_advisor_main_service2=0x7f0f00c4;//2131689668

        public static final int beauty_advisor_main_service3=0x7f0f00c5;//2131689669

        public static final int beauty_advisor_main_step1=0x7f0f00c6;//2131689670

        public static final int beauty_advisor_main_step2=0x7f0f00c7;//2131689671

        public static final int beauty_advisor_main_step3=0x7f0f00c8;//2131689672

        public static final int beauty_advisor_main_title=0x7f0f00c9;//2131689673

        public static final int beauty_advisor_mobile_error=0x7f0f00ca;//2131689674

        public static final int beauty_advisor_mobile_hint=0x7f0f00cb;//2131689675

        public static final int beauty_advisor_must=0x7f0f00cc;//2131689676

        public static final int beauty_advisor_no_text=0x7f0f00cd;//2131689677

        public static final int beauty_advisor_right=0x7f0f00ce;//2131689678

        public static final int beauty_advisor_show_detail=0x7f0f00cf;//2131689679

        public static final int beauty_advisor_title=0x7f0f00d0;//2131689680

        public static final int beauty_advisor_to_main=0x7f0f00d1;//2131689681

        public static final int beauty_advisor_upload_image_error=0x7f0f00d2;//2131689682

        public static final int beauty_best_product=0x7f0f00d3;//2131689683

        public static final int beauty_diary=0x7f0f00d4;//2131689684

        public static final int beauty_intro_null=0x7f0f00d5;//2131689685

        public static final int beauty_navi=0x7f0f00d6;//2131689686

        public static final int beauty_opened=0x7f0f00d7;//2131689687

        public static final int beauty_same_product=0x7f0f00d8;//2131689688

        public static final int beauty_sns=0x7f0f00d9;//2131689689

        public static final int beauty_top=0x7f0f00da;//2131689690

        public static final int beauty_typ1=0x7f0f00db;//2131689691

        public static final int beauty_typ2=0x7f0f00dc;//2131689692

        public static final int beauty_typ3=0x7f0f00dd;//2131689693

        public static final int beauty_typ4=0x7f0f00de;//2131689694

        public static final int before_txt=0x7f0f00df;//2131689695

    }
}
