/*
 * Joins Closeable, a lifecycle observer and a module feature, so an implementation added as an
 * observer releases its resources through one close method.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.feature.ModuleFeature;

import java.io.Closeable;

public interface ClosableLifecycleOwner extends Closeable, LifecycleObserver, ModuleFeature {
    // Closed automatically when the observed lifecycle is destroyed.
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
