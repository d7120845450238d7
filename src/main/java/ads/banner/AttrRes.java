/*
 * Holds one public static int; it is not final, so any code can reassign it at runtime.
 */
package ads.banner;

public abstract class AttrRes {
    public static int themeAttrId = 2130772004;
}
