package android.support.v4.media;

public final class b_2 {
    public static String a(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
