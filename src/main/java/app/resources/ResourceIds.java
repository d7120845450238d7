/*
 * Holds one public static int; it is not final, so any code can reassign it.
 */
package app.resources;

public abstract class ResourceIds {
    public static int defaultThemeId = 2131231435;
}
