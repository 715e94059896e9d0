/*
 * Holds 19 string resource identifiers, 0x7f0f0096 to 0x7f0f00a8, one apart in name order. They
 * are ints passed to lookups such as Context.getString, not the text itself.
 */
package com.torvotia.general.app;

public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 0x7f0f0096;
    public static final int mbridge_cm_feedback_dialog_close_close = 0x7f0f0097;
    public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f0f0098;
    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 0x7f0f0099;
    public static final int mbridge_cm_feedback_dialog_content_cnr = 0x7f0f009a;
    public static final int mbridge_cm_feedback_dialog_content_other = 0x7f0f009b;
    public static final int mbridge_cm_feedback_dialog_content_stuck = 0x7f0f009c;
    public static final int mbridge_cm_feedback_dialog_title = 0x7f0f009d;
    public static final int mbridge_reward_appdesc = 0x7f0f009e;
    public static final int mbridge_reward_apptitle = 0x7f0f009f;
    public static final int mbridge_reward_clickable_cta_btntext = 0x7f0f00a0;
    public static final int mbridge_reward_endcard_ad = 0x7f0f00a1;
    public static final int mbridge_reward_endcard_vast_notice = 0x7f0f00a2;
    public static final int mbridge_reward_install = 0x7f0f00a3;
    /**
     * reward_time_complete sorts before reward_time_left, which gives them 0x7f0f00a4 and
     * 0x7f0f00a5.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 0x7f0f00a4;
    public static final int mbridge_reward_video_view_reward_time_left = 0x7f0f00a5;
    /**
     * The three splash skip strings are 0x7f0f00a6, 0x7f0f00a7 and 0x7f0f00a8. Each is a separate
     * resource, so the _not and _s variants must be looked up by their own ids.
     */
    public static final int mbridge_splash_count_time_can_skip = 0x7f0f00a6;
    public static final int mbridge_splash_count_time_can_skip_not = 0x7f0f00a7;
    public static final int mbridge_splash_count_time_can_skip_s = 0x7f0f00a8;
}
