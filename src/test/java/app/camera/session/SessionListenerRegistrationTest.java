/*
 * Checks the order inside SessionListenerRegistration.unregister: the registration leaves its
 * host's listener set before onListenerRemoved runs, so the host's callback already sees the set
 * without it.
 */
package app.camera.session;

import static org.junit.Assert.assertEquals;

import app.host.ListenerHost;
import app.registry.Registration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class SessionListenerRegistrationTest {
    @Test
    public void unregisterLeavesTheSetBeforeTellingTheHost() {
        List<Set<Registration>> seen = new ArrayList<>();
        ListenerHost host = new ListenerHost() {
            @Override
            public void onListenerRemoved() {
                // Copies the set at call time, because storing the live set would show later
                // changes and hide the order.
                seen.add(new HashSet<>(registry.listeners));
            }
        };
        SessionListenerRegistration first = new SessionListenerRegistration(host);
        SessionListenerRegistration second = new SessionListenerRegistration(host);
        host.registry.listeners.add(first);
        host.registry.listeners.add(second);

        first.unregister();

        assertEquals(Set.of(second), host.registry.listeners);
        // A single snapshot also proves that the host was told exactly once.
        assertEquals(List.of(Set.of(second)), seen);
    }
}
