package app.camera.session;

import static org.junit.Assert.assertEquals;

import app.host.ListenerHost;
import app.registry.Registration;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class SessionListenerRegistrationTest {
    @Test
    public void unregisterLeavesTheSetBeforeTellingTheHost() {
        Set<Set<Registration>> seen = new HashSet<>();
        ListenerHost host = new ListenerHost() {
            @Override
            public void onListenerRemoved() {
                seen.add(new HashSet<>(registry.listeners));
            }
        };
        SessionListenerRegistration first = new SessionListenerRegistration(host);
        SessionListenerRegistration second = new SessionListenerRegistration(host);
        host.registry.listeners.add(first);
        host.registry.listeners.add(second);

        first.unregister();

        assertEquals(Set.of(second), host.registry.listeners);
        assertEquals(Set.of(Set.of(second)), seen);
    }
}
