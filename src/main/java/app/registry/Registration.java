/*
 * A handle with a single method, unregister, which takes and returns nothing.
 */
package app.registry;

public interface Registration {
    void unregister();
}
