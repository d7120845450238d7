package component;

/**
 * A component handed to PerfEngine, such as a transport factory.
 */
public interface ComponentProvider {
}
