/*
 * Abstract result of an ad event with error code, payload, value, priority and format accessors.
 * of wraps a value with ResultPriority.DEFAULT and null for the rest.
 */
package app.events;

public abstract class AdResult {
    public static AdResult of(Object value) {
        return new AdResultImpl(null, value, ResultPriority.DEFAULT, null, null);
    }

    public abstract Integer getErrorCode();

    public abstract ResultPayload getResponse();

    public abstract Object getValue();

    public abstract ResultPriority getPriority();

    public abstract ResultFormat getFormat();
}
