/*
 * Lists 113 view identifiers, 0x7f0801dd to 0x7f08024d, one apart in the alphabetical order of
 * their names. These are the ints that view lookups such as View.findViewById take, and they find
 * a view only when a layout or code has given that view the same id. As compile-time constants
 * they are inlined into callers. Several names repeat names in R$drawable and R$layout with
 * different values, so the class a name is read from decides which resource type it denotes.
 */
package com.torvotia.general.app;

/**
 * A final class of static ints only, so every access goes through the class name.
 */
public final class R$id {
    /**
     * The bottom_ entries (0x7f0801dd to 0x7f0801e2) and the top_ entries further down (0x7f08022c
     * to 0x7f080231) share the suffixes finger_bg through title_tv but sit apart because name
     * order separates them. For example, bottom_iv is 0x7f0801e0 and top_iv is 0x7f08022f.
     */
    public static final int mbridge_bottom_finger_bg = 0x7f0801dd;
    public static final int mbridge_bottom_icon_iv = 0x7f0801de;
    public static final int mbridge_bottom_item_rl = 0x7f0801df;
    public static final int mbridge_bottom_iv = 0x7f0801e0;
    public static final int mbridge_bottom_play_bg = 0x7f0801e1;
    public static final int mbridge_bottom_title_tv = 0x7f0801e2;
    /**
     * Same name as R$layout.mbridge_bt_container (0x7f0b007a), but this value names a view and
     * that one names a layout, so the two are not interchangeable.
     */
    public static final int mbridge_bt_container = 0x7f0801e3;
    public static final int mbridge_bt_container_root = 0x7f0801e4;
    public static final int mbridge_center_view = 0x7f0801e5;
    public static final int mbridge_choice_frl = 0x7f0801e6;
    public static final int mbridge_choice_one_countdown_tv = 0x7f0801e7;
    /**
     * Matches R$drawable.mbridge_close (0x7f070149) by name only; as a view id its value is
     * 0x7f0801e8.
     */
    public static final int mbridge_close = 0x7f0801e8;
    public static final int mbridge_close_imageview = 0x7f0801e9;
    public static final int mbridge_cta_layout = 0x7f0801ea;
    public static final int mbridge_full_animation_content = 0x7f0801eb;
    public static final int mbridge_full_animation_player = 0x7f0801ec;
    public static final int mbridge_full_iv_close = 0x7f0801ed;
    public static final int mbridge_full_pb_loading = 0x7f0801ee;
    public static final int mbridge_full_player_parent = 0x7f0801ef;
    public static final int mbridge_full_rl_close = 0x7f0801f0;
    public static final int mbridge_full_rl_playcontainer = 0x7f0801f1;
    public static final int mbridge_full_tv_display_content = 0x7f0801f2;
    public static final int mbridge_full_tv_display_description = 0x7f0801f3;
    public static final int mbridge_full_tv_display_icon = 0x7f0801f4;
    public static final int mbridge_full_tv_display_title = 0x7f0801f5;
    public static final int mbridge_full_tv_feeds_star = 0x7f0801f6;
    public static final int mbridge_full_tv_install = 0x7f0801f7;
    public static final int mbridge_interstitial_iv_close = 0x7f0801f8;
    public static final int mbridge_interstitial_pb = 0x7f0801f9;
    public static final int mbridge_interstitial_wv = 0x7f0801fa;
    public static final int mbridge_iv_adbanner = 0x7f0801fb;
    public static final int mbridge_iv_adbanner_bg = 0x7f0801fc;
    public static final int mbridge_iv_appicon = 0x7f0801fd;
    public static final int mbridge_iv_close = 0x7f0801fe;
    public static final int mbridge_iv_flag = 0x7f0801ff;
    public static final int mbridge_iv_icon = 0x7f080200;
    public static final int mbridge_iv_iconbg = 0x7f080201;
    public static final int mbridge_iv_link = 0x7f080202;
    public static final int mbridge_iv_logo = 0x7f080203;
    public static final int mbridge_iv_pause = 0x7f080204;
    public static final int mbridge_iv_play = 0x7f080205;
    public static final int mbridge_iv_playend_pic = 0x7f080206;
    public static final int mbridge_iv_sound = 0x7f080207;
    public static final int mbridge_iv_sound_animation = 0x7f080208;
    public static final int mbridge_iv_vastclose = 0x7f080209;
    public static final int mbridge_iv_vastok = 0x7f08020a;
    /**
     * mbridge_left, mbridge_middle and mbridge_right are not adjacent (0x7f08020b, 0x7f08020e,
     * 0x7f080222) because other names sort between them, so their values carry no positional
     * order.
     */
    public static final int mbridge_left = 0x7f08020b;
    public static final int mbridge_ll_loading = 0x7f08020c;
    public static final int mbridge_ll_playerview_container = 0x7f08020d;
    public static final int mbridge_middle = 0x7f08020e;
    public static final int mbridge_my_big_img = 0x7f08020f;
    public static final int mbridge_native_ec_controller = 0x7f080210;
    public static final int mbridge_native_ec_layout = 0x7f080211;
    public static final int mbridge_native_endcard_feed_btn = 0x7f080212;
    public static final int mbridge_native_pb = 0x7f080213;
    public static final int mbridge_native_rl_root = 0x7f080214;
    public static final int mbridge_nativex_webview_layout = 0x7f080215;
    /**
     * The _layout and _layout_webview ids are consecutive (0x7f080215, 0x7f080216) yet are
     * distinct ids, and one name being a prefix of the other does not tie them together.
     */
    public static final int mbridge_nativex_webview_layout_webview = 0x7f080216;
    public static final int mbridge_playercommon_ll_loading = 0x7f080217;
    public static final int mbridge_playercommon_ll_sur_container = 0x7f080218;
    public static final int mbridge_playercommon_rl_root = 0x7f080219;
    public static final int mbridge_progress = 0x7f08021a;
    public static final int mbridge_reward_choice_one_like_iv = 0x7f08021b;
    public static final int mbridge_reward_end_card_item_iv = 0x7f08021c;
    public static final int mbridge_reward_end_card_item_title_tv = 0x7f08021d;
    public static final int mbridge_reward_end_card_like_tv = 0x7f08021e;
    public static final int mbridge_reward_end_card_list_rlv = 0x7f08021f;
    public static final int mbridge_reward_end_card_more_offer_rl = 0x7f080220;
    public static final int mbridge_reward_end_card_offer_title_rl = 0x7f080221;
    public static final int mbridge_right = 0x7f080222;
    public static final int mbridge_rl_content = 0x7f080223;
    public static final int mbridge_rl_mediaview_root = 0x7f080224;
    public static final int mbridge_rl_playing_close = 0x7f080225;
    public static final int mbridge_sound_switch = 0x7f080226;
    public static final int mbridge_sv_starlevel = 0x7f080227;
    public static final int mbridge_temp_container = 0x7f080228;
    public static final int mbridge_textureview = 0x7f080229;
    public static final int mbridge_title_layout = 0x7f08022a;
    public static final int mbridge_top_control = 0x7f08022b;
    public static final int mbridge_top_finger_bg = 0x7f08022c;
    public static final int mbridge_top_icon_iv = 0x7f08022d;
    public static final int mbridge_top_item_rl = 0x7f08022e;
    public static final int mbridge_top_iv = 0x7f08022f;
    public static final int mbridge_top_play_bg = 0x7f080230;
    public static final int mbridge_top_title_tv = 0x7f080231;
    public static final int mbridge_tv_appdesc = 0x7f080232;
    public static final int mbridge_tv_apptitle = 0x7f080233;
    public static final int mbridge_tv_count = 0x7f080234;
    public static final int mbridge_tv_cta = 0x7f080235;
    public static final int mbridge_tv_desc = 0x7f080236;
    public static final int mbridge_tv_install = 0x7f080237;
    public static final int mbridge_tv_number = 0x7f080238;
    public static final int mbridge_tv_number_layout = 0x7f080239;
    public static final int mbridge_tv_title = 0x7f08023a;
    public static final int mbridge_tv_vasttag = 0x7f08023b;
    public static final int mbridge_tv_vasttitle = 0x7f08023c;
    public static final int mbridge_vfpv = 0x7f08023d;
    public static final int mbridge_vfpv_fl = 0x7f08023e;
    /**
     * The six alertview entries run from 0x7f08023f to 0x7f080244. They share a prefix with the
     * alertview colors and dimensions, but those live in R$color and R$dimen with their own
     * values.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 0x7f08023f;
    public static final int mbridge_video_common_alertview_confirm_button = 0x7f080240;
    public static final int mbridge_video_common_alertview_contentview = 0x7f080241;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f080242;
    public static final int mbridge_video_common_alertview_line = 0x7f080243;
    public static final int mbridge_video_common_alertview_titleview = 0x7f080244;
    public static final int mbridge_video_progress_bar = 0x7f080245;
    /**
     * The templete_ ids from 0x7f080246 to 0x7f080249 cover container, progressbar, videoview and
     * webview_parent in name order.
     */
    public static final int mbridge_video_templete_container = 0x7f080246;
    public static final int mbridge_video_templete_progressbar = 0x7f080247;
    public static final int mbridge_video_templete_videoview = 0x7f080248;
    public static final int mbridge_video_templete_webview_parent = 0x7f080249;
    public static final int mbridge_view_cover = 0x7f08024a;
    public static final int mbridge_viewgroup_ctaroot = 0x7f08024b;
    public static final int mbridge_windwv_close = 0x7f08024c;
    /**
     * Last and highest id here: 0x7f0801dd + 112 = 0x7f08024d, which matches 113 entries.
     */
    public static final int mbridge_windwv_content_rl = 0x7f08024d;
}
