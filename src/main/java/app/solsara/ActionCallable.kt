/*
 * Performs one of eight jobs picked by kind, casting target and argument to what that job needs
 * and returning its result, or null for jobs run only for their effect. A mismatch between kind
 * and the objects passed shows up as a cast exception when call runs, not at construction. The
 * fallback branch runs a nested Callable and hands its result to a waiting thread through a
 * CameraMoveListener's result field and latch.
 */
package app.solsara

import animation.CompositionFactory

import android.content.Context

import com.clevertap.android.sdk.bitmap.BitmapDownloadRequest
import com.clevertap.android.sdk.bitmap.BitmapDownloadRequestHandlerWithTimeLimit
import com.clevertap.android.sdk.network.NetworkManager
import com.clevertap.android.sdk.pushnotification.PushProviders
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.gms.internal.measurement.l0_2
import com.google.firebase.analytics.FirebaseAnalytics

import sync.CameraMoveListener

import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Several small tasks in one class; [kind] selects which one runs on [target] with [argument].
 */
class ActionCallable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?,
) : Callable<Any?> {

    /**
     * Kinds 0 to 6 each have their own branch; every other value, negatives included, reaches the
     * fallback branch.
     */
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val contextHolder = target as ContextHolder
                val instance = FirebaseAnalytics.getInstance(contextHolder.context)
                // The cast is to a non-null Boolean, so a null argument throws here instead of
                // being passed on.
                val enabled = argument as Boolean
                val measurement = instance.a
                measurement.b(l0_2(measurement, enabled, 0))
                null
            }

            1 -> {
                val contextHolder = target as ContextHolder
                val measurement = FirebaseAnalytics.getInstance(contextHolder.context).a
                // Unlike kind 0, a null argument is accepted here because of the String? cast.
                measurement.b(k0_2(measurement, argument as String?, 0))
                null
            }

            2 -> {
                BitmapDownloadRequestHandlerWithTimeLimit.a(
                    target as BitmapDownloadRequestHandlerWithTimeLimit,
                    argument as BitmapDownloadRequest
                )
            }

            3 -> {
                val networkManager = target as NetworkManager
                NetworkManager.a(networkManager, argument as Context)
            }

            4 -> {
                val lottieAnimationView = target as com.airbnb.lottie.b_2
                var cacheKey: String? = null

                // When v is true the cache key is the asset name with a prefix, so "anim.json"
                // gives "asset_anim.json"; otherwise the key stays null.
                if (lottieAnimationView.v) {
                    cacheKey = "asset_" + (argument as String)
                }

                CompositionFactory.fromAsset(lottieAnimationView.context, argument as String, cacheKey)
            }

            5 -> {
                CompositionFactory.fromJsonStream(target as InputStream, argument as String)
            }

            6 -> {
                val pushProviders = target as PushProviders
                PushProviders.b(pushProviders, argument as List<*>)
            }

            else -> {
                val cameraMoveListener = target as CameraMoveListener

                try {
                    // The finally counts the latch down even when the nested call throws, so a
                    // thread waiting on it is still released; result then keeps its old value and
                    // the exception leaves call. A null latch is skipped.
                    cameraMoveListener.result = (argument as Callable<*>).call()
                } finally {
                    (cameraMoveListener.latch as CountDownLatch?)?.countDown()
                }

                null
            }
        }
    }
}
