/*
 * Immutable AdResult: the constructor stores its five arguments as given, and each getter returns
 * its own field unchanged, with no checks, so a null argument comes back as null. The fields are
 * final, so a result cannot change after it is built.
 */
package app.events;

/**
 * An AdResult holding the five values it was given.
 */
public final class AdResultImpl extends AdResult {
    private final Integer errorCode;
    private final Object value;
    private final ResultPriority priority;
    private final ResultPayload response;
    private final ResultFormat format;

    public AdResultImpl(Integer errorCode, Object value, ResultPriority priority, ResultPayload response, ResultFormat format) {
        this.errorCode = errorCode;
        this.value = value;
        this.priority = priority;
        this.response = response;
        this.format = format;
    }

    @Override
    public Integer getErrorCode() {
        return errorCode;
    }

    @Override
    public ResultPayload getResponse() {
        return response;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public ResultPriority getPriority() {
        return priority;
    }

    @Override
    public ResultFormat getFormat() {
        return format;
    }
}
