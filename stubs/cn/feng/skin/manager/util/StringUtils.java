// Stand-in for the unserved Android-Skin-Loader library: only the members this app calls.
package cn.feng.skin.manager.util;

/** String checks. */
public class StringUtils {

    /** True when both are null or both hold the same characters. */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
