/*
 * Holds registrations in a set without duplicates that keeps their insertion order.
 */
package app.registry;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ListenerRegistry {
    // The listener set: the registrations that are still registered.
    public final Set<Registration> listeners = new LinkedHashSet<>();
}
