package dordalix;

/**
 * Called once an ad has been put on screen.
 */
public interface AdCallback {
    void onComplete();
}
