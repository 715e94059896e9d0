/*
 * Assigns int identifiers to 110 drawable resources, from 0x7f070144 to 0x7f0701b1, one apart in
 * the alphabetical order of their names. Nothing here runs: the class carries only static final
 * ints, and as compile-time constants they are copied into classes that use them, so editing a
 * value here alone does not change what already compiled callers pass. An int that matches no
 * drawable in the app's resource table makes lookups such as Resources.getDrawable throw
 * Resources.NotFoundException.
 */
package com.torvotia.general.app;

public final class R$drawable {
    /**
     * First and lowest entry. Any constant's position in the list is its value minus 0x7f070144;
     * for example, mbridge_close at 0x7f070149 is offset 5, the sixth entry.
     */
    public static final int mbridge_banner_close = 0x7f070144;
    public static final int mbridge_bottom_media_control = 0x7f070145;
    public static final int mbridge_choice_video_title = 0x7f070146;
    public static final int mbridge_choice_video_title_en_land = 0x7f070147;
    public static final int mbridge_choice_video_title_en_por = 0x7f070148;
    /**
     * Shares its name with R$id.mbridge_close (0x7f0801e8), but the two ints differ, so reading it
     * from the wrong class gives an id of the wrong resource type without any compile error.
     */
    public static final int mbridge_close = 0x7f070149;
    public static final int mbridge_close_background = 0x7f07014a;
    public static final int mbridge_cm_alertview_bg = 0x7f07014b;
    /**
     * The plain entry sits next to its _nor and _pressed variants (0x7f07014c, 0x7f07014d,
     * 0x7f07014e), and each is a separate resource with its own id.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f07014c;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f07014d;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f07014e;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f07014f;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f070150;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f070151;
    public static final int mbridge_cm_backward = 0x7f070152;
    public static final int mbridge_cm_backward_disabled = 0x7f070153;
    public static final int mbridge_cm_backward_nor = 0x7f070154;
    public static final int mbridge_cm_backward_selected = 0x7f070155;
    public static final int mbridge_cm_circle_50black = 0x7f070156;
    public static final int mbridge_cm_end_animation = 0x7f070157;
    public static final int mbridge_cm_exits = 0x7f070158;
    public static final int mbridge_cm_exits_nor = 0x7f070159;
    public static final int mbridge_cm_exits_selected = 0x7f07015a;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f07015b;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f07015c;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f07015d;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f07015e;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f07015f;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f070160;
    public static final int mbridge_cm_forward = 0x7f070161;
    public static final int mbridge_cm_forward_disabled = 0x7f070162;
    public static final int mbridge_cm_forward_nor = 0x7f070163;
    public static final int mbridge_cm_forward_selected = 0x7f070164;
    public static final int mbridge_cm_head = 0x7f070165;
    public static final int mbridge_cm_highlight = 0x7f070166;
    public static final int mbridge_cm_progress = 0x7f070167;
    public static final int mbridge_cm_progress_drawable = 0x7f070168;
    public static final int mbridge_cm_progress_icon = 0x7f070169;
    public static final int mbridge_cm_refresh = 0x7f07016a;
    public static final int mbridge_cm_refresh_nor = 0x7f07016b;
    public static final int mbridge_cm_refresh_selected = 0x7f07016c;
    public static final int mbridge_cm_tail = 0x7f07016d;
    public static final int mbridge_demo_star_nor = 0x7f07016e;
    public static final int mbridge_demo_star_sel = 0x7f07016f;
    /**
     * Name order puts this dialog_star_sel entry before dilaog_star_nor because 'a' sorts before
     * 'l', so the _sel value 0x7f070170 is lower than the _nor value 0x7f070171, unlike the
     * demo_star pair above, where _nor comes first.
     */
    public static final int mbridge_download_message_dialog_star_sel = 0x7f070170;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f070171;
    public static final int mbridge_finger_media_control = 0x7f070172;
    public static final int mbridge_icon_play_bg = 0x7f070173;
    public static final int mbridge_interstitial_close = 0x7f070174;
    public static final int mbridge_interstitial_over = 0x7f070175;
    public static final int mbridge_loading_bg = 0x7f070176;
    public static final int mbridge_native_advanced_close_icon = 0x7f070177;
    public static final int mbridge_native_bg_loading_camera = 0x7f070178;
    public static final int mbridge_nativex_close = 0x7f070179;
    public static final int mbridge_nativex_cta_land_nor = 0x7f07017a;
    public static final int mbridge_nativex_cta_land_pre = 0x7f07017b;
    public static final int mbridge_nativex_cta_por_nor = 0x7f07017c;
    public static final int mbridge_nativex_cta_por_pre = 0x7f07017d;
    public static final int mbridge_nativex_full_land_close = 0x7f07017e;
    public static final int mbridge_nativex_full_protial_close = 0x7f07017f;
    public static final int mbridge_nativex_fullview_background = 0x7f070180;
    public static final int mbridge_nativex_pause = 0x7f070181;
    public static final int mbridge_nativex_play = 0x7f070182;
    public static final int mbridge_nativex_play_bg = 0x7f070183;
    public static final int mbridge_nativex_play_progress = 0x7f070184;
    /**
     * The eight sound frames run from 0x7f070185 to 0x7f07018c, so mbridge_nativex_sound1 + 7
     * equals mbridge_nativex_sound8. That arithmetic holds only while no name sorts between them.
     */
    public static final int mbridge_nativex_sound1 = 0x7f070185;
    public static final int mbridge_nativex_sound2 = 0x7f070186;
    public static final int mbridge_nativex_sound3 = 0x7f070187;
    public static final int mbridge_nativex_sound4 = 0x7f070188;
    public static final int mbridge_nativex_sound5 = 0x7f070189;
    public static final int mbridge_nativex_sound6 = 0x7f07018a;
    public static final int mbridge_nativex_sound7 = 0x7f07018b;
    public static final int mbridge_nativex_sound8 = 0x7f07018c;
    public static final int mbridge_nativex_sound_animation = 0x7f07018d;
    /**
     * Same name as R$color.mbridge_nativex_sound_bg (0x7f0500e4), but this value lies in the
     * drawable range.
     */
    public static final int mbridge_nativex_sound_bg = 0x7f07018e;
    public static final int mbridge_nativex_sound_close = 0x7f07018f;
    public static final int mbridge_nativex_sound_open = 0x7f070190;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f070191;
    public static final int mbridge_reward_close = 0x7f070192;
    public static final int mbridge_reward_close_ec = 0x7f070193;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f070194;
    public static final int mbridge_reward_end_land_shape = 0x7f070195;
    public static final int mbridge_reward_end_pager_logo = 0x7f070196;
    public static final int mbridge_reward_end_shape_oval = 0x7f070197;
    /**
     * The cn and en flag ids are adjacent (0x7f070198, 0x7f070199) but distinct, and nothing in
     * this class chooses between them.
     */
    public static final int mbridge_reward_flag_cn = 0x7f070198;
    public static final int mbridge_reward_flag_en = 0x7f070199;
    public static final int mbridge_reward_notice = 0x7f07019a;
    public static final int mbridge_reward_shape_btn = 0x7f07019b;
    public static final int mbridge_reward_shape_choice = 0x7f07019c;
    public static final int mbridge_reward_shape_choice_rl = 0x7f07019d;
    public static final int mbridge_reward_shape_end_pager = 0x7f07019e;
    public static final int mbridge_reward_shape_progress = 0x7f07019f;
    public static final int mbridge_reward_sound_close = 0x7f0701a0;
    public static final int mbridge_reward_sound_open = 0x7f0701a1;
    public static final int mbridge_reward_user = 0x7f0701a2;
    public static final int mbridge_reward_vast_end_close = 0x7f0701a3;
    public static final int mbridge_reward_vast_end_ok = 0x7f0701a4;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f0701a5;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f0701a6;
    public static final int mbridge_shape_btn = 0x7f0701a7;
    public static final int mbridge_shape_corners_bg = 0x7f0701a8;
    public static final int mbridge_shape_line = 0x7f0701a9;
    /**
     * The _ad and _ad_en ids, 0x7f0701aa and 0x7f0701ab, are separate resources, and neither
     * stands in for the other here.
     */
    public static final int mbridge_splash_ad = 0x7f0701aa;
    public static final int mbridge_splash_ad_en = 0x7f0701ab;
    public static final int mbridge_splash_close_bg = 0x7f0701ac;
    public static final int mbridge_splash_popview_close = 0x7f0701ad;
    public static final int mbridge_splash_popview_default = 0x7f0701ae;
    /**
     * The three star ids close the class. mbridge_video_common_half_star at 0x7f0701b1 is the
     * highest drawable value here, which is 0x7f070144 + 109 for 110 entries.
     */
    public static final int mbridge_video_common_full_star = 0x7f0701af;
    public static final int mbridge_video_common_full_while_star = 0x7f0701b0;
    public static final int mbridge_video_common_half_star = 0x7f0701b1;
}
