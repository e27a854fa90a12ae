package com.qualerel.diary;

/**
 * This file is one section of the resource class R. It holds the layout, integer and id
 * constants that fall within this section, each grouped in its own nested class.
 */
public final class R {

	public static final class layout {
		public static final int trip_adviser_foot_view = 0x7f030272;
		// aapt resource value: 0x7f030272

		public static final int trip_adviser_fragment = 0x7f030273;
		// aapt resource value: 0x7f030273

		public static final int trip_adviser_head_view = 0x7f030274;
		// aapt resource value: 0x7f030274

		public static final int trip_adviser_normal_item = 0x7f030275;
		// aapt resource value: 0x7f030275

		public static final int trip_adviser_score_view = 0x7f030276;
		// aapt resource value: 0x7f030276

		public static final int unexpand_comment_parent_layout = 0x7f030277;
		// aapt resource value: 0x7f030277

		public static final int unexpand_filter_parent_layout = 0x7f030278;
		// aapt resource value: 0x7f030278

		public static final int unit_countdown_declare_text = 0x7f030279;
		// aapt resource value: 0x7f030279

		public static final int unit_dial_dialog = 0x7f03027a;
		// aapt resource value: 0x7f03027a

		public static final int unit_dial_dialog_item = 0x7f03027b;
		// aapt resource value: 0x7f03027b

		public static final int unit_emergency_layout = 0x7f03027c;
		// aapt resource value: 0x7f03027c

		public static final int unit_number_picker = 0x7f03027d;
		// aapt resource value: 0x7f03027d

		public static final int unit_online_custom_dialog_item = 0x7f03027e;
		// aapt resource value: 0x7f03027e

		public static final int uploading_image_dialog_view = 0x7f03027f;
		// aapt resource value: 0x7f03027f

		public static final int user_collection = 0x7f030280;
		// aapt resource value: 0x7f030280

		public static final int user_collection_list_layout = 0x7f030281;
		// aapt resource value: 0x7f030281

		public static final int user_collection_no_result_layout = 0x7f030282;
		// aapt resource value: 0x7f030282

		public static final int user_header = 0x7f030283;
		// aapt resource value: 0x7f030283

		public static final int user_login = 0x7f030284;
		// aapt resource value: 0x7f030284

		public static final int user_login_dynamic = 0x7f030285;
		// aapt resource value: 0x7f030285

		public static final int user_login_static = 0x7f030286;
		// aapt resource value: 0x7f030286

		public static final int user_profile = 0x7f030287;
		// aapt resource value: 0x7f030287

		public static final int user_set = 0x7f030288;
		// aapt resource value: 0x7f030288

		public static final int user_social_bind = 0x7f030289;
		// aapt resource value: 0x7f030289

		public static final int uvv_on_error_layout = 0x7f03028a;
		// aapt resource value: 0x7f03028a

		public static final int uvv_on_loading_layout = 0x7f03028b;
		// aapt resource value: 0x7f03028b

		public static final int uvv_player_controller = 0x7f03028c;
		// aapt resource value: 0x7f03028c

		public static final int video_control = 0x7f03028d;
		// aapt resource value: 0x7f03028d

		public static final int vidio = 0x7f03028e;
		// aapt resource value: 0x7f03028e

		public static final int vidio2 = 0x7f03028f;
		// aapt resource value: 0x7f03028f

		public static final int vw_footer = 0x7f030290;
		// aapt resource value: 0x7f030290

		public static final int vw_header = 0x7f030291;
		// aapt resource value: 0x7f030291

		public static final int webapp_activity_calendar_picker = 0x7f030292;
		// aapt resource value: 0x7f030292

		public static final int webapp_activity_map = 0x7f030293;
		// aapt resource value: 0x7f030293

		public static final int webapp_activity_nonlogin_order_list = 0x7f030294;
		// aapt resource value: 0x7f030294

		public static final int webapp_activity_payment_commoncard = 0x7f030295;
		// aapt resource value: 0x7f030295

		public static final int webapp_activity_payment_creditcard = 0x7f030296;
		// aapt resource value: 0x7f030296

		public static final int webapp_activity_payment_platform = 0x7f030297;
		// aapt resource value: 0x7f030297

		public static final int webapp_comment_headerview_layout = 0x7f030298;
		// aapt resource value: 0x7f030298

		public static final int webapp_include_actionbar_default = 0x7f030299;
		// aapt resource value: 0x7f030299

		public static final int webapp_include_actionbar_with_edittext = 0x7f03029a;
		// aapt resource value: 0x7f03029a

		public static final int webapp_include_comment_headerview = 0x7f03029b;
		// aapt resource value: 0x7f03029b

		public static final int webapp_include_home_subtab = 0x7f03029c;
		// aapt resource value: 0x7f03029c

		public static final int webapp_include_map_summary = 0x7f03029d;
		// aapt resource value: 0x7f03029d

		public static final int webapp_include_webview = 0x7f03029e;
		// aapt resource value: 0x7f03029e

		public static final int webapp_include_webview_bottom = 0x7f03029f;
		// aapt resource value: 0x7f03029f

		public static final int webapp_item_nonlogin_order = 0x7f0302a0;
		// aapt resource value: 0x7f0302a0

		public static final int webapp_item_platform_displayfield = 0x7f0302a1;
		// aapt resource value: 0x7f0302a1

		public static final int webapp_item_upload_image_summary = 0x7f0302a2;
		// aapt resource value: 0x7f0302a2

		public static final int webview_bottom_layout = 0x7f0302a3;
		// aapt resource value: 0x7f0302a3

		public static final int week = 0x7f0302a4;
		// aapt resource value: 0x7f0302a4

		public static final int weiyouji_comment_item = 0x7f0302a5;
		// aapt resource value: 0x7f0302a5

		public static final int weiyouji_detail = 0x7f0302a6;
		// aapt resource value: 0x7f0302a6

		public static final int weiyouji_detail_footer = 0x7f0302a7;
		// aapt resource value: 0x7f0302a7

		public static final int weiyouji_detail_header = 0x7f0302a8;
		// aapt resource value: 0x7f0302a8

		public static final int weiyouji_division = 0x7f0302a9;
		// aapt resource value: 0x7f0302a9

		public static final int weiyouji_fall_header = 0x7f0302aa;
		// aapt resource value: 0x7f0302aa

		public static final int weiyouji_fall_list_item = 0x7f0302ab;
		// aapt resource value: 0x7f0302ab

		public static final int weiyouji_home_topic = 0x7f0302ac;
		// aapt resource value: 0x7f0302ac

		public static final int weiyouji_home_topic_header = 0x7f0302ad;
		// aapt resource value: 0x7f0302ad

		public static final int weiyouji_list = 0x7f0302ae;
		// aapt resource value: 0x7f0302ae

		public static final int weiyouji_list_item = 0x7f0302af;
		// aapt resource value: 0x7f0302af

		public static final int weiyouji_mine_list_item = 0x7f0302b0;
		// aapt resource value: 0x7f0302b0

		public static final int weiyouji_pohot_detail = 0x7f0302b1;
		// aapt resource value: 0x7f0302b1

		public static final int weiyouji_pohot_detail_head_view = 0x7f0302b2;
		// aapt resource value: 0x7f0302b2

		public static final int weiyouji_topic_item = 0x7f0302b3;
		// aapt resource value: 0x7f0302b3

		public static final int wheel_cascade_layout = 0x7f0302b4;
		// aapt resource value: 0x7f0302b4

		public static final int zxing_main = 0x7f0302b5;
		// aapt resource value: 0x7f0302b5

		public static final int zxing_result_main = 0x7f0302b6;
		// aapt resource value: 0x7f0302b6

	}
	public static final class integer {
		public static final int aliwx_max_chat_inputtext_lines = 0x7f0d0000;
		// aapt resource value: 0x7f0d0000

		public static final int aliwx_max_chatting_word_length = 0x7f0d0001;
		// aapt resource value: 0x7f0d0001

		public static final int aliwx_max_gif_in_wifi_size = 0x7f0d0002;
		// aapt resource value: 0x7f0d0002

		public static final int aliwx_max_gif_not_wifi_size = 0x7f0d0003;
		// aapt resource value: 0x7f0d0003

		public static final int aliwx_once_read_msg_size = 0x7f0d0004;
		// aapt resource value: 0x7f0d0004

		public static final int aliwx_visible = 0x7f0d0005;
		// aapt resource value: 0x7f0d0005

		public static final int default_circle_indicator_orientation = 0x7f0d0006;
		// aapt resource value: 0x7f0d0006

	}
	public static final class id {
		public static final int FILL = 0x7f0c004c;
		// aapt resource value: 0x7f0c004c

		public static final int Lin = 0x7f0c060c;
		// aapt resource value: 0x7f0c060c

		public static final int PullToRefreshExpandableListViewID = 0x7f0c0000;
		// aapt resource value: 0x7f0c0000

		public static final int PullToRefreshListViewID = 0x7f0c0001;
		// aapt resource value: 0x7f0c0001

		public static final int STROKE = 0x7f0c004d;
		// aapt resource value: 0x7f0c004d

		public static final int ab_id = 0x7f0c0506;
		// aapt resource value: 0x7f0c0506

		public static final int ab_ret = 0x7f0c0507;
		// aapt resource value: 0x7f0c0507

		public static final int ab_traveler_editor = 0x7f0c08a6;
		// aapt resource value: 0x7f0c08a6

		public static final int ab_traveler_list = 0x7f0c08ae;
		// aapt resource value: 0x7f0c08ae

		public static final int account_address = 0x7f0c00b9;
		// aapt resource value: 0x7f0c00b9

		public static final int account_alter_email_input = 0x7f0c007a;
		// aapt resource value: 0x7f0c007a

		public static final int account_alter_info_input = 0x7f0c011b;
		// aapt resource value: 0x7f0c011b

		public static final int account_alter_info_size = 0x7f0c011c;
		// aapt resource value: 0x7f0c011c

		public static final int account_alter_nickname_input = 0x7f0c007b;
		// aapt resource value: 0x7f0c007b

		public static final int account_alter_password_commit = 0x7f0c007f;
		// aapt resource value: 0x7f0c007f

		public static final int account_alter_password_input_new = 0x7f0c007d;
		// aapt resource value: 0x7f0c007d

		public static final int account_alter_password_input_ok = 0x7f0c007e;
		// aapt resource value: 0x7f0c007e

		public static final int account_alter_password_input_old = 0x7f0c007c;
		// aapt resource value: 0x7f0c007c

		public static final int account_alter_remark_input = 0x7f0c011a;
		// aapt resource value: 0x7f0c011a

		public static final int account_alter_truename_input = 0x7f0c0080;
		// aapt resource value: 0x7f0c0080

		public static final int account_birthday = 0x7f0c00b3;
		// aapt resource value: 0x7f0c00b3

		public static final int account_email = 0x7f0c00b7;
		// aapt resource value: 0x7f0c00b7

		public static final int account_info = 0x7f0c0127;
		// aapt resource value: 0x7f0c0127

		public static final int account_nickname = 0x7f0c00aa;
		// aapt resource value: 0x7f0c00aa

		public static final int account_phone = 0x7f0c00ae;
		// aapt resource value: 0x7f0c00ae

		public static final int account_remark = 0x7f0c0126;
		// aapt resource value: 0x7f0c0126

		public static final int account_truename = 0x7f0c00ac;
		// aapt resource value: 0x7f0c00ac

		public static final int aciontionbar = 0x7f0c011d;
		// aapt resource value: 0x7f0c011d

		public static final int action_bar = 0x7f0c0405;
		// aapt resource value: 0x7f0c0405

		public static final int action_icon = 0x7f0c00e7;
		// aapt resource value: 0x7f0c00e7

		public static final int actionbar_back = 0x7f0c0167;
		// aapt resource value: 0x7f0c0167

		public static final int actionbar_history = 0x7f0c015d;
		// aapt resource value: 0x7f0c015d

		public static final int actionbar_icon = 0x7f0c06ec;
		// aapt resource value: 0x7f0c06ec

		public static final int actionbar_title = 0x7f0c06ed;
		// aapt resource value: 0x7f0c06ed

		public static final int actionbar_title_icon = 0x7f0c06ee;
		// aapt resource value: 0x7f0c06ee

		public static final int activity_home = 0x7f0c05f7;
		// aapt resource value: 0x7f0c05f7

		public static final int activity_weiyouji_detail = 0x7f0c0920;
		// aapt resource value: 0x7f0c0920

		public static final int activity_weiyouji_topic = 0x7f0c0935;
		// aapt resource value: 0x7f0c0935

		public static final int ad_image = 0x7f0c05c0;
		// aapt resource value: 0x7f0c05c0

		public static final int adapter_localimage_item_image = 0x7f0c0173;
		// aapt resource value: 0x7f0c0173

		public static final int add = 0x7f0c05b2;
		// aapt resource value: 0x7f0c05b2

		public static final int add_card = 0x7f0c0762;
		// aapt resource value: 0x7f0c0762

		public static final int address = 0x7f0c017f;
		// aapt resource value: 0x7f0c017f

		public static final int afterDescendants = 0x7f0c0075;
		// aapt resource value: 0x7f0c0075

		public static final int agree = 0x7f0c077c;
		// aapt resource value: 0x7f0c077c

		public static final int album_iv = 0x7f0c02d8;
		// aapt resource value: 0x7f0c02d8

		public static final int album_list = 0x7f0c02d6;
		// aapt resource value: 0x7f0c02d6

		public static final int album_name = 0x7f0c02d9;
		// aapt resource value: 0x7f0c02d9

		public static final int album_num = 0x7f0c02da;
		// aapt resource value: 0x7f0c02da

		public static final int album_pic = 0x7f0c02d7;
		// aapt resource value: 0x7f0c02d7

		public static final int alertTitle = 0x7f0c01a9;
		// aapt resource value: 0x7f0c01a9

		public static final int alignBounds = 0x7f0c0037;
		// aapt resource value: 0x7f0c0037

		public static final int alignMargins = 0x7f0c0038;
		// aapt resource value: 0x7f0c0038

		public static final int aliwx_at_content = 0x7f0c026f;
		// aapt resource value: 0x7f0c026f

		public static final int aliwx_at_image = 0x7f0c0270;
		// aapt resource value: 0x7f0c0270

		public static final int aliwx_at_msg_unread = 0x7f0c0271;
		// aapt resource value: 0x7f0c0271

		public static final int aliwx_cancel_search = 0x7f0c02f4;
		// aapt resource value: 0x7f0c02f4

		public static final int aliwx_download_fail = 0x7f0c01a2;
		// aapt resource value: 0x7f0c01a2

		public static final int aliwx_dummy_list_top = 0x7f0c0287;
		// aapt resource value: 0x7f0c0287

		public static final int aliwx_empty_image = 0x7f0c0282;
		// aapt resource value: 0x7f0c0282

		public static final int aliwx_empty_text = 0x7f0c0283;
		// aapt resource value: 0x7f0c0283

		public static final int aliwx_fb_edit_tv = 0x7f0c0279;
		// aapt resource value: 0x7f0c0279

		public static final int aliwx_fragment_contacts = 0x7f0c0280;
		// aapt resource value: 0x7f0c0280

		public static final int aliwx_friends_letter = 0x7f0c0285;
		// aapt resource value: 0x7f0c0285

		public static final int aliwx_friends_overlay = 0x7f0c0286;
		// aapt resource value: 0x7f0c0286

		public static final int aliwx_gallery = 0x7f0c034a;
		// aapt resource value: 0x7f0c034a

		public static final int aliwx_head = 0x7f0c0267;
		// aapt resource value: 0x7f0c0267

		public static final int aliwx_list_dialog_cancel_btn = 0x7f0c02b6;
		// aapt resource value: 0x7f0c02b6

		public static final int aliwx_list_dialog_item = 0x7f0c02b2;
		// aapt resource value: 0x7f0c02b2

		public static final int aliwx_list_dialog_item_check = 0x7f0c02b3;
		// aapt resource value: 0x7f0c02b3

		public static final int aliwx_list_dialog_list = 0x7f0c02b5;
		// aapt resource value: 0x7f0c02b5

		public static final int aliwx_list_dialog_title = 0x7f0c02b4;
		// aapt resource value: 0x7f0c02b4

		public static final int aliwx_list_top = 0x7f0c0265;
		// aapt resource value: 0x7f0c0265

		public static final int aliwx_listview = 0x7f0c0284;
		// aapt resource value: 0x7f0c0284

		public static final int aliwx_noresult_arrow = 0x7f0c02f8;
		// aapt resource value: 0x7f0c02f8

		public static final int aliwx_noresult_layout = 0x7f0c02f6;
		// aapt resource value: 0x7f0c02f6

		public static final int aliwx_noresult_tip = 0x7f0c02f7;
		// aapt resource value: 0x7f0c02f7

		public static final int aliwx_receive_at_msg_content = 0x7f0c01bd;
		// aapt resource value: 0x7f0c01bd

		public static final int aliwx_receive_at_msg_content_layout = 0x7f0c01ba;
		// aapt resource value: 0x7f0c01ba

		public static final int aliwx_receive_at_msg_head = 0x7f0c01b8;
		// aapt resource value: 0x7f0c01b8

		public static final int aliwx_receive_at_msg_head_layout = 0x7f0c01b7;
		// aapt resource value: 0x7f0c01b7

		public static final int aliwx_receive_at_msg_item_divider = 0x7f0c01be;
		// aapt resource value: 0x7f0c01be

		public static final int aliwx_receive_at_msg_item_layout = 0x7f0c01b6;
		// aapt resource value: 0x7f0c01b6

		public static final int aliwx_receive_at_msg_name = 0x7f0c01bc;
		// aapt resource value: 0x7f0c01bc

		public static final int aliwx_receive_at_msg_time = 0x7f0c01bb;
		// aapt resource value: 0x7f0c01bb

		public static final int aliwx_receive_at_msg_unread_notify = 0x7f0c01b9;
		// aapt resource value: 0x7f0c01b9

		public static final int aliwx_scrollView = 0x7f0c0349;
		// aapt resource value: 0x7f0c0349

		public static final int aliwx_search_btn = 0x7f0c02f3;
		// aapt resource value: 0x7f0c02f3

		public static final int aliwx_search_contacts_layout = 0x7f0c0288;
		// aapt resource value: 0x7f0c0288

		public static final int aliwx_search_contacts_listview = 0x7f0c0289;
		// aapt resource value: 0x7f0c0289

		public static final int aliwx_search_head_layout = 0x7f0c02f2;
		// aapt resource value: 0x7f0c02f2

		public static final int aliwx_search_iv = 0x7f0c0264;
		// aapt resource value: 0x7f0c0264

		public static final int aliwx_search_key = 0x7f0c02f5;
		// aapt resource value: 0x7f0c02f5

		public static final int aliwx_search_layout = 0x7f0c0263;
		// aapt resource value: 0x7f0c0263

		public static final int aliwx_select_box = 0x7f0c0266;
		// aapt resource value: 0x7f0c0266

		public static final int aliwx_select_multi_image_textview = 0x7f0c02c9;
		// aapt resource value: 0x7f0c02c9

		public static final int aliwx_select_name = 0x7f0c0268;
		// aapt resource value: 0x7f0c0268

		public static final int aliwx_send_at_message_arrow = 0x7f0c01c0;
		// aapt resource value: 0x7f0c01c0

		public static final int aliwx_send_at_message_content = 0x7f0c01c3;
		// aapt resource value: 0x7f0c01c3

		public static final int aliwx_send_at_message_content_layout = 0x7f0c01c1;
		// aapt resource value: 0x7f0c01c1

		public static final int aliwx_send_at_message_detail_container = 0x7f0c0199;
		// aapt resource value: 0x7f0c0199

		public static final int aliwx_send_at_message_item_title = 0x7f0c01bf;
		// aapt resource value: 0x7f0c01bf

		public static final int aliwx_send_at_message_read_unread = 0x7f0c01c4;
		// aapt resource value: 0x7f0c01c4

		public static final int aliwx_send_at_message_time = 0x7f0c01c5;
		// aapt resource value: 0x7f0c01c5

		public static final int aliwx_send_at_message_unread_notify = 0x7f0c01c2;
		// aapt resource value: 0x7f0c01c2

		public static final int aliwx_switcherLayout = 0x7f0c0344;
		// aapt resource value: 0x7f0c0344

		public static final int aliwx_title = 0x7f0c02b7;
		// aapt resource value: 0x7f0c02b7

		public static final int aliwx_title_button = 0x7f0c026d;
		// aapt resource value: 0x7f0c026d

		public static final int aliwx_title_button_tv = 0x7f0c02c6;
		// aapt resource value: 0x7f0c02c6

		public static final int aliwx_title_ls_button = 0x7f0c02d5;
		// aapt resource value: 0x7f0c02d5

		public static final int aliwx_title_unread = 0x7f0c026e;
		// aapt resource value: 0x7f0c026e

		public static final int all = 0x7f0c0072;
		// aapt resource value: 0x7f0c0072

		public static final int always = 0x7f0c005f;
		// aapt resource value: 0x7f0c005f

		public static final int alwaysScroll = 0x7f0c002c;
		// aapt resource value: 0x7f0c002c

		public static final int animation = 0x7f0c0073;
		// aapt resource value: 0x7f0c0073

		public static final int animation_iv = 0x7f0c0803;
		// aapt resource value: 0x7f0c0803

		public static final int anyRtl = 0x7f0c0069;
		// aapt resource value: 0x7f0c0069

		public static final int asrLayout = 0x7f0c01e0;
		// aapt resource value: 0x7f0c01e0

		public static final int asr_layout_stub = 0x7f0c01df;
		// aapt resource value: 0x7f0c01df

		public static final int at_all_text = 0x7f0c0348;
		// aapt resource value: 0x7f0c0348

		public static final int at_detail_load_again = 0x7f0c0296;
		// aapt resource value: 0x7f0c0296

		public static final int at_member_count = 0x7f0c0346;
		// aapt resource value: 0x7f0c0346

		public static final int at_msg_list_fragment_container = 0x7f0c0198;
		// aapt resource value: 0x7f0c0198

		public static final int at_msg_listview = 0x7f0c027c;
		// aapt resource value: 0x7f0c027c

		public static final int at_msg_load_label = 0x7f0c027f;
		// aapt resource value: 0x7f0c027f

		public static final int at_msg_notify = 0x7f0c02be;
		// aapt resource value: 0x7f0c02be

		public static final int at_ok_text = 0x7f0c0347;
		// aapt resource value: 0x7f0c0347

		public static final int at_sure_layout = 0x7f0c0345;
		// aapt resource value: 0x7f0c0345

		public static final int audio_center_time = 0x7f0c0308;
		// aapt resource value: 0x7f0c0308

		public static final int audio_left_time = 0x7f0c01c6;
		// aapt resource value: 0x7f0c01c6

		public static final int audio_right_time = 0x7f0c01cb;
		// aapt resource value: 0x7f0c01cb

		public static final int audio_unread = 0x7f0c021d;
		// aapt resource value: 0x7f0c021d

		public static final int auto = 0x7f0c005c;
		// aapt resource value: 0x7f0c005c

		public static final int autoTextView = 0x7f0c0104;
		// aapt resource value: 0x7f0c0104

		public static final int auto_focus = 0x7f0c0002;
		// aapt resource value: 0x7f0c0002

		public static final int back = 0x7f0c008b;
		// aapt resource value: 0x7f0c008b

		public static final int back_ball = 0x7f0c0339;
		// aapt resource value: 0x7f0c0339

		public static final int back_btn = 0x7f0c08e2;
		// aapt resource value: 0x7f0c08e2

		public static final int bank_des = 0x7f0c0678;
		// aapt resource value: 0x7f0c0678

		public static final int bank_icon = 0x7f0c0674;
		// aapt resource value: 0x7f0c0674

		public static final int bank_name = 0x7f0c0676;
		// aapt resource value: 0x7f0c0676

		public static final int bank_name_container = 0x7f0c0675;
		// aapt resource value: 0x7f0c0675

		public static final int bar_select_icon = 0x7f0c02f0;
		// aapt resource value: 0x7f0c02f0

		public static final int bar_select_text = 0x7f0c02f1;
		// aapt resource value: 0x7f0c02f1

		public static final int beforeDescendants = 0x7f0c0076;
		// aapt resource value: 0x7f0c0076

		public static final int bg_icon_hand = 0x7f0c0477;
		// aapt resource value: 0x7f0c0477

		public static final int bg_view = 0x7f0c02e1;
		// aapt resource value: 0x7f0c02e1

		public static final int bind = 0x7f0c08df;
		// aapt resource value: 0x7f0c08df

		public static final int binded_phone_info = 0x7f0c025b;
		// aapt resource value: 0x7f0c025b

		public static final int blade_view = 0x7f0c0768;
		// aapt resource value: 0x7f0c0768

		public static final int blocksDescendants = 0x7f0c0077;
		// aapt resource value: 0x7f0c0077

		public static final int blur_image = 0x7f0c07ce;
		// aapt resource value: 0x7f0c07ce

		public static final int bmapView = 0x7f0c073d;
		// aapt resource value: 0x7f0c073d

		public static final int both = 0x7f0c0047;
		// aapt resource value: 0x7f0c0047

		public static final int bottom = 0x7f0c0039;
		// aapt resource value: 0x7f0c0039

		public static final int bottomToTop = 0x7f0c0028;
		// aapt resource value: 0x7f0c0028

		public static final int bottom_button = 0x7f0c029f;
		// aapt resource value: 0x7f0c029f

		public static final int bottom_container = 0x7f0c0880;
		// aapt resource value: 0x7f0c0880

		public static final int bottom_layout = 0x7f0c012f;
		// aapt resource value: 0x7f0c012f

		public static final int bottom_line = 0x7f0c02db;
		// aapt resource value: 0x7f0c02db

		public static final int bottom_original_image_layout = 0x7f0c02aa;
		// aapt resource value: 0x7f0c02aa

		public static final int bottom_tip = 0x7f0c089d;
		// aapt resource value: 0x7f0c089d

		public static final int btn_active_ious = 0x7f0c04d2;
		// aapt resource value: 0x7f0c04d2

		public static final int btn_cancel = 0x7f0c0860;
		// aapt resource value: 0x7f0c0860

		public static final int btn_close_emergency_notification = 0x7f0c08ce;
		// aapt resource value: 0x7f0c08ce

		public static final int btn_comment_divider = 0x7f0c048b;
		// aapt resource value: 0x7f0c048b

		public static final int btn_comment_home = 0x7f0c048a;
		// aapt resource value: 0x7f0c048a

		public static final int btn_common_order_fill_next = 0x7f0c04f0;
		// aapt resource value: 0x7f0c04f0

		public static final int btn_confirm = 0x7f0c065e;
		// aapt resource value: 0x7f0c065e

		public static final int btn_dialog_left = 0x7f0c00d6;
		// aapt resource value: 0x7f0c00d6

		public static final int btn_dialog_middle = 0x7f0c0739;
		// aapt resource value: 0x7f0c0739

		public static final int btn_dialog_right = 0x7f0c00d7;
		// aapt resource value: 0x7f0c00d7

		public static final int btn_dynamic_login_commit = 0x7f0c009b;
		// aapt resource value: 0x7f0c009b

		public static final int btn_forget_password_phone_submit = 0x7f0c0088;
		// aapt resource value: 0x7f0c0088

		public static final int btn_layout = 0x7f0c0327;
		// aapt resource value: 0x7f0c0327

		public static final int btn_left = 0x7f0c0912;
		// aapt resource value: 0x7f0c0912

		public static final int btn_login_out = 0x7f0c00ba;
		// aapt resource value: 0x7f0c00ba

		public static final int btn_login_static_commit = 0x7f0c009f;
		// aapt resource value: 0x7f0c009f

		public static final int btn_member_bind_mobile_commit = 0x7f0c0085;
		// aapt resource value: 0x7f0c0085

		public static final int btn_nomember_book = 0x7f0c00a0;
		// aapt resource value: 0x7f0c00a0

		public static final int btn_ok = 0x7f0c0725;
		// aapt resource value: 0x7f0c0725

		public static final int btn_pay = 0x7f0c0615;
		// aapt resource value: 0x7f0c0615

		public static final int btn_payResult_help = 0x7f0c0747;
		// aapt resource value: 0x7f0c0747

		public static final int btn_payResult_reChoose = 0x7f0c0746;
		// aapt resource value: 0x7f0c0746

		public static final int btn_pay_success_left = 0x7f0c0748;
		// aapt resource value: 0x7f0c0748

		public static final int btn_pay_success_right = 0x7f0c0749;
		// aapt resource value: 0x7f0c0749

		public static final int btn_pic_advice = 0x7f0c048e;
		// aapt resource value: 0x7f0c048e

		public static final int btn_red_package_detail_share = 0x7f0c0835;
		// aapt resource value: 0x7f0c0835

		public static final int btn_red_package_detail_use = 0x7f0c0834;
		// aapt resource value: 0x7f0c0834

		public static final int btn_refresh = 0x7f0c0914;
		// aapt resource value: 0x7f0c0914

		public static final int btn_register_phone_submit = 0x7f0c00bc;
		// aapt resource value: 0x7f0c00bc

		public static final int btn_register_step_three_submit = 0x7f0c00c0;
		// aapt resource value: 0x7f0c00c0

		public static final int btn_register_step_two_code_submit = 0x7f0c00c4;
		// aapt resource value: 0x7f0c00c4

		public static final int btn_reset_password_code_submit = 0x7f0c00c8;
		// aapt resource value: 0x7f0c00c8

		public static final int btn_reset_password_reset_submit = 0x7f0c00cb;
		// aapt resource value: 0x7f0c00cb

		public static final int btn_reset_submit = 0x7f0c048f;
		// aapt resource value: 0x7f0c048f

		public static final int btn_retry = 0x7f0c042a;
		// aapt resource value: 0x7f0c042a

		public static final int btn_right = 0x7f0c0913;
		// aapt resource value: 0x7f0c0913

		public static final int btn_scanner_history_del = 0x7f0c0160;
		// aapt resource value: 0x7f0c0160

		public static final int btn_skip = 0x7f0c06e8;
		// aapt resource value: 0x7f0c06e8

		public static final int btn_stop = 0x7f0c0915;
		// aapt resource value: 0x7f0c0915

		public static final int btn_submit = 0x7f0c0861;
		// aapt resource value: 0x7f0c0861

		public static final int btn_travel_card = 0x7f0c087f;
		// aapt resource value: 0x7f0c087f

		public static final int bubble_layout = 0x7f0c031e;
		// aapt resource value: 0x7f0c031e

		public static final int button = 0x7f0c05f8;
		// aapt resource value: 0x7f0c05f8

		public static final int button1 = 0x7f0c01b2;
		// aapt resource value: 0x7f0c01b2

		public static final int button2 = 0x7f0c01b4;
		// aapt resource value: 0x7f0c01b4

		public static final int button3 = 0x7f0c01b3;
		// aapt resource value: 0x7f0c01b3

		public static final int button4 = 0x7f0c0328;
		// aapt resource value: 0x7f0c0328

		public static final int buttonFlash = 0x7f0c05f0;
		// aapt resource value: 0x7f0c05f0

		public static final int buttonPanel = 0x7f0c01b0;
		// aapt resource value: 0x7f0c01b0

		public static final int button_ChangeCamera = 0x7f0c05f1;
		// aapt resource value: 0x7f0c05f1

		public static final int button_capture = 0x7f0c05f5;
		// aapt resource value: 0x7f0c05f5

		public static final int buttonsLayout = 0x7f0c05f3;
		// aapt resource value: 0x7f0c05f3

		public static final int calendar_grid = 0x7f0c0700;
		// aapt resource value: 0x7f0c0700

		public static final int calendar_view = 0x7f0c038c;
		// aapt resource value: 0x7f0c038c

		public static final int camera_layout = 0x7f0c012c;
		// aapt resource value: 0x7f0c012c

		public static final int camera_preview = 0x7f0c05ed;
		// aapt resource value: 0x7f0c05ed

		public static final int cancel = 0x7f0c07c8;
		// aapt resource value: 0x7f0c07c8

		public static final int cancel_button = 0x7f0c0255;
		// aapt resource value: 0x7f0c0255

		public static final int cancle = 0x7f0c07dc;
		// aapt resource value: 0x7f0c07dc

		public static final int caonima_layout = 0x7f0c0184;
		// aapt resource value: 0x7f0c0184

		public static final int card_info = 0x7f0c0771;
		// aapt resource value: 0x7f0c0771

		public static final int card_no = 0x7f0c067b;
		// aapt resource value: 0x7f0c067b

		public static final int card_no_container = 0x7f0c067a;
		// aapt resource value: 0x7f0c067a

		public static final int card_no_edit_clear = 0x7f0c077e;
		// aapt resource value: 0x7f0c077e

		public static final int card_number = 0x7f0c0767;
		// aapt resource value: 0x7f0c0767

		public static final int card_receive_address = 0x7f0c088c;
		// aapt resource value: 0x7f0c088c

		public static final int card_receive_address_detail = 0x7f0c0889;
		// aapt resource value: 0x7f0c0889

		public static final int card_receive_address_hint = 0x7f0c088d;
		// aapt resource value: 0x7f0c088d

		public static final int card_receive_container = 0x7f0c0888;
		// aapt resource value: 0x7f0c0888

		public static final int card_receive_name = 0x7f0c088a;
		// aapt resource value: 0x7f0c088a

		public static final int card_receive_phone = 0x7f0c088b;
		// aapt resource value: 0x7f0c088b

		public static final int card_type = 0x7f0c0766;
		// aapt resource value: 0x7f0c0766

		public static final int cb_check = 0x7f0c0350;
		// aapt resource value: 0x7f0c0350

		public static final int cb_debug_lbs_switch = 0x7f0c051b;
		// aapt resource value: 0x7f0c051b

		public static final int cb_filter_item = 0x7f0c04b9;
		// aapt resource value: 0x7f0c04b9

		public static final int cb_filter_item1 = 0x7f0c04c4;
		// aapt resource value: 0x7f0c04c4

		public static final int cb_filter_item2 = 0x7f0c04c7;
		// aapt resource value: 0x7f0c04c7

		public static final int cb_filter_item3 = 0x7f0c04ca;
		// aapt resource value: 0x7f0c04ca

		public static final int cb_single_info = 0x7f0c08c3;
		// aapt resource value: 0x7f0c08c3

		public static final int center = 0x7f0c003a;
		// aapt resource value: 0x7f0c003a

		public static final int center_audio = 0x7f0c030c;
		// aapt resource value: 0x7f0c030c

		public static final int center_audio_fail = 0x7f0c030a;
		// aapt resource value: 0x7f0c030a

		public static final int center_audio_layout = 0x7f0c0307;
		// aapt resource value: 0x7f0c0307

		public static final int center_audio_notplaying = 0x7f0c030b;
		// aapt resource value: 0x7f0c030b

		public static final int center_audio_progress = 0x7f0c0309;
		// aapt resource value: 0x7f0c0309

		public static final int center_custom_msg = 0x7f0c021c;
		// aapt resource value: 0x7f0c021c

		public static final int center_custom_msg_unread_count = 0x7f0c021b;
		// aapt resource value: 0x7f0c021b

		public static final int center_horizontal = 0x7f0c003b;
		// aapt resource value: 0x7f0c003b

		public static final int center_mask = 0x7f0c047c;
		// aapt resource value: 0x7f0c047c

		public static final int center_play_btn = 0x7f0c08e3;
		// aapt resource value: 0x7f0c08e3

		public static final int center_process_bar = 0x7f0c07fb;
		// aapt resource value: 0x7f0c07fb

		public static final int center_vertical = 0x7f0c003c;
		// aapt resource value: 0x7f0c003c

		public static final int change_button = 0x7f0c0254;
		// aapt resource value: 0x7f0c0254

		public static final int change_camera = 0x7f0c0132;
		// aapt resource value: 0x7f0c0132

		public static final int chat_back = 0x7f0c0195;
		// aapt resource value: 0x7f0c0195

		public static final int chat_inputtext = 0x7f0c01eb;
		// aapt resource value: 0x7f0c01eb

		public static final int chat_list = 0x7f0c01f4;
		// aapt resource value: 0x7f0c01f4

		public static final int chat_main_layout = 0x7f0c01d6;
		// aapt resource value: 0x7f0c01d6

		public static final int chat_record = 0x7f0c01ec;
		// aapt resource value: 0x7f0c01ec

		public static final int chat_send = 0x7f0c01f1;
		// aapt resource value: 0x7f0c01f1

		public static final int chat_title = 0x7f0c0196;
		// aapt resource value: 0x7f0c0196

		public static final int chat_with_seller = 0x7f0c0003;
		// aapt resource value: 0x7f0c0003

		public static final int chatting_bottom_selfhelp_menu = 0x7f0c01d4;
		// aapt resource value: 0x7f0c01d4

		public static final int chatting_detail_reply_gridview = 0x7f0c020a;
		// aapt resource value: 0x7f0c020a

		public static final int check = 0x7f0c0432;
		// aapt resource value: 0x7f0c0432

		public static final int check_code_and = 0x7f0c0250;
		// aapt resource value: 0x7f0c0250

		public static final int check_code_click = 0x7f0c024e;
		// aapt resource value: 0x7f0c024e

		public static final int check_code_complete = 0x7f0c0252;
		// aapt resource value: 0x7f0c0252

		public static final int check_code_fail = 0x7f0c024d;
		// aapt resource value: 0x7f0c024d

		public static final int check_code_tag1 = 0x7f0c024f;
		// aapt resource value: 0x7f0c024f

		public static final int check_code_tag2 = 0x7f0c0251;
		// aapt resource value: 0x7f0c0251

		public static final int check_code_tip = 0x7f0c024c;
		// aapt resource value: 0x7f0c024c

		public static final int check_image = 0x7f0c0253;
		// aapt resource value: 0x7f0c0253

		public static final int check_rel = 0x7f0c00fd;
		// aapt resource value: 0x7f0c00fd

		public static final int check_scanner_history_all = 0x7f0c015f;
		// aapt resource value: 0x7f0c015f

		public static final int check_scanner_history_op = 0x7f0c067d;
		// aapt resource value: 0x7f0c067d

		public static final int check_version = 0x7f0c00fe;
		// aapt resource value: 0x7f0c00fe

		public static final int child_item_root = 0x7f0c031a;
		// aapt resource value: 0x7f0c031a

		public static final int chk_stop_log = 0x7f0c06eb;
		// aapt resource value: 0x7f0c06eb

		public static final int choose_number_layout = 0x7f0c08cf;
		// aapt resource value: 0x7f0c08cf

		public static final int circle = 0x7f0c0201;
		// aapt resource value: 0x7f0c0201

		public static final int civ_button = 0x7f0c0666;
		// aapt resource value: 0x7f0c0666

		public static final int clamp = 0x7f0c004e;
		// aapt resource value: 0x7f0c004e

		public static final int clear = 0x7f0c07df;
		// aapt resource value: 0x7f0c07df

		public static final int clear_log = 0x7f0c0113;
		// aapt resource value: 0x7f0c0113

		public static final int click_view = 0x7f0c0551;
		// aapt resource value: 0x7f0c0551

		public static final int clip_horizontal = 0x7f0c003d;
		// aapt resource value: 0x7f0c003d

		public static final int clip_vertical = 0x7f0c003e;
		// aapt resource value: 0x7f0c003e

		public static final int close = 0x7f0c064e;
		// aapt resource value: 0x7f0c064e

		public static final int close_tooltip = 0x7f0c0336;
		// aapt resource value: 0x7f0c0336

		public static final int code_receive_tip = 0x7f0c0086;
		// aapt resource value: 0x7f0c0086

		public static final int comment = 0x7f0c0033;
		// aapt resource value: 0x7f0c0033

		public static final int commentCount = 0x7f0c0629;
		// aapt resource value: 0x7f0c0629

		public static final int comment_bar = 0x7f0c0368;
		// aapt resource value: 0x7f0c0368

		public static final int comment_bar_load = 0x7f0c0463;
		// aapt resource value: 0x7f0c0463

		public static final int comment_count = 0x7f0c057e;
		// aapt resource value: 0x7f0c057e

		public static final int comment_get_great_list = 0x7f0c042b;
		// aapt resource value: 0x7f0c042b

		public static final int comment_head_view = 0x7f0c045f;
		// aapt resource value: 0x7f0c045f

		public static final int comment_list = 0x7f0c0950;
		// aapt resource value: 0x7f0c0950

		public static final int comment_list_bottom_layout = 0x7f0c0446;
		// aapt resource value: 0x7f0c0446

		public static final int comment_sub_key = 0x7f0c0440;
		// aapt resource value: 0x7f0c0440

		public static final int common_address_lv = 0x7f0c0179;
		// aapt resource value: 0x7f0c0179

		public static final int common_card_fill_bottom = 0x7f0c04ed;
		// aapt resource value: 0x7f0c04ed

		public static final int common_expression_lv = 0x7f0c0120;
		// aapt resource value: 0x7f0c0120

		public static final int common_order_fill_price = 0x7f0c04ef;
		// aapt resource value: 0x7f0c04ef

		public static final int common_popup_bg_layout = 0x7f0c025c;
		// aapt resource value: 0x7f0c025c

		public static final int completeImageView = 0x7f0c05ea;
		// aapt resource value: 0x7f0c05ea

		public static final int contact_container = 0x7f0c088e;
		// aapt resource value: 0x7f0c088e

		public static final int contact_detail = 0x7f0c088f;
		// aapt resource value: 0x7f0c088f

		public static final int contact_hint = 0x7f0c0893;
		// aapt resource value: 0x7f0c0893

		public static final int contact_name = 0x7f0c0890;
		// aapt resource value: 0x7f0c0890

		public static final int contact_num = 0x7f0c0892;
		// aapt resource value: 0x7f0c0892

		public static final int contact_phone = 0x7f0c0891;
		// aapt resource value: 0x7f0c0891

		public static final int container = 0x7f0c0275;
		// aapt resource value: 0x7f0c0275

		public static final int content = 0x7f0c02bf;
		// aapt resource value: 0x7f0c02bf

		public static final int contentPanel = 0x7f0c01ab;
		// aapt resource value: 0x7f0c01ab

		public static final int content_container = 0x7f0c087e;
		// aapt resource value: 0x7f0c087e

		public static final int content_layout = 0x7f0c0207;
		// aapt resource value: 0x7f0c0207

		public static final int control_layout = 0x7f0c08e4;
		// aapt resource value: 0x7f0c08e4

		public static final int conversation_content = 0x7f0c026b;
		// aapt resource value: 0x7f0c026b

		public static final int conversation_name = 0x7f0c026a;
		// aapt resource value: 0x7f0c026a

		public static final int counselor_label = 0x7f0c0500;
		// aapt resource value: 0x7f0c0500

		public static final int count_down_view = 0x7f0c087c;
		// aapt resource value: 0x7f0c087c

		public static final int coupon_tips = 0x7f0c032b;
		// aapt resource value: 0x7f0c032b

		public static final int cover_view = 0x7f0c0567;
		// aapt resource value: 0x7f0c0567

		public static final int create = 0x7f0c05e3;
		// aapt resource value: 0x7f0c05e3

		public static final int credit_card_bottom = 0x7f0c0902;
		// aapt resource value: 0x7f0c0902

		public static final int credit_info_content = 0x7f0c0772;
		// aapt resource value: 0x7f0c0772

		public static final int creditcard_check = 0x7f0c0900;
		// aapt resource value: 0x7f0c0900

		public static final int creditcard_common = 0x7f0c0901;
		// aapt resource value: 0x7f0c0901

		public static final int creditcard_introduce = 0x7f0c0790;
		// aapt resource value: 0x7f0c0790

		public static final int crop_image = 0x7f0c0640;
		// aapt resource value: 0x7f0c0640

		public static final int crop_matte = 0x7f0c0641;
		// aapt resource value: 0x7f0c0641

		public static final int current_month_textview = 0x7f0c0723;
		// aapt resource value: 0x7f0c0723

		public static final int cursor_left = 0x7f0c05ce;
		// aapt resource value: 0x7f0c05ce

		public static final int cursor_li = 0x7f0c05cd;
		// aapt resource value: 0x7f0c05cd

		public static final int cursor_right = 0x7f0c05cf;
		// aapt resource value: 0x7f0c05cf

		public static final int custom = 0x7f0c01af;
		// aapt resource value: 0x7f0c01af

		public static final int customPanel = 0x7f0c01ae;
		// aapt resource value: 0x7f0c01ae

		public static final int custom_content_layout = 0x7f0c026c;
		// aapt resource value: 0x7f0c026c

		public static final int custom_pb = 0x7f0c0802;
		// aapt resource value: 0x7f0c0802

		public static final int custom_progress_view = 0x7f0c0458;
		// aapt resource value: 0x7f0c0458

		public static final int custom_title_layout = 0x7f0c063d;
		// aapt resource value: 0x7f0c063d

		public static final int custom_view = 0x7f0c01f3;
		// aapt resource value: 0x7f0c01f3

		public static final int cv_bad_comment = 0x7f0c0426;
		// aapt resource value: 0x7f0c0426

		public static final int cv_general_comment = 0x7f0c0425;
		// aapt resource value: 0x7f0c0425

		public static final int cv_good_comment = 0x7f0c0424;
		// aapt resource value: 0x7f0c0424

		public static final int cvv2 = 0x7f0c0773;
		// aapt resource value: 0x7f0c0773

		public static final int cvv2_btn = 0x7f0c0774;
		// aapt resource value: 0x7f0c0774

		public static final int datePicker = 0x7f0c0505;
		// aapt resource value: 0x7f0c0505

		public static final int date_go = 0x7f0c07db;
		// aapt resource value: 0x7f0c07db

		public static final int date_time = 0x7f0c033d;
		// aapt resource value: 0x7f0c033d

		public static final int day_time = 0x7f0c05a6;
		// aapt resource value: 0x7f0c05a6

		public static final int deal = 0x7f0c077b;
		// aapt resource value: 0x7f0c077b

		public static final int debug_account_list = 0x7f0c050a;
		// aapt resource value: 0x7f0c050a

		public static final int debug_account_list_empty = 0x7f0c050b;
		// aapt resource value: 0x7f0c050b

		public static final int debug_account_password_input = 0x7f0c0509;
		// aapt resource value: 0x7f0c0509

		public static final int debug_account_username_input = 0x7f0c0508;
		// aapt resource value: 0x7f0c0508

		public static final int debug_panel_item_1 = 0x7f0c0511;
		// aapt resource value: 0x7f0c0511

		public static final int debug_panel_item_2 = 0x7f0c0512;
		// aapt resource value: 0x7f0c0512

		public static final int debug_panel_item_3 = 0x7f0c0513;
		// aapt resource value: 0x7f0c0513

		public static final int debug_panel_item_4 = 0x7f0c0514;
		// aapt resource value: 0x7f0c0514

		public static final int debug_panel_item_5 = 0x7f0c0515;
		// aapt resource value: 0x7f0c0515

		public static final int debug_panel_item_6 = 0x7f0c0516;
		// aapt resource value: 0x7f0c0516

		public static final int debug_panel_item_7 = 0x7f0c0517;
		// aapt resource value: 0x7f0c0517

		public static final int debug_panel_item_8 = 0x7f0c0518;
		// aapt resource value: 0x7f0c0518

		public static final int debug_panel_item_9 = 0x7f0c0519;
		// aapt resource value: 0x7f0c0519

		public static final int decode = 0x7f0c0004;
		// aapt resource value: 0x7f0c0004

		public static final int decode_failed = 0x7f0c0005;
		// aapt resource value: 0x7f0c0005

		public static final int decode_failed_xiangce = 0x7f0c0006;
		// aapt resource value: 0x7f0c0006

		public static final int decode_succeeded = 0x7f0c0007;
		// aapt resource value: 0x7f0c0007

		public static final int defaultPosition = 0x7f0c0062;
		// aapt resource value: 0x7f0c0062

		public static final int default_image = 0x7f0c07c4;
		// aapt resource value: 0x7f0c07c4

		public static final int default_title = 0x7f0c0194;
		// aapt resource value: 0x7f0c0194

		public static final int delete = 0x7f0c0761;
		// aapt resource value: 0x7f0c0761

		public static final int deleteButton = 0x7f0c0305;
		// aapt resource value: 0x7f0c0305

	}
}
