package di;

/**
 * Supplies a dependency each time get() is called.
 */
public interface Provider {
    Object get();
}
