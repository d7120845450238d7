package clock;

/**
 * The time source handed to PerfEngine.
 */
public interface Clock {
}
