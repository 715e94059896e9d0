/*
 * Gives 28 layout resources their int identifiers, 0x7f0b007a to 0x7f0b0095, one apart in name
 * order. These are values of the kind that LayoutInflater.inflate and Activity.setContentView
 * take. As compile-time constants they are inlined into callers, so a changed number reaches only
 * code that is compiled again.
 */
package com.torvotia.general.app;

public final class R$layout {
    public static final int mbridge_bt_container = 0x7f0b007a;
    public static final int mbridge_close_imageview_layout = 0x7f0b007b;
    public static final int mbridge_cm_alertview = 0x7f0b007c;
    public static final int mbridge_cm_feedbackview = 0x7f0b007d;
    public static final int mbridge_interstitial_activity = 0x7f0b007e;
    public static final int mbridge_loading_dialog = 0x7f0b007f;
    public static final int mbridge_loading_view = 0x7f0b0080;
    public static final int mbridge_more_offer_activity = 0x7f0b0081;
    public static final int mbridge_nativex_fullbasescreen = 0x7f0b0082;
    public static final int mbridge_nativex_fullscreen_top = 0x7f0b0083;
    public static final int mbridge_nativex_mbmediaview = 0x7f0b0084;
    public static final int mbridge_nativex_playerview = 0x7f0b0085;
    public static final int mbridge_playercommon_player_view = 0x7f0b0086;
    /**
     * The plain and _transparent templete layouts have adjacent ids (0x7f0b0087, 0x7f0b0088) and
     * are two distinct layouts.
     */
    public static final int mbridge_reward_activity_video_templete = 0x7f0b0087;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0b0088;
    public static final int mbridge_reward_clickable_cta = 0x7f0b0089;
    /**
     * The landscape and portrait end card layouts have separate ids, 0x7f0b008a and 0x7f0b008b,
     * and nothing in this class selects one by orientation.
     */
    public static final int mbridge_reward_end_card_layout_landscape = 0x7f0b008a;
    public static final int mbridge_reward_end_card_layout_portrait = 0x7f0b008b;
    public static final int mbridge_reward_end_card_more_offer_item = 0x7f0b008c;
    public static final int mbridge_reward_endcard_h5 = 0x7f0b008d;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0b008e;
    public static final int mbridge_reward_endcard_native_land = 0x7f0b008f;
    public static final int mbridge_reward_endcard_vast = 0x7f0b0090;
    public static final int mbridge_reward_layer_floor = 0x7f0b0091;
    public static final int mbridge_reward_layer_floor_bottom = 0x7f0b0092;
    public static final int mbridge_reward_videoview_item = 0x7f0b0093;
    /**
     * The same holds for the choice_one pair, at 0x7f0b0094 for landscape and 0x7f0b0095 for
     * portrait.
     */
    public static final int mbridge_same_choice_one_layout_landscape = 0x7f0b0094;
    public static final int mbridge_same_choice_one_layout_portrait = 0x7f0b0095;
}
