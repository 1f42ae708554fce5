/*
 * An abstract host that owns one listener registry from construction; subclasses define what
 * happens on removal.
 */
package app.host;

import app.registry.ListenerRegistry;

public abstract class ListenerHost {
    public final ListenerRegistry registry = new ListenerRegistry();

    // Called by a registration once it has left the registry's listener set.
    public abstract void onListenerRemoved();
}
