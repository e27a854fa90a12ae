package com.bralerix.lianlianpay;

public final class R {
    public static final class string {
        public static final int ll_agrnopay_sms_hint = 0x7f070294;
        public static final int ll_pay_agreement = 0x7f070295;
        public static final int ll_pay_agreement_agree = 0x7f070296;
        public static final int ll_pay_cancel = 0x7f070297;
        public static final int ll_pay_card_credit = 0x7f070298;
        public static final int ll_pay_card_debit = 0x7f070299;
        public static final int ll_pay_cardno = 0x7f07029a;
        public static final int ll_pay_cardtype = 0x7f07029b;
        public static final int ll_pay_cvv2 = 0x7f07029c;
        public static final int ll_pay_cvv2_hint = 0x7f07029d;
        public static final int ll_pay_cvv2_msg = 0x7f07029e;
        public static final int ll_pay_date_select = 0x7f07029f;
        public static final int ll_pay_exit = 0x7f0702a0;
        public static final int ll_pay_fail_back = 0x7f0702a1;
        public static final int ll_pay_fail_kefu = 0x7f0702a2;
        public static final int ll_pay_fail_msg = 0x7f0702a3;
        public static final int ll_pay_fail_other = 0x7f0702a4;
        public static final int ll_pay_fail_problem = 0x7f0702a5;
        public static final int ll_pay_fail_re = 0x7f0702a6;
        public static final int ll_pay_fail_suggest = 0x7f0702a7;
        public static final int ll_pay_idcard = 0x7f0702a8;
        public static final int ll_pay_idcard_hint = 0x7f0702a9;
        public static final int ll_pay_idcard_msg = 0x7f0702aa;
        public static final int ll_pay_idcard_type = 0x7f0702ab;
        public static final int ll_pay_idcard_type_hint = 0x7f0702ac;
        public static final int ll_pay_idcard_type_id = 0x7f0702ad;
        public static final int ll_pay_lianlian = 0x7f0702ae;
        public static final int ll_pay_loading = 0x7f0702af;
        public static final int ll_pay_loading_wait = 0x7f0702b0;
        public static final int ll_pay_name = 0x7f0702b1;
        public static final int ll_pay_name_hint = 0x7f0702b2;
        public static final int ll_pay_next = 0x7f0702b3;
        public static final int ll_pay_ok = 0x7f0702b4;
        public static final int ll_pay_payment = 0x7f0702b5;
        public static final int ll_pay_phone = 0x7f0702b6;
        public static final int ll_pay_phone_hint = 0x7f0702b7;
        public static final int ll_pay_phone_msg = 0x7f0702b8;
        public static final int ll_pay_request_msg = 0x7f0702b9;
        public static final int ll_pay_resend_text = 0x7f0702ba;
        public static final int ll_pay_savecard = 0x7f0702bb;
        public static final int ll_pay_sign_loading = 0x7f0702bc;
        public static final int ll_pay_sms = 0x7f0702bd;
        public static final int ll_pay_sms_get = 0x7f0702be;
        public static final int ll_pay_sms_get_short = 0x7f0702bf;
        public static final int ll_pay_sms_hint = 0x7f0702c0;
        public static final int ll_pay_sms_msg = 0x7f0702c1;
        public static final int ll_pay_title = 0x7f0702c2;
        public static final int ll_pay_username_msg = 0x7f0702c3;
        public static final int ll_pay_vdate = 0x7f0702c4;
        public static final int ll_pay_vdate_hint = 0x7f0702c5;
        public static final int ll_pay_vdate_msg = 0x7f0702c6;
        public static final int ll_pay_vdate_value = 0x7f0702c7;
        public static final int ll_sms_hint = 0x7f0702c8;
        public static final int ll_title_fail = 0x7f0702c9;
        public static final int ll_title_identify = 0x7f0702ca;
        public static final int ll_title_main = 0x7f0702cb;
        public static final int ll_title_sms = 0x7f0702cc;
    }

    public static final class style {
        public static final int LLSDKDialog = 0x7f0e0032;
        public static final int ll_btn_style = 0x7f0e009e;
        public static final int ll_class_style = 0x7f0e009f;
        public static final int ll_input_style = 0x7f0e00a0;
        public static final int ll_inputlayout_style = 0x7f0e00a1;
    }

    public static final class layout {
        public static final int ll_agrnopay_dialog = 0x7f0301cc;
        public static final int ll_identify_item = 0x7f0301cd;
        public static final int ll_identify_list = 0x7f0301ce;
        public static final int ll_line = 0x7f0301cf;
        public static final int ll_pay_date_select2 = 0x7f0301d0;
        public static final int ll_pay_dialog = 0x7f0301d1;
        public static final int ll_pay_dialog_common = 0x7f0301d2;
        public static final int ll_pay_dialog_message = 0x7f0301d3;
        public static final int ll_pay_fail = 0x7f0301d4;
        public static final int ll_pay_main = 0x7f0301d5;
        public static final int ll_pay_sms = 0x7f0301d6;
        public static final int ll_pay_webview = 0x7f0301d7;
        public static final int ll_title = 0x7f0301d8;
    }

    public static final class id {
        public static final int identity_type_list = 0x7f0c06b6;
        public static final int ll_btn_cancell = 0x7f0c06bb;
        public static final int ll_btn_ok = 0x7f0c06b3;
        public static final int ll_dialogbody_tv = 0x7f0c06ae;
        public static final int ll_identify_name = 0x7f0c06b4;
        public static final int ll_identify_select = 0x7f0c06b5;
        public static final int ll_pay_agree_layout = 0x7f0c06d0;
        public static final int ll_pay_agreement = 0x7f0c06d2;
        public static final int ll_pay_agreement_check = 0x7f0c06d1;
        public static final int ll_pay_back = 0x7f0c06d9;
        public static final int ll_pay_bankic = 0x7f0c06bc;
        public static final int ll_pay_cardno = 0x7f0c06c3;
        public static final int ll_pay_cardtype_info = 0x7f0c06c2;
        public static final int ll_pay_credit_layout = 0x7f0c06c4;
        public static final int ll_pay_cvv2_edit = 0x7f0c06c6;
        public static final int ll_pay_cvv2_layout = 0x7f0c06c5;
        public static final int ll_pay_dialog_body = 0x7f0c06ba;
        public static final int ll_pay_dialog_foot = 0x7f0c06b2;
        public static final int ll_pay_dialog_title_btn = 0x7f0c06ad;
        public static final int ll_pay_dialog_title_text = 0x7f0c06b9;
        public static final int ll_pay_dialog_title_text_down = 0x7f0c06ac;
        public static final int ll_pay_enter_authcode = 0x7f0c06b0;
        public static final int ll_pay_fail_back = 0x7f0c06c0;
        public static final int ll_pay_fail_kefu = 0x7f0c06c1;
        public static final int ll_pay_fail_msg = 0x7f0c06bd;
        public static final int ll_pay_fail_other = 0x7f0c06be;
        public static final int ll_pay_fail_re = 0x7f0c06bf;
        public static final int ll_pay_idcard = 0x7f0c06ca;
        public static final int ll_pay_idtype = 0x7f0c06c9;
        public static final int ll_pay_intro = 0x7f0c06d6;
        public static final int ll_pay_month = 0x7f0c06b8;
        public static final int ll_pay_name = 0x7f0c06c8;
        public static final int ll_pay_next = 0x7f0c06d5;
        public static final int ll_pay_phone_edit = 0x7f0c06cb;
        public static final int ll_pay_resend_button = 0x7f0c06b1;
        public static final int ll_pay_resend_text = 0x7f0c06d7;
        public static final int ll_pay_sms_edit = 0x7f0c06ce;
        public static final int ll_pay_sms_layout = 0x7f0c06cd;
        public static final int ll_pay_sms_line = 0x7f0c06cc;
        public static final int ll_pay_sms_send = 0x7f0c06cf;
        public static final int ll_pay_svcard_ck = 0x7f0c06d3;
        public static final int ll_pay_svcard_tv = 0x7f0c06d4;
        public static final int ll_pay_vdate = 0x7f0c06c7;
        public static final int ll_pay_vdate_layout = 0x7f0c06af;
        public static final int ll_pay_webview = 0x7f0c06d8;
        public static final int ll_pay_year = 0x7f0c06b7;
        public static final int ll_title_tv = 0x7f0c06da;
        public static final int message = 0x7f0c01ad;
    }

    public static final class drawable {
        public static final int ll_agrnopay_input = 0x7f020d42;
        public static final int ll_arrow_list_common_right = 0x7f020d43;
        public static final int ll_dialog_close = 0x7f020d44;
        public static final int ll_icon_creditcard_back = 0x7f020d45;
        public static final int ll_icon_creditcard_front = 0x7f020d46;
        public static final int ll_icon_defaultbank = 0x7f020d47;
        public static final int ll_icon_indicator_warning = 0x7f020d48;
        public static final int ll_icon_select_common = 0x7f020d49;
        public static final int ll_pay_back = 0x7f020d4a;
        public static final int ll_pay_back_pressed = 0x7f020d4b;
        public static final int ll_pay_botton = 0x7f020d4c;
        public static final int ll_pay_btn = 0x7f020d4d;
        public static final int ll_pay_btn_gray = 0x7f020d4e;
        public static final int ll_pay_btn_shape = 0x7f020d4f;
        public static final int ll_pay_btn_white = 0x7f020d50;
        public static final int ll_pay_checkbox = 0x7f020d51;
        public static final int ll_pay_checkbox_checked = 0x7f020d52;
        public static final int ll_pay_checkbox_unchecked = 0x7f020d53;
        public static final int ll_pay_guidback = 0x7f020d54;
        public static final int ll_pay_input_disable = 0x7f020d55;
        public static final int ll_pay_input_enable = 0x7f020d56;
        public static final int ll_pay_notice = 0x7f020d57;
        public static final int ll_pay_title_bg = 0x7f020d58;
        public static final int ll_pay_white_area = 0x7f020d59;
        public static final int ll_sp_b_abc = 0x7f020d5a;
        public static final int ll_sp_b_bj = 0x7f020d5b;
        public static final int ll_sp_b_boc = 0x7f020d5c;
        public static final int ll_sp_b_ccb = 0x7f020d5d;
        public static final int ll_sp_b_cebb = 0x7f020d5e;
        public static final int ll_sp_b_cib = 0x7f020d5f;
        public static final int ll_sp_b_cmb = 0x7f020d60;
        public static final int ll_sp_b_cmbc = 0x7f020d61;
        public static final int ll_sp_b_comm = 0x7f020d62;
        public static final int ll_sp_b_csha = 0x7f020d63;
        public static final int ll_sp_b_czcb = 0x7f020d64;
        public static final int ll_sp_b_dalian = 0x7f020d65;
        public static final int ll_sp_b_dongguan = 0x7f020d66;
        public static final int ll_sp_b_gdb = 0x7f020d67;
        public static final int ll_sp_b_grcbank = 0x7f020d68;
        public static final int ll_sp_b_heb = 0x7f020d69;
        public static final int ll_sp_b_hx = 0x7f020d6a;
        public static final int ll_sp_b_hzhou = 0x7f020d6b;
        public static final int ll_sp_b_icbc = 0x7f020d6c;
        public static final int ll_sp_b_js = 0x7f020d6d;
        public static final int ll_sp_b_nb = 0x7f020d6e;
        public static final int ll_sp_b_njcb = 0x7f020d6f;
        public static final int ll_sp_b_psbc = 0x7f020d70;
        public static final int ll_sp_b_spa = 0x7f020d71;
        public static final int ll_sp_b_srcb = 0x7f020d72;
        public static final int ll_sp_b_tianjing = 0x7f020d73;
        public static final int ll_sp_b_zjtlcb = 0x7f020d74;
    }

    public static final class dimen {
        public static final int ll_pay_dailog_button_height = 0x7f080159;
        public static final int ll_pay_dailog_button_width_1 = 0x7f08015a;
        public static final int ll_pay_dailog_button_width_2 = 0x7f08015b;
    }

    public static final class color {
        public static final int ll_resent_btn_tvcolor = 0x7f0b015c;
    }
}
