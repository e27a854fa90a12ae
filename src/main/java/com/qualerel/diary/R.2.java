package com.qualerel.diary;

public final class R {
    public static final class styleable {
        public static final int[] AnimateTabPageIndicator = {0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
                0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043};
        public static final int[] AspectRatioView = {0x7f010044};
        public static final int[] ChattingSelfHelpMenuBar = {0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
                0x7f01004a};
        public static final int[] CirclePageIndicator = {0x010100c4, 0x010100d4, 0x7f010020, 0x7f010024, 0x7f01004b,
                0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f};
        public static final int[] CustomProgressBar = {0x7f010050, 0x7f010051, 0x7f010052};
        public static final int[] DividerListView = {0x7f010053};
        public static final int[] EditText = {0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057};
        public static final int[] ExpandDownView = {0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c};
        public static final int[] ExpandableTextView = {0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061};
        public static final int[] FlowLayout = {0x7f010062, 0x7f010063, 0x7f010064};
        public static final int[] FlowLayout_LayoutParams = {0x7f010065, 0x7f010066};
        public static final int[] GifTextureView = {0x7f010067, 0x7f010068};
        public static final int[] GifView = {0x7f010069};
        public static final int[] GridLayout = {0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f,
                0x7f010070};
        public static final int[] GridLayout_Layout = {0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8,
                0x010100f9, 0x010100fa, 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076,
                0x7f010077};
        public static final int[] HollowTextView = {0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c,
                0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080};
        public static final int[] HorizontalListView = {0x010100e0, 0x01010129, 0x010103a5, 0x7f010081};
        public static final int[] ItemView = {0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087,
                0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f,
                0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095};
        public static final int[] ListView = {0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b};
        public static final int[] MaxHeightListView = {0x7f01009c};
        public static final int[] MultiColumnListView = {0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0};
        public static final int[] MultiDirectionSlidingDrawer = {0x7f010021, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3,
                0x7f0100a4, 0x7f0100a5, 0x7f0100a6};
        public static final int[] PagerSlidingTabStrip = {0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab,
                0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3,
                0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb,
                0x7f0100bc};
        public static final int[] PullScrollView = {0x7f0100bd, 0x7f0100be, 0x7f0100bf};
        public static final int[] PullToRefresh = {0x7f0100c0, 0x7f0100c1, 0x7f0100c2, 0x7f0100c3};
        public static final int[] PullToRefreshView = {0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8};
        public static final int[] RangeBar = {0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce,
                0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2, 0x7f0100d3};
        public static final int[] RatioLayout = {0x7f0100d4, 0x7f0100d5, 0x7f0100d6};
        public static final int[] RecyclerView = {0x010100c4, 0x7f0100d7, 0x7f0100d8, 0x7f0100d9, 0x7f0100da};
        public static final int[] RippleBackground = {0x7f0100db, 0x7f0100dc, 0x7f0100dd, 0x7f0100de, 0x7f0100df,
                0x7f0100e0, 0x7f0100e1};
        public static final int[] RoundProgressBar = {0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5, 0x7f0100e6,
                0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb};
        public static final int[] RoundedImageView = {0x0101011d, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef,
                0x7f0100f0, 0x7f0100f1, 0x7f0100f2, 0x7f0100f3, 0x7f0100f4, 0x7f0100f5, 0x7f0100f6, 0x7f0100f7,
                0x7f0100f8, 0x7f0100f9, 0x7f0100fa, 0x7f0100fb, 0x7f0100fc};
        public static final int[] StickyListHeadersListView = {0x0101007f, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8,
                0x010100d9, 0x010100de, 0x010100e0, 0x010100eb, 0x010100fb, 0x010100fc, 0x010100fe, 0x01010100,
                0x01010101, 0x01010129, 0x0101012a, 0x0101012b, 0x01010226, 0x010102c1, 0x01010335, 0x010103a5,
                0x7f0100fd, 0x7f0100fe};
        public static final int[] StickyScrollView = {0x7f0100ff, 0x7f010100};
        public static final int[] SwipeMenu = {0x7f010101};
        public static final int[] TCLabelGroup = {0x7f010102, 0x7f010103, 0x7f010104, 0x7f010105, 0x7f010106,
                0x7f010107, 0x7f010108, 0x7f010109, 0x7f01010a, 0x7f01010b, 0x7f01010c, 0x7f01010d, 0x7f01010e,
                0x7f01010f, 0x7f010110, 0x7f010111, 0x7f010112};
        public static final int[] TextViewMultilineEllipse = {0x01010095, 0x01010098, 0x0101014f, 0x01010153};
        public static final int[] TravelCountDownView = {0x7f010113};
        public static final int[] TriangleView = {0x7f010114, 0x7f010115};
        public static final int[] UniversalMediaController = {0x7f010116};
        public static final int[] UniversalVideoView = {0x7f010117};
        public static final int[] View = {0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010118, 0x7f010119,
                0x7f01011a, 0x7f01011b, 0x7f01011c, 0x7f01011d, 0x7f01011e, 0x7f01011f, 0x7f010120, 0x7f010121,
                0x7f010122, 0x7f010123, 0x7f010124, 0x7f010125, 0x7f010126, 0x7f010127, 0x7f010128, 0x7f010129,
                0x7f01012a, 0x7f01012b, 0x7f01012c, 0x7f01012d, 0x7f01012e, 0x7f01012f, 0x7f010130, 0x7f010131,
                0x7f010132, 0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137, 0x7f010138, 0x7f010139,
                0x7f01013a, 0x7f01013b, 0x7f01013c, 0x7f01013d, 0x7f01013e, 0x7f01013f, 0x7f010140, 0x7f010141,
                0x7f010142, 0x7f010143, 0x7f010144, 0x7f010145, 0x7f010146, 0x7f010147, 0x7f010148, 0x7f010149,
                0x7f01014a, 0x7f01014b, 0x7f01014c, 0x7f01014d, 0x7f01014e, 0x7f01014f, 0x7f010150, 0x7f010151,
                0x7f010152, 0x7f010153, 0x7f010154};
        public static final int[] ViewGroup = {0x7f010155, 0x7f010156, 0x7f010157, 0x7f010158, 0x7f010159, 0x7f01015a,
                0x7f01015b, 0x7f01015c, 0x7f01015d, 0x7f01015e};
        public static final int[] ViewPagerIndicator = {0x7f01015f, 0x7f010160};
        public static final int[] WheelHorizontalView = {0x7f010161};
        public static final int[] WheelVerticalView = {0x7f010162};
        public static final int[] aliwx_PullToRefresh = {0x7f010163};
        public static final int[] calendar_cell = {0x7f010164, 0x7f010165, 0x7f010166};
    }

    public static final class xml {
        public static final int bridge = 0x7f050000;
    }

    public static final class style {
        public static final int Account_Button_CodeSend = 0x7f0e0000;
        public static final int Account_Cell_All = 0x7f0e0008;
        public static final int Account_Cell_Profile = 0x7f0e0001;
        public static final int Account_EditText_All = 0x7f0e0002;
        public static final int Account_EditText_Alter = 0x7f0e0003;
        public static final int Account_EditText_Alter_Password = 0x7f0e0004;
        public static final int Account_EditText_Line = 0x7f0e0005;
        public static final int Account_TextView_ThirdManage = 0x7f0e0006;
        public static final int Account_TextView_Tip = 0x7f0e0007;
        public static final int Aliwx_ChattingDetailStyle_default = 0x7f0e0009;
        public static final int Aliwx_ChattingDetailStyle_green = 0x7f0e000a;
        public static final int Aliwx_ChattingDetailStyle_orange = 0x7f0e000b;
        public static final int Aliwx_ContentOverlay = 0x7f0e000c;
        public static final int Aliwx_ContentOverlay_default = 0x7f0e000d;
        public static final int Aliwx_ConverationStyle_default = 0x7f0e000e;
        public static final int Aliwx_DialogWindowTitle = 0x7f0e000f;
        public static final int Aliwx_Theme_Translucent = 0x7f0e0010;
        public static final int Aliwx_WXAnimation_Activity = 0x7f0e0011;
        public static final int AnimBottom = 0x7f0e0012;
        public static final int AnimBottomFlight = 0x7f0e0013;
        public static final int AnimBottomTravel = 0x7f0e0014;
        public static final int AnimTopTravel = 0x7f0e0015;
        public static final int AnimTrackDialog = 0x7f0e0016;
        public static final int Animation = 0x7f0e0017;
        public static final int Animations = 0x7f0e0018;
        public static final int Animations_PopDownMenu = 0x7f0e0019;
        public static final int Animations_PopDownMenu_Center = 0x7f0e001a;
        public static final int Animations_PopDownMenu_Left = 0x7f0e001b;
        public static final int Animations_PopDownMenu_Right = 0x7f0e001c;
        public static final int Animations_PopUpMenu = 0x7f0e001d;
        public static final int Animations_PopUpMenu_Center = 0x7f0e001e;
        public static final int Animations_PopUpMenu_Left = 0x7f0e001f;
        public static final int Animations_PopUpMenu_Right = 0x7f0e0020;
        public static final int BB1 = 0x7f0e0021;
        public static final int BB2 = 0x7f0e0022;
        public static final int BBfull = 0x7f0e0023;
        public static final int CalendarCell = 0x7f0e0024;
        public static final int CalendarCell_CalendarDate = 0x7f0e0025;
        public static final int CalendarCell_CalendarDate_hotel = 0x7f0e0026;
        public static final int CalendarCell_TravelDayHeader = 0x7f0e0027;
        public static final int CalendarCell_weekendDayHeader = 0x7f0e0028;
        public static final int CalendarTabPageIndicator = 0x7f0e0029;
        public static final int CalendarTitle = 0x7f0e002a;
        public static final int Common_Cell_Text = 0x7f0e002b;
        public static final int CustomCirclePageIndicator = 0x7f0e002c;
        public static final int DebugPanelItem = 0x7f0e002d;
        public static final int Dialog_Fullscreen = 0x7f0e002e;
        public static final int IMAccount_Cell_Profile = 0x7f0e002f;
        public static final int IMAccount_EditText_All = 0x7f0e0030;
        public static final int IMAccount_EditText_Alter = 0x7f0e0031;
        public static final int LLSDKDialog = 0x7f0e0032;
        public static final int Line = 0x7f0e0033;
        public static final int Line_Horizontal = 0x7f0e0034;
        public static final int Line_Horizontal_Dashed = 0x7f0e0035;
        public static final int Line_Vertical = 0x7f0e0036;
        public static final int Line_Vertical_Dashed = 0x7f0e0037;
        public static final int MessageBox = 0x7f0e0038;
        public static final int MessageLoadingBox = 0x7f0e0039;
        public static final int ProgressBar_CAMERA = 0x7f0e003a;
        public static final int ProgressBar_Diary = 0x7f0e003b;
        public static final int ProgressBar_Loading = 0x7f0e003c;
        public static final int ProgressBar_Tc = 0x7f0e003d;
        public static final int ShareDialog = 0x7f0e003e;
        public static final int StyleProgressBarBlue = 0x7f0e003f;
        public static final int TextAppearance_TabPageIndicator = 0x7f0e0040;
        public static final int Theme_All = 0x7f0e0041;
        public static final int Theme_All_Account = 0x7f0e0042;
        public static final int Theme_All_Activity = 0x7f0e0043;
        public static final int Theme_All_Activity_NoActionBar = 0x7f0e0044;
        public static final int Theme_All_MainActivity = 0x7f0e0045;
        public static final int Theme_All_NoActionBar = 0x7f0e0046;
        public static final int Theme_All_NoActionBar_UnTranslucent = 0x7f0e0047;
        public static final int Theme_All_UnTranslucent = 0x7f0e0048;
        public static final int Theme_SceneryImageDelete = 0x7f0e0049;
        public static final int Transparent = 0x7f0e004a;
        public static final int TransparentActivity_hasActionbar = 0x7f0e004b;
        public static final int TransparentActivity_noAnimation = 0x7f0e004c;
        public static final int TransparentAnimation = 0x7f0e004d;
        public static final int Universal_Widget_ProgressBar = 0x7f0e004e;
        public static final int Widget = 0x7f0e004f;
        public static final int Widget_TabPageIndicator = 0x7f0e0050;
        public static final int account_login_button = 0x7f0e0051;
        public static final int aliwx_My_Theme_Dialog_Alert = 0x7f0e0052;
        public static final int aliwx_chatting_detail_chat_send_style = 0x7f0e0053;
        public static final int aliwx_chatting_detail_expand_style = 0x7f0e0054;
        public static final int aliwx_chatting_detail_input_text_style = 0x7f0e0055;
        public static final int aliwx_chatting_detail_item_style = 0x7f0e0056;
        public static final int aliwx_chatting_detail_phrase_style = 0x7f0e0057;
        public static final int aliwx_chatting_detail_record_button_style = 0x7f0e0058;
        public static final int aliwx_chatting_detail_record_style = 0x7f0e0059;
        public static final int aliwx_chatting_detail_show_time_style = 0x7f0e005a;
        public static final int aliwx_chatting_detail_sysmsg_style = 0x7f0e005b;
        public static final int aliwx_chatting_detail_text_left_style = 0x7f0e005c;
        public static final int aliwx_chatting_detail_text_right_style = 0x7f0e005d;
        public static final int aliwx_check_code_question_style = 0x7f0e005e;
        public static final int aliwx_column_first_grade_style = 0x7f0e005f;
        public static final int aliwx_column_first_grade_with_click_style = 0x7f0e0060;
        public static final int aliwx_column_msg_style_1_line = 0x7f0e0061;
        public static final int aliwx_column_msg_time_style = 0x7f0e0062;
        public static final int aliwx_column_msg_title_style = 0x7f0e0063;
        public static final int aliwx_column_second_grade_style = 0x7f0e0064;
        public static final int aliwx_column_second_grade_with_click_style = 0x7f0e0065;
        public static final int aliwx_column_third_grade_style = 0x7f0e0066;
        public static final int aliwx_column_third_grade_with_click_style = 0x7f0e0067;
        public static final int aliwx_common_first_text_style = 0x7f0e0068;
        public static final int aliwx_common_head_style = 0x7f0e0069;
        public static final int aliwx_common_head_view_style = 0x7f0e006a;
        public static final int aliwx_common_head_view_style_external = 0x7f0e006b;
        public static final int aliwx_common_popup_bg_animation = 0x7f0e006c;
        public static final int aliwx_common_text_shadow_white_offset_0_2_75_down = 0x7f0e006d;
        public static final int aliwx_common_title_left_btn_shadow = 0x7f0e006e;
        public static final int aliwx_common_title_left_btn_shadow_white = 0x7f0e006f;
        public static final int aliwx_common_title_right_btn_shadow = 0x7f0e0070;
        public static final int aliwx_common_title_right_btn_shadow_white = 0x7f0e0071;
        public static final int aliwx_common_title_style = 0x7f0e0072;
        public static final int aliwx_common_title_style_blue = 0x7f0e0073;
        public static final int aliwx_common_title_text_shadow = 0x7f0e0074;
        public static final int aliwx_common_title_text_shadow_white = 0x7f0e0075;
        public static final int aliwx_common_white_btn_text_style = 0x7f0e0076;
        public static final int aliwx_dividedListStyle = 0x7f0e0077;
        public static final int aliwx_messageactivity_menu_animation = 0x7f0e0078;
        public static final int aliwx_pull_to_refresh_text_sytle = 0x7f0e0079;
        public static final int aliwx_radio_button_style = 0x7f0e007a;
        public static final int aliwx_self_title_text_shadow = 0x7f0e007b;
        public static final int assistant_alpha_animation = 0x7f0e007c;
        public static final int btn1 = 0x7f0e007d;
        public static final int btn2 = 0x7f0e007e;
        public static final int btn3 = 0x7f0e007f;
        public static final int btn_base = 0x7f0e0080;
        public static final int btn_big_style = 0x7f0e0081;
        public static final int btn_big_white_style = 0x7f0e0082;
        public static final int btn_consultant_style = 0x7f0e0083;
        public static final int btn_err_layout_white_style = 0x7f0e0084;
        public static final int btn_middle_style = 0x7f0e0085;
        public static final int btn_middle_white_style = 0x7f0e0086;
        public static final int btn_round_style = 0x7f0e0087;
        public static final int btn_round_submit_style = 0x7f0e0088;
        public static final int btn_round_white_style = 0x7f0e0089;
        public static final int btn_small_style = 0x7f0e008a;
        public static final int btn_tv_big_style = 0x7f0e008b;
        public static final int card1 = 0x7f0e008c;
        public static final int card2_1 = 0x7f0e008d;
        public static final int card2_2 = 0x7f0e008e;
        public static final int card2_3 = 0x7f0e008f;
        public static final int card2_4 = 0x7f0e0090;
        public static final int card_base = 0x7f0e0091;
        public static final int centerDialogWindowAnim = 0x7f0e0092;
        public static final int commentSubKeyRatingBar = 0x7f0e0093;
        public static final int consultantRatingBar = 0x7f0e0094;
        public static final int counselorRatingBar = 0x7f0e0095;
        public static final int counselorWriteRatingBar = 0x7f0e0096;
        public static final int diary_tv_list_green_style = 0x7f0e0097;
        public static final int diary_tv_title_gray_style = 0x7f0e0098;
        public static final int diary_tv_title_white_xStyle = 0x7f0e0099;
        public static final int flightHintDialogStyle = 0x7f0e009a;
        public static final int goods_focus_price_style = 0x7f0e009b;
        public static final int guide_dialog = 0x7f0e009c;
        public static final int list_style = 0x7f0e009d;
        public static final int ll_btn_style = 0x7f0e009e;
        public static final int ll_class_style = 0x7f0e009f;
        public static final int ll_input_style = 0x7f0e00a0;
        public static final int ll_inputlayout_style = 0x7f0e00a1;
        public static final int loadTheme = 0x7f0e00a2;
        public static final int menuStyle = 0x7f0e00a3;
        public static final int month_text_style = 0x7f0e00a4;
        public static final int my_dialog = 0x7f0e00a5;
        public static final int no_action_bar = 0x7f0e00a6;
        public static final int one_search = 0x7f0e00a7;
        public static final int order_focus_grey_style = 0x7f0e00a8;
        public static final int order_focus_id_grey_style = 0x7f0e00a9;
        public static final int order_focus_id_style = 0x7f0e00aa;
        public static final int order_submit_origin_button = 0x7f0e00ab;
        public static final int order_submit_white_button = 0x7f0e00ac;
        public static final int popupwindow_animation = 0x7f0e00ad;
        public static final int radio_button_type = 0x7f0e00ae;
        public static final int sbtn1 = 0x7f0e00af;
        public static final int sbtn2 = 0x7f0e00b0;
        public static final int sbtn3 = 0x7f0e00b1;
        public static final int sbtn_base = 0x7f0e00b2;
        public static final int sceneryDetailRatingBar = 0x7f0e00b3;
        public static final int share_screenshot_dialog = 0x7f0e00b4;
        public static final int tcActionBarStyle = 0x7f0e00b5;
        public static final int textBarTitle = 0x7f0e00b6;
        public static final int title_style = 0x7f0e00b7;
        public static final int trade_focus_title_style = 0x7f0e00b8;
        public static final int tv_base = 0x7f0e00b9;
        public static final int tv_base_hint = 0x7f0e00ba;
        public static final int tv_base_info = 0x7f0e00bb;
        public static final int tv_base_list = 0x7f0e00bc;
        public static final int tv_base_title = 0x7f0e00bd;
        public static final int tv_base_xlarge = 0x7f0e00be;
        public static final int tv_base_xsmall = 0x7f0e00bf;
        public static final int tv_cell_hint_hint_style = 0x7f0e00c0;
        public static final int tv_cell_list_hint_style = 0x7f0e00c1;
        public static final int tv_hint_disable_style = 0x7f0e00c2;
        public static final int tv_hint_green_style = 0x7f0e00c3;
        public static final int tv_hint_hint_style = 0x7f0e00c4;
        public static final int tv_hint_link_style = 0x7f0e00c5;
        public static final int tv_hint_orange_style = 0x7f0e00c6;
        public static final int tv_hint_orange_style_common = 0x7f0e00c7;
        public static final int tv_hint_primary_style = 0x7f0e00c8;
        public static final int tv_hint_primary_style_common = 0x7f0e00c9;
        public static final int tv_hint_secondary_style = 0x7f0e00ca;
        public static final int tv_hint_secondary_style_common = 0x7f0e00cb;
        public static final int tv_hint_tips_warning_style = 0x7f0e00cc;
        public static final int tv_hint_white_style = 0x7f0e00cd;
        public static final int tv_info_green_style = 0x7f0e00ce;
        public static final int tv_info_hint_style = 0x7f0e00cf;
        public static final int tv_info_link_style = 0x7f0e00d0;
        public static final int tv_info_null_style = 0x7f0e00d1;
        public static final int tv_info_orange_style = 0x7f0e00d2;
        public static final int tv_info_primary_style = 0x7f0e00d3;
        public static final int tv_info_primary_style_common = 0x7f0e00d4;
        public static final int tv_info_secondary_style = 0x7f0e00d5;
        public static final int tv_info_white_style = 0x7f0e00d6;
        public static final int tv_large_orange_style = 0x7f0e00d7;
        public static final int tv_line_style = 0x7f0e00d8;
        public static final int tv_list_disable_style = 0x7f0e00d9;
        public static final int tv_list_green_style = 0x7f0e00da;
        public static final int tv_list_hint_style = 0x7f0e00db;
        public static final int tv_list_orange_style = 0x7f0e00dc;
        public static final int tv_list_primary_style = 0x7f0e00dd;
        public static final int tv_list_primary_style_common = 0x7f0e00de;
        public static final int tv_list_red_style = 0x7f0e00df;
        public static final int tv_list_secondary_style = 0x7f0e00e0;
        public static final int tv_list_white_bold_style = 0x7f0e00e1;
        public static final int tv_list_white_style = 0x7f0e00e2;
        public static final int tv_price_red_style = 0x7f0e00e3;
        public static final int tv_satisfied_hint_style = 0x7f0e00e4;
        public static final int tv_small_white_style_common = 0x7f0e00e5;
        public static final int tv_title_hint_style = 0x7f0e00e6;
        public static final int tv_title_orange_style = 0x7f0e00e7;
        public static final int tv_title_primary_style = 0x7f0e00e8;
        public static final int tv_title_secondary_style = 0x7f0e00e9;
        public static final int tv_title_white_style = 0x7f0e00ea;
        public static final int tv_vertical_line_style = 0x7f0e00eb;
        public static final int tv_warning_info_null_style = 0x7f0e00ec;
        public static final int tv_webapp_title_center_two_tab = 0x7f0e00ed;
        public static final int tv_xlarge_primary_style = 0x7f0e00ee;
        public static final int tv_xsmall_hint_style = 0x7f0e00ef;
        public static final int tv_xsmall_secondary_style = 0x7f0e00f0;
        public static final int tv_xsmall_white_style = 0x7f0e00f1;
        public static final int week_name_text_syle = 0x7f0e00f2;
        public static final int zxingtheme = 0x7f0e00f3;
        public static final int zxingtheme_NoActionbar = 0x7f0e00f4;
    }

    public static final class string {
        public static final int CashTicket_Rules = 0x7f070054;
        public static final int OK = 0x7f070055;
        public static final int abroad_guide = 0x7f070056;
        public static final int account_alter_email_hint = 0x7f070057;
        public static final int account_alter_email_input = 0x7f070058;
        public static final int account_alter_nickname_hint = 0x7f070059;
        public static final int account_alter_nickname_input = 0x7f07005a;
        public static final int account_alter_password_input_new = 0x7f07005b;
        public static final int account_alter_password_input_ok = 0x7f07005c;
        public static final int account_alter_password_input_old = 0x7f07005d;
        public static final int account_alter_password_label_new = 0x7f07005e;
        public static final int account_alter_password_label_ok = 0x7f07005f;
        public static final int account_alter_password_label_old = 0x7f070060;
        public static final int account_alter_password_submit = 0x7f070061;
        public static final int account_alter_truename_hint = 0x7f070062;
        public static final int account_alter_truename_input = 0x7f070063;
        public static final int account_binding = 0x7f070064;
        public static final int account_login_mobile_input = 0x7f070065;
        public static final int account_login_mode_code = 0x7f070066;
        public static final int account_login_mode_third = 0x7f070067;
        public static final int account_login_mode_tongcheng = 0x7f070068;
        public static final int account_login_password_input = 0x7f070069;
        public static final int account_login_username_input = 0x7f07006a;
        public static final int account_logining = 0x7f07006b;
        public static final int account_registering = 0x7f07006c;
        public static final int account_third_manage_alipa = 0x7f07006d;
        public static final int account_third_manage_bind = 0x7f07006e;
        public static final int account_third_manage_sina = 0x7f07006f;
        public static final int account_third_manage_tencent = 0x7f070070;
    }
}
