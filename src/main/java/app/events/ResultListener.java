/*
 * Callback with one method that receives each AdResult.
 */
package app.events;

public interface ResultListener {
    void onResult(AdResult result);
}
