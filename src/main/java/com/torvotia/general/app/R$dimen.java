/*
 * Gives eleven dimension resource names their int identifiers, 0x7f0600f5 through 0x7f0600ff, one
 * apart in name order.
 */
package com.torvotia.general.app;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f0600f5;
    public static final int mbridge_video_common_alertview_button_height = 0x7f0600f6;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f0600f7;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f0600f8;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f0600f9;
    public static final int mbridge_video_common_alertview_button_width = 0x7f0600fa;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f0600fb;
    public static final int mbridge_video_common_alertview_content_size = 0x7f0600fc;
    /**
     * Max and min width are separate ids with adjacent values, 0x7f0600fd and 0x7f0600fe, and each
     * needs its own lookup.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0600fd;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0600fe;
    public static final int mbridge_video_common_alertview_title_size = 0x7f0600ff;
}
