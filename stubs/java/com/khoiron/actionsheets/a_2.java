// Stand-in for the action-sheet library's shared settings (a JitPack-only library, not served): the values a caller copies into a sheet.
package com.khoiron.actionsheets;

/** a title, b cancel text, c background of the rows and the cancel button, d row text colour, e cancel text colour, f title text colour, g row text size (sp). */
public final class a_2 {
    public static String a = "";
    public static String b = "";
    public static int c = 0xFFFFFFFF;
    public static int d = 0xFF007AFF;
    public static int e = 0xFF007AFF;
    public static int f = 0xFF8E8E93;
    public static float g = 18f;

    private a_2() {
    }
}
