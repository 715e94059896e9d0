/*
 * Maps 44 color resource names to fixed int identifiers that share the 0x7f05 upper half and rise
 * by one per entry in the alphabetical order of their names. The class keeps no state and has no
 * methods. Each constant is a compile-time constant, so Java copies its value into any class that
 * reads it, and a changed value only reaches callers that are compiled again.
 */
package com.torvotia.general.app;

/**
 * Being final with only static members, it cannot be subclassed, and callers read every value
 * through the class name.
 */
public final class R$color {
    /**
     * Lowest value in this class; with 44 entries rising by one, the last,
     * mbridge_video_common_alertview_title_textcolor, lands at 0x7f0500d1 + 43 = 0x7f0500fc.
     */
    public static final int mbridge_black_alpha_50 = 0x7f0500d1;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f0500d2;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f0500d3;
    public static final int mbridge_common_white = 0x7f0500d4;
    public static final int mbridge_cpb_blue = 0x7f0500d5;
    public static final int mbridge_cpb_blue_dark = 0x7f0500d6;
    public static final int mbridge_cpb_green = 0x7f0500d7;
    public static final int mbridge_cpb_green_dark = 0x7f0500d8;
    public static final int mbridge_cpb_grey = 0x7f0500d9;
    public static final int mbridge_cpb_red = 0x7f0500da;
    public static final int mbridge_cpb_red_dark = 0x7f0500db;
    public static final int mbridge_cpb_white = 0x7f0500dc;
    public static final int mbridge_interstitial_black = 0x7f0500dd;
    public static final int mbridge_interstitial_white = 0x7f0500de;
    public static final int mbridge_nativex_cta_txt_nor = 0x7f0500df;
    public static final int mbridge_nativex_cta_txt_pre = 0x7f0500e0;
    public static final int mbridge_nativex_land_cta_bg_nor = 0x7f0500e1;
    public static final int mbridge_nativex_por_cta_bg_nor = 0x7f0500e2;
    public static final int mbridge_nativex_por_cta_bg_pre = 0x7f0500e3;
    /**
     * Shares its name with R$drawable.mbridge_nativex_sound_bg but not its value (0x7f0500e4
     * against 0x7f07018e), so reading the name from the wrong class yields an id of a different
     * resource type without any compile error.
     */
    public static final int mbridge_nativex_sound_bg = 0x7f0500e4;
    public static final int mbridge_reward_black = 0x7f0500e5;
    public static final int mbridge_reward_cta_bg = 0x7f0500e6;
    public static final int mbridge_reward_desc_textcolor = 0x7f0500e7;
    public static final int mbridge_reward_endcard_hor_bg = 0x7f0500e8;
    public static final int mbridge_reward_endcard_land_bg = 0x7f0500e9;
    public static final int mbridge_reward_endcard_line_bg = 0x7f0500ea;
    public static final int mbridge_reward_endcard_vast_bg = 0x7f0500eb;
    public static final int mbridge_reward_kiloo_background = 0x7f0500ec;
    public static final int mbridge_reward_layer_text_bg = 0x7f0500ed;
    public static final int mbridge_reward_minicard_bg = 0x7f0500ee;
    public static final int mbridge_reward_six_black_transparent = 0x7f0500ef;
    public static final int mbridge_reward_title_textcolor = 0x7f0500f0;
    public static final int mbridge_reward_white = 0x7f0500f1;
    public static final int mbridge_splash_count_time_skip_text_color = 0x7f0500f2;
    public static final int mbridge_video_common_alertview_bg = 0x7f0500f3;
    /**
     * The _default and _pressed entries of each button are separate resources with adjacent ids,
     * 0x7f0500f4 and 0x7f0500f5 for cancel and 0x7f0500f7 and 0x7f0500f8 for confirm, and each
     * must be looked up by its own name.
     */
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f0500f4;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f0500f5;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f0500f6;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f0500f7;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f0500f8;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f0500f9;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f0500fa;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f0500fb;
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f0500fc;
}
