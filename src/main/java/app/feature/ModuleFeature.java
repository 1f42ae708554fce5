/*
 * An empty interface with no methods; implementing it adds no behaviour.
 */
package app.feature;

public interface ModuleFeature {
}
