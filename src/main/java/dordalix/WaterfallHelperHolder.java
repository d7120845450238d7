/*
 * Holds the single WaterfallHelper that the game's activity initializes and takes loaded ads from.
 */
package dordalix;

public abstract class WaterfallHelperHolder {
    public final static WaterfallHelper instance = new WaterfallHelper();
}
