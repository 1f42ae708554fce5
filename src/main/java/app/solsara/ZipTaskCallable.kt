/*
 * Runs one of eight jobs chosen by kind on target with first and second, returning the job's
 * result or null. Kind 2 looks up an image. It stops on a cancellation flag, tries the staging
 * store, then falls back to reading the cache. It closes the image again if the thread was
 * interrupted. The secondary constructor fixes kind 3 with a null target, and the fallback branch
 * only submits a task to an executor.
 */
package app.solsara

import animation.CompositionFactory

import android.content.Context
import android.os.Bundle
import android.util.Log

import cachekey.ImageKey
import cachekey.SimpleImageKey

import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.inapp.customtemplates.TemplatesManager
import com.clevertap.android.sdk.inapp.images.cleanup.FileCleanupStrategyExecutors
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.clevertap.android.sdk.network.NetworkManager
import com.google.android.gms.internal.measurement.i0_2
import com.google.android.gms.internal.measurement.t0_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.solmevio.maps.v_2

import executor.TaskRunner

import image.CachedImage

import imagecache.CameraMoveStartedListener
import imagecache.StagingCache

import logging.LogWriter
import logging.Logs

import refs.Ref

import tasks.CallableTask

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipInputStream

/**
 * Several small tasks in one class; [kind] selects which one runs on [target] with [first] and [second].
 */
class ZipTaskCallable(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Callable<Any?> {

    /**
     * The parameters are in reverse field order: the stream goes to second and the name to first,
     * which is how kind 3 reads them.
     */
    constructor(second: ZipInputStream, first: String) : this(null, first, second, 3)

    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val contextHolder = target as ContextHolder
                val measurement = FirebaseAnalytics.getInstance(contextHolder.context).a
                // Both first and second may be null here.
                measurement.b(t0_2(measurement, null, first as String?, second as Bundle?, false))
                null
            }

            1 -> {
                val contextHolder = target as ContextHolder
                val measurement = FirebaseAnalytics.getInstance(contextHolder.context).a
                measurement.b(i0_2(measurement, null, first as String?, second as String?, false))
                null
            }

            2 -> {
                val atomicBoolean = target as AtomicBoolean
                val cache = first as StagingCache
                val key = second as ImageKey
                var image: CachedImage? = null

                // A set flag means the lookup was cancelled, so nothing is read.
                if (atomicBoolean.get()) {
                    throw CancellationException()
                }

                image = (cache.state as CameraMoveStartedListener).get(key as SimpleImageKey)

                try {
                    if (image != null) {
                        Logs.verbose("Found image for %s in staging area", key.describe(), StagingCache::class.java)
                    } else {
                        Logs.verbose("Did not find image for %s in staging area", key.describe(), StagingCache::class.java)

                        try {
                            // A null read returns null, since image is still null at this point.
                            val buffer = cache.read(key as SimpleImageKey) ?: return image
                            val reference = Ref.of(buffer)

                            image = try {
                                CachedImage(reference)
                            } finally {
                                // The local Ref is closed whether the constructor succeeds or
                                // throws.
                                Ref.closeSafely(reference)
                            }
                        } catch (unused: Exception) {
                            return image
                        }
                    }

                    // Thread.interrupted also clears the flag. The !! holds because image cannot
                    // be null here: both null paths have already returned. For example, an image
                    // found in staging on an interrupted thread is closed, and the caller gets
                    // InterruptedException instead.
                    if (Thread.interrupted()) {
                        val logger = Logs.delegate
                        if (logger.isLoggable(Log.VERBOSE)) LogWriter.write(Log.VERBOSE, StagingCache::class.java.simpleName, "Host thread was interrupted, decreasing reference count")

                        image!!.close()

                        throw InterruptedException()
                    }

                    image
                } catch (th2: Throwable) {
                    throw th2
                }
            }

            3 -> {
                // target may be null, because the secondary constructor passes none.
                CompositionFactory.fromZipStream(target as Context?, second as ZipInputStream, first as String)
            }

            4 -> {
                val cleverTapAPI = target as CleverTapAPI
                val networkManager = first as NetworkManager
                val templatesManager = second as TemplatesManager

                CleverTapAPI.h(cleverTapAPI, networkManager, templatesManager)
            }

            5 -> {
                val cleverTapAPI = target as CleverTapAPI
                val cTInboxMessage = first as CTInboxMessage
                val bundle = second as Bundle

                CleverTapAPI.s(cleverTapAPI, cTInboxMessage, bundle)
            }

            6 -> {
                val fileCleanupStrategyExecutors = target as FileCleanupStrategyExecutors
                val str = first as String
                val function1 = second as Function1<*, *>

                FileCleanupStrategyExecutors.a(fileCleanupStrategyExecutors, str, function1)
            }

            else -> {
                val runner = target as TaskRunner
                // call returns what submit returns, not the callable's own result.
                runner.executor.submit(CallableTask(first as Callable<*>?, 5, second as v_2))
            }
        }
    }
}
