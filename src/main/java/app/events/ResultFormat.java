package app.events;

/**
 * The format of an AdResult's response.
 */
public interface ResultFormat {
}
