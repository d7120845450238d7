package app.events;

/**
 * The response an AdResult carries.
 */
public interface ResultPayload {
}
