/*
 * Handle tying a listener to its owner; unregistering drops it from the owner's registry.
 */
package app.camera.session;

import app.host.ListenerHost;
import app.registry.Registration;

public final class SessionListenerRegistration implements Registration {
    public final ListenerHost owner;

    public SessionListenerRegistration(ListenerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void unregister() {
        this.owner.registry.listeners.remove(this);
        // Runs after the removal, so the owner sees the updated listener list.
        this.owner.onListenerRemoved();
    }
}
