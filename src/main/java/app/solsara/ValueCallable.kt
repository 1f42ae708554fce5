/*
 * Runs one of eight argument-free jobs chosen by kind against target and returns the job's result
 * or null. Kinds 2 and 3 flush pending data. Each takes a marked AtomicMarkableReference under a
 * lock and clears the mark. It then hands the taken value to a MetadataWriter after the lock is
 * released. Kind 4 empties both the staging store and the disk cache, and the remaining kinds
 * forward to static helpers.
 */
package app.solsara

import diskcache.FileDiskCache

import imagecache.CameraMoveStartedListener
import imagecache.StagingCache

import metadata.KeyValueMap
import metadata.KeyValueSync
import metadata.MetadataWriter

import webview.JsReplyProxy

import com.clevertap.android.sdk.variables.VarCache
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.internal.measurement.m0_2
import com.google.firebase.analytics.FirebaseAnalytics

import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule

import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/**
 * Several small tasks in one class; [kind] selects which one runs on [target].
 */
class ValueCallable(@JvmField val kind: Int, @JvmField val target: Any?) : Callable<Any?> {

    override fun call(): Any? {
        // Only kind 2 sets this, to carry the lock's outcome past the synchronized block.
        var tookMarkedValue = false

        return when (kind) {
            0 -> {
                val contextHolder = target as ContextHolder
                val measurement = FirebaseAnalytics.getInstance(contextHolder.context).a
                measurement.b(m0_2(measurement))
                null
            }

            1 -> {
                JsReplyProxy(target as JsReplyProxyBoundaryInterface)
            }

            2 -> {
                val stagingCache = target as StagingCache
                val marker = stagingCache.state as AtomicMarkableReference<String?>

                var reference: String? = null

                // Because the mark is tested and cleared in one block, two flushes running at once
                // cannot both see it set and write the same value twice.
                synchronized(marker) {
                    if (marker.isMarked) {
                        reference = marker.reference
                        // The reference is kept and only the mark is cleared.
                        marker.set(reference, false)
                        tookMarkedValue = true
                    }
                }

                // The write happens after the lock is released, and the value written may be null.
                if (tookMarkedValue) {
                    (stagingCache.delegate as MetadataWriter).writeValue(stagingCache.label as String, reference)
                }

                null
            }

            3 -> {
                val keyValueSync = target as KeyValueSync
                (keyValueSync.pending as AtomicReference<Any?>).set(null)

                var snapshot: Map<String, String>? = null

                // Locks are taken in the order keyValueSync, then the KeyValueMap; code that holds
                // both must use the same order to avoid deadlock.
                synchronized(keyValueSync) {
                    val entries = keyValueSync.entries as AtomicMarkableReference<KeyValueMap?>
                    if (entries.isMarked) {
                        val reference = entries.reference as KeyValueMap
                        synchronized(reference) {
                            // Copying under the map's lock gives the writer a fixed snapshot that
                            // later changes to values do not reach.
                            snapshot = Collections.unmodifiableMap(HashMap(reference.values))
                        }

                        entries.set(entries.reference, false)
                    }
                }

                // Runs only when a snapshot was taken, and passes keyValueSync.option along with
                // it.
                snapshot?.let { map ->
                    val store = keyValueSync.store as StagingCache
                    (store.delegate as MetadataWriter).writeMap(store.label as String, map, keyValueSync.option)
                }

                null
            }

            4 -> {
                // The staging store is cleared before the disk cache.
                val stagingCache = target as StagingCache

                (stagingCache.state as CameraMoveStartedListener).clear()
                (stagingCache.delegate as FileDiskCache).clear()

                null
            }

            5 -> {
                val varCache = target as VarCache
                VarCache.b(varCache)
            }

            6 -> {
                val reactNativeFirebaseMessagingModule = target as ReactNativeFirebaseMessagingModule
                ReactNativeFirebaseMessagingModule.a(reactNativeFirebaseMessagingModule)
            }

            else -> {
                val readableMap = target as ReadableMap
                ReactNativeFirebaseMessagingModule.b(readableMap)
            }
        }
    }
}
