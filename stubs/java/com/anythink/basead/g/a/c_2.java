// Stand-in for the TopOn SDK's c_2 (com.anythink.basead.g.a): formats a time with a given format.
package com.anythink.basead.g.a;

import java.text.SimpleDateFormat;
import java.util.Date;

public class c_2 {

    public static String a(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }
}
