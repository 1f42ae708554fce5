/*
 * Checks that a ClosableLifecycleOwner, once Lifecycling adapts it into an event observer, is
 * closed on ON_DESTROY and not on ON_STOP.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import org.junit.Test;

public class ClosableLifecycleOwnerTest {
    static class Counting implements ClosableLifecycleOwner {
        int closed;

        @Override
        public void close() {
            closed++;
        }
    }

    @Test
    public void closesOnDestroyOnly() {
        Counting owner = new Counting();
        // Lifecycling builds the same observer adapter that androidx uses when an observer is
        // added to a lifecycle.
        LifecycleEventObserver observer = Lifecycling.lifecycleEventObserver(owner);
        // The event source is a lambda owner with a null lifecycle; only the event passed decides
        // whether close runs.
        LifecycleOwner source = () -> null;

        observer.onStateChanged(source, Lifecycle.Event.ON_STOP);
        assertEquals(0, owner.closed);
        observer.onStateChanged(source, Lifecycle.Event.ON_DESTROY);
        assertEquals(1, owner.closed);
    }
}
