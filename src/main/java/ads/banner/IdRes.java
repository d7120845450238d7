/*
 * Holds view id ints that the ad classes pass to findViewById to locate the close button,
 * countdown text, ad view, click target, app icon and app name in inflated ad layouts. The fields
 * are static but not final, so a reassigned value is what every later lookup sees.
 */
package ads.banner;

public abstract class IdRes {
    public static int appIconId = 2131230803;
    public static int appNameId = 2131230804;
    public static int bannerId = 2131230835;
    public static int secondaryButtonId = 2131230831;
    public static int mediaViewId = 2131230842;
    public static int clickTargetId = 2131230850;
    public static int closeButtonId = 2131230851;
    public static int headlineId = 2131230889;
    public static int bodyId = 2131230962;
    public static int callToActionId = 2131231202;
    public static int advertiserId = 2131231240;
    public static int starRatingId = 2131231288;
    public static int priceId = 2131231292;
    public static int storeId = 2131231329;
    public static int nativeViewId = 2131231386;
    public static int countdownId = 2131231402;
}
