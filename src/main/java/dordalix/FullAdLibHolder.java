/*
 * Holds a single WaterfallFullAdLib, created when this class is first loaded.
 */
package dordalix;

public abstract class FullAdLibHolder {
    public final static WaterfallFullAdLib instance = new WaterfallFullAdLib();
}
