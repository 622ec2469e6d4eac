package com.samsung.android.scloud.quota;

public final class R {

    public static final class attr {
        public static final int emptyColor = 2130771968;
        public static final int minTickWidth = 2130771969;
    }

    public static final class color {
        public static final int backup_usage = 2131034126;
        public static final int black = 2131034128;
        public static final int boomarks_usage = 2131034122;
        public static final int contacts_usage = 2131034124;
        public static final int gray = 2131034112;
        public static final int margin_color_dark = 2131034130;
        public static final int margin_color_light = 2131034129;
        public static final int pinboard_usage = 2131034125;
        public static final int quota_avail = 2131034127;
        public static final int separator = 2131034118;
        public static final int smemo_usage = 2131034120;
        public static final int snote3_usage = 2131034123;
        public static final int snote_usage = 2131034119;
        public static final int splanner_usage = 2131034121;
        public static final int text_box_summary = 2131034116;
        public static final int text_box_title = 2131034115;
        public static final int text_description = 2131034117;
        public static final int transparent = 2131034113;
        public static final int white = 2131034114;
    }

    public static final class dimen {
        public static final int action_bar_switch_padding = 2131099659;
        public static final int cloud_autobackup_description_font_size = 2131099673;
        public static final int cloud_autobackup_description_margin_left = 2131099671;
        public static final int cloud_autobackup_description_margin_right = 2131099672;
        public static final int cloud_autobackup_description_margin_top = 2131099670;
        public static final int cloud_list_margin_left = 2131099660;
        public static final int cloud_list_margin_right = 2131099661;
        public static final int cloud_quota_purchased_amount_font_size = 2131099675;
        public static final int cloud_quota_purchased_date_font_size = 2131099674;
        public static final int cloud_quota_purchased_padding_size = 2131099676;
        public static final int cloud_restore_description_font_size = 2131099664;
        public static final int cloud_restore_description_margin_top = 2131099663;
        public static final int cloud_restore_margin_right = 2131099662;
        public static final int cloud_restore_restoreitem_height = 2131099669;
        public static final int cloud_restore_restoreitem_margin_top = 2131099668;
        public static final int cloud_restore_summary_font_size = 2131099667;
        public static final int cloud_restore_summary_font_size_K = 2131099666;
        public static final int cloud_restore_title_font_size = 2131099665;
        public static final int cloud_wizard_back_btn_height = 2131099654;
        public static final int cloud_wizard_back_btn_text_size = 2131099655;
        public static final int cloud_wizard_back_btn_width = 2131099653;
        public static final int cloud_wizard_btn_area_margin_left = 2131099651;
        public static final int cloud_wizard_btn_area_margin_right = 2131099652;
        public static final int cloud_wizard_btn_area_margin_top = 2131099650;
        public static final int cloud_wizard_next_btn_height = 2131099657;
        public static final int cloud_wizard_next_btn_text_size = 2131099658;
        public static final int cloud_wizard_next_btn_width = 2131099656;
        public static final int quota_usage_button_height = 2131099649;
        public static final int quota_usage_button_width = 2131099648;
    }

    public static final class drawable {
        public static final int fontcolor_selector_tab = 2130837504;
        public static final int fontcolor_selector_tab_dark = 2130837505;
        public static final int ic_launcher = 2130837506;
        public static final int ic_settings_cloud = 2130837507;
        public static final int list_bg = 2130837508;
        public static final int samsung_account_icon = 2130837509;
        public static final int selectall_bg = 2130837510;
        public static final int stat_notify_cloud = 2130837511;
        public static final int tw_action_bar_icon_delete_disabled_holo_dark = 2130837512;
        public static final int tw_action_bar_icon_delete_holo_dark = 2130837513;
        public static final int tw_fullscreen_background_dark = 2130837514;
        public static final int tw_fullscreen_background_light = 2130837515;
        public static final int tw_list_focused_holo = 2130837516;
        public static final int tw_list_pressed_holo_dark = 2130837517;
        public static final int tw_list_pressed_holo_light = 2130837518;
        public static final int tw_list_section_divider_holo_dark = 2130837519;
        public static final int tw_list_section_divider_holo_light = 2130837520;
        public static final int tw_list_selector_disabled_holo_dark = 2130837521;
    }

    public static final class id {
        public static final int backup_list = 2131361799;
        public static final int backup_list_dark = 2131361800;
        public static final int backup_list_linear_layout2 = 2131361795;
        public static final int backup_size = 2131361797;
        public static final int current_plan = 2131361808;
        public static final int device_name = 2131361794;
        public static final int dialog_linearLayout = 2131361805;
        public static final int item_chkbox = 2131361792;
        public static final int latest_backup_date = 2131361796;
        public static final int linearLayout1 = 2131361793;
        public static final int menu_settings = 2131361809;
        public static final int message = 2131361806;
        public static final int percentage_bar_chart = 2131361804;
        public static final int popup_using_checkbox = 2131361807;
        public static final int select_all = 2131361798;
        public static final int status_icon = 2131361801;
        public static final int status_progress = 2131361803;
        public static final int status_text = 2131361802;
    }

    public static final class layout {
        public static final int backup_list = 2130903040;
        public static final int backup_list_dark = 2130903041;
        public static final int fontcolor_selector_tab_dark = 2130903042;
        public static final int manage_backup = 2130903043;
        public static final int manage_backup_dark = 2130903044;
        public static final int notification_progress = 2130903045;
        public static final int preference_quotausage = 2130903046;
        public static final int quota_item_preference = 2130903047;
        public static final int scloud_quota_pref_dark = 2130903048;
        public static final int scloud_quota_pref_v = 2130903049;
        public static final int smemo_note_alert = 2130903050;
    }

    public static final class menu {
        public static final int quota_activity = 2131296256;
    }

    public static final class string {
        public static final int Memo = 2131165195;
        public static final int Quota_dialog_message = 2131165276;
        public static final int Quota_dialog_message2 = 2131165277;
        public static final int Quota_warning = 2131165273;
        public static final int Quota_warning_message = 2131165274;
        public static final int Quota_warning_message_2 = 2131165275;
        public static final int alert_message = 2131165298;
        public static final int alert_message_old = 2131165299;
        public static final int alert_tile = 2131165301;
        public static final int app_name = 2131165184;
        public static final int auth_token_toast = 2131165284;
        public static final int backup_delete_dialog = 2131165212;
        public static final int backup_delete_failed_message = 2131165282;
        public static final int backup_delete_message = 2131165213;
        public static final int backup_detail_dialog = 2131165208;
        public static final int backup_detail_message = 2131165209;
        public static final int backupdata = 2131165200;
        public static final int bookmarks = 2131165197;
        public static final int calculating_size = 2131165205;
        public static final int calendar_Preference = 2131165307;
        public static final int cancel_reserve_plan_button = 2131165286;
        public static final int cancel_reserve_plan_title = 2131165285;
        public static final int change_plan = 2131165223;
        public static final int contacts = 2131165198;
        public static final int credit_card_reregister_msg = 2131165308;
        public static final int current_plan = 2131165188;
        public static final int current_plan_message = 2131165233;
        public static final int data_deletion_large_message = 2131165272;
        public static final int data_deletion_message = 2131165265;
        public static final int data_deletion_notice = 2131165264;
        public static final int delete_backup_dialog_message = 2131165281;
        public static final int delete_backup_dialog_title = 2131165280;
        public static final int delete_text = 2131165279;
        public static final int details_message_dialog = 2131165225;
        public static final int dialog_mesage = 2131165207;
        public static final int dialog_title = 2131165206;
        public static final int done = 2131165305;
        public static final int downgrade_failed_message = 2131165268;
        public static final int downgrade_failed_notice = 2131165259;
        public static final int downgrade_title = 2131165239;
        public static final int excess_data_message = 2131165263;
        public static final int excess_data_notice = 2131165262;
        public static final int familystory = 2131165202;
        public static final int free_plan_price = 2131165228;
        public static final int free_plan_value = 2131165220;
        public static final int free_user_reserve_error_msg = 2131165232;
        public static final int getting_plan_details = 2131165214;
        public static final int hello_world = 2131165185;
        public static final int kmemo = 2131165193;
        public static final int menu_settings = 2131165186;
        public static final int new_plan_message = 2131165234;
        public static final int next_payment_message = 2131165226;
        public static final int next_plan_downgrade_message = 2131165249;
        public static final int next_plan_message = 2131165230;
        public static final int next_plan_upgrade_message = 2131165248;
        public static final int no_backup_data = 2131165306;
        public static final int no_purchase_history = 2131165219;
        public static final int no_refund_after_free_quota = 2131165245;
        public static final int no_refund_after_validity = 2131165244;
        public static final int notification_message = 2131165251;
        public static final int other_data = 2131165201;
        public static final int payment_method = 2131165217;
        public static final int payment_validity_message = 2131165229;
        public static final int personal_data_management_usage = 2131165189;
        public static final int personal_data_usage = 2131165190;
        public static final int plan_automatic_renew_message = 2131165227;
        public static final int plan_automatic_renew_message_dialog = 2131165266;
        public static final int plan_downgrade_notice = 2131165253;
        public static final int plan_downgraded_notice = 2131165256;
        public static final int plan_ending_message = 2131165242;
        public static final int plan_header = 2131165218;
        public static final int plan_renew_notice = 2131165254;
        public static final int plan_renewed_notice = 2131165257;
        public static final int plan_ugrade_notice = 2131165252;
        public static final int plan_ugraded_notice = 2131165255;
        public static final int plan_validity_message = 2131165243;
        public static final int popup_using_checkbox = 2131165297;
        public static final int post_fail_message = 2131165231;
        public static final int processing_dialog_string = 2131165224;
        public static final int processing_request_message = 2131165240;
        public static final int prorated_price_message = 2131165241;
        public static final int purchase_button_string = 2131165237;
        public static final int purchase_hist_dialog_message = 2131165283;
        public static final int purchase_history = 2131165216;
        public static final int purchase_notice_string = 2131165247;
        public static final int purchase_notice_title = 2131165246;
        public static final int quota_full_dialog_message = 2131165292;
        public static final int quota_full_message = 2131165290;
        public static final int quota_full_title = 2131165291;
        public static final int refund_title = 2131165235;
        public static final int renew_failed_message = 2131165267;
        public static final int renewal_failed_notice = 2131165258;
        public static final int scloud_network_fail = 2131165210;
        public static final int scloud_network_retry_fail = 2131165211;
        public static final int scrapBook = 2131165199;
        public static final int select_all = 2131165303;
        public static final int select_all_title = 2131165302;
        public static final int select_plan_dialog_header = 2131165222;
        public static final int selected = 2131165304;
        public static final int selected_text = 2131165278;
        public static final int server_connection_failed = 2131165296;
        public static final int show_more_button = 2131165309;
        public static final int smemo_title = 2131165194;
        public static final int snote = 2131165192;
        public static final int snote3 = 2131165191;
        public static final int splanner = 2131165196;
        public static final int stms_version = 2131165313;
        public static final int storage_purchase_title = 2131165215;
        public static final int subscription_cancel_large_message = 2131165270;
        public static final int subscription_cancel_message = 2131165250;
        public static final int subscription_cancel_notice = 2131165261;
        public static final int subscription_cancelled_message = 2131165271;
        public static final int subscription_cancelled_notice = 2131165260;
        public static final int subscription_end_date_message = 2131165269;
        public static final int title_activity_quota = 2131165187;
        public static final int title_purchase_history = 2131165288;
        public static final int title_purchase_storage = 2131165287;
        public static final int total_space_title = 2131165289;
        public static final int total_usage = 2131165204;
        public static final int total_used = 2131165294;
        public static final int unable_to_delete = 2131165300;
        public static final int unable_to_open_file = 2131165311;
        public static final int unable_to_open_file_old = 2131165310;
        public static final int unable_to_open_file_title = 2131165312;
        public static final int unknown_value = 2131165295;
        public static final int upgrade_now = 2131165221;
        public static final int upgrade_now_title = 2131165236;
        public static final int upgrade_title = 2131165238;
        public static final int usage = 2131165203;
        public static final int used_title = 2131165293;
    }

    public static final class style {
        public static final int AppTheme = 2131230723;
        public static final int CodeFont = 2131230721;
        public static final int Theme_Transparent = 2131230722;
        public static final int Theme_TransparentBackground = 2131230720;
    }

    public static final class styleable {
        public static final int PercentageBarChart_emptyColor = 0;
        public static final int PercentageBarChart_minTickWidth = 1;
        public static final int[] PercentageBarChart = {R.attr.emptyColor, R.attr.minTickWidth};
    }

    public static final class xml {
        public static final int scloud_quota_headers = 2130968576;
        public static final int scloud_quota_main = 2130968577;
    }
}
