/*
 * Reads a map entry keyed by prefix plus suffix, built in the caller's StringBuilder, which must
 * start empty.
 */
package app.ads;

import java.util.Map;

public final class CounterLookup {

    public static Object getKeyedValue(StringBuilder sb, String prefix, String suffix, Map values) {
        sb.append(prefix);
        sb.append(suffix);
        return values.get(sb.toString());
    }
}
