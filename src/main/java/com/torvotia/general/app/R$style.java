/*
 * Holds four style resource identifiers, 0x7f100315 to 0x7f100318, of the kind Activity.setTheme
 * takes.
 */
package com.torvotia.general.app;

public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f100315;
    public static final int mbridge_reward_theme = 0x7f100316;
    public static final int mbridge_transparent_common_activity_style = 0x7f100317;
    public static final int mbridge_transparent_theme = 0x7f100318;
}
