/*
 * Holds three int identifiers for animation resources, numbered one apart from 0x7f01001f to
 * 0x7f010021.
 */
package com.torvotia.general.app;

public final class R$anim {
    public static final int mbridge_anim_scale = 0x7f01001f;
    public static final int mbridge_reward_activity_open = 0x7f010020;
    public static final int mbridge_reward_activity_stay = 0x7f010021;
}
