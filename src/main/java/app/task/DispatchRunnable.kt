/*
 * Runs one of many unrelated actions, chosen by the integer kind and performed on whichever thread
 * executes this runnable. Each branch casts the untyped target and payload to the types it
 * expects. A caller builds the runnable with a kind code, a receiver-like target and an argument,
 * then hands it to an executor, handler, timer or thread, and run() performs exactly one branch.
 * Any kind outside 0 to 28 falls to the default branch, which loads app settings and posts a
 * follow-up runnable to the fragment's activity UI thread. Many branches are wrapped by
 * CrashShield: they skip their work when the guarded object is already marked as crashing, and
 * they pass any throwable to CrashShield.handleThrowable instead of letting it escape.
 */
package app.task

import common.AccessTokens
import common.AppDeviceIds
import common.IndexRequests
import common.InsetsAppearance

import app.worker.NamedThreadFactory

import transport.TransportClient
import transport.TransportRuntime

import scheduling.Priority

import sending.ForcedSender

import sdk.ApiResponse
import sdk.CallbackRelay
import sdk.LogBehavior
import sdk.RequestBatch
import sdk.RequestCallback
import sdk.Sdk
import sdk.SdkException

import camera.PreviewView

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.util.Size
import android.view.View
import android.view.ViewParent
import android.view.Window
import android.webkit.WebView
import android.widget.EditText

import androidx.core.view.N0_2
import androidx.core.view.O0_2

import com.facebook.login.k_2
import com.facebook.react.bridge.ReactContext
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.reactnativegooglesignin.RNGoogleSigninModule
import com.swmansion.reanimated.layoutReanimation.SharedTransitionManager

import executors.SerialExecutor

import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import support.AppSettingsLoader
import support.AttributionIds
import support.Hashing

import org.json.JSONException
import org.json.JSONObject

import install.EventType
import install.InstallEventParams

import logging.AppEventsSupport

import requests.RequestFactory

import safety.CrashShield

import appevents.AppEventQueue
import appevents.Event
import appevents.EventBucket
import appevents.EventLogger
import appevents.EventStore
import appevents.FlushBehavior
import appevents.FlushReason
import appevents.Key

import tasks.TaskSuccessListener
import referrer.InstallReferrerClient
import handlers.ReferrerHandler
import textinput.InputFieldTracker
import suggestions.ProcessedEventCache
import indexing.EventForwarder
import indexing.IndexingTask
import web.ScriptInjector
import strictmode.PolicyViolation
import webbridge.WebViewHolder
import ui.AppSettingsFragment
import ui.UiDispatchRunnable
import events.PendingEvent
import events.PendingEventManager

/**
 * The kind code fixes how target and payload are cast, so a mismatched pair throws
 * ClassCastException only when run() executes, not when the runnable is constructed.
 */
class DispatchRunnable(val target: Any?, val kind: Int, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as TypefaceHolder).onTypefaceReady(payload as Typeface?)
            }
            1 -> {
                with(target as PendingEventManager) {
                    // Kinds 1 and 2 differ only in which field they set before calling
                    // dispatchPending, so queued events are retried right after the state they may
                    // depend on changes.
                    enabled = payload as Boolean?
                    dispatchPending()
                }
            }
            2 -> {
                with(target as PendingEventManager) {
                    reactContext = payload as ReactContext?
                    dispatchPending()
                }
            }
            3 -> {
                (target as PendingEventManager).run {
                    val event = payload as PendingEvent
                    // The check for a registered handler and the fallback append both happen under
                    // the handlers lock, so they form one step for any other code that locks
                    // handlers.
                    synchronized(handlers) {
                        // An event is queued when no handler exists for its name or when
                        // tryDispatch returns false; nothing removes duplicates, so the same event
                        // dispatched twice is queued twice.
                        if (!handlers.containsKey(event.name) || !tryDispatch(event)) {
                            pending.add(event)
                        }
                    }
                }
            }
            4 -> {
                (target as ForcedSender).run {
                    // The latch is counted down after this try block whatever happens inside it,
                    // so a thread waiting on it is released even when the upload throws or the
                    // transport has the wrong type.
                    try {
                        // Only a TransportClient can be uploaded at HIGHEST priority; any other
                        // transport is logged as a warning, and only when WARN logging is enabled
                        // for the tag.
                        if (transport is TransportClient) {
                            (transport as TransportClient).context.withPriority(Priority.HIGHEST).also { event ->
                                TransportRuntime.getInstance().uploader.upload(event, 1)
                            }
                        } else {
                            val tag = "TRuntime.ForcedSender"
                            if (Log.isLoggable(tag, Log.WARN))
                                Log.w(tag, "Expected instance of `TransportImpl`, got `$transport`.")
                        }
                    } catch (e: Exception) {
                        // do nothing
                    }
                    (payload as CountDownLatch).countDown()
                }
            }
            5 -> {
                (target as CallbackRelay).deliver(payload as TaskSuccessListener?)
            }
            6 -> {
                val activityContext = target as Context
                val applicationId = payload as String
                if (CrashShield.isObjectCrashing(Sdk.instance)) return
                try {
                    val attributionIdentifiers = AttributionIds.fromContext(activityContext)
                    val preferences =
                        activityContext.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                    // The key is the application id with "ping" appended, so each application id
                    // keeps its own timestamp in the same preferences file.
                    val pingKey = applicationId + "ping"
                    val lastResponseTime = preferences.getLong(pingKey, 0)
                    var postParameters: JSONObject
                    try {
                        postParameters = InstallEventParams.build(EventType.MOBILE_INSTALL_EVENT, attributionIdentifiers, AppDeviceIds.anonymousId(activityContext), Sdk.limitEventUsage(activityContext), activityContext)
                    } catch (e: JSONException) {
                        // The SdkException is caught by the outer catch (e: Exception), so a JSON
                        // failure ends the publish without reaching the caller.
                        throw SdkException("An error occurred while publishing install.", e)
                    }
                    val installReferrer = AppEventsSupport.getInstallReferrer()
                    if (installReferrer != null) {
                        postParameters.put("install_referrer", installReferrer)
                    }
                    // For an application id such as "123" the request is posted to
                    // "123/activities".
                    val publishUrl = String.format("%s/activities", applicationId)
                    val publishRequest = RequestFactory.newPostRequest(null, publishUrl, postParameters, null)
                    // Because && short-circuits, the request is executed only when no ping time is
                    // stored; with any non-zero stored value the parameters are still built but
                    // nothing is sent, and the time is recorded only after a response without
                    // error.
                    if (lastResponseTime == 0L && publishRequest.executeAndWait().error == null) {
                        // Record the time we pinged
                        val editor = preferences.edit()
                        editor.putLong(pingKey, System.currentTimeMillis())
                        editor.apply()

                        AppEventsSupport.log(LogBehavior.APP_EVENTS, "R1.w", "MOBILE_APP_INSTALL has been logged")
                    }
                } catch (e: Exception) {
                    // do nothing
                } catch (t: Throwable) {
                    // Only throwables that are not Exceptions, such as Errors, reach CrashShield
                    // here, since the previous clause takes all ordinary exceptions.
                    CrashShield.handleThrowable(t, Sdk.instance)
                }
            }
            7 -> {
                val callbacks = target as ArrayList<*>
                val response = payload as RequestBatch
                // Each request's own callback receives its paired response first; the batch-level
                // callbacks run only after every individual one has returned.
                callbacks.forEach {
                    // Each list entry must be a Pair of RequestCallback and ApiResponse; any other
                    // shape throws ClassCastException and the remaining callbacks, including the
                    // batch ones, do not run.
                    val pair = it as Pair<*, *>
                    (pair.first as RequestCallback).onCompleted(pair.second as ApiResponse)
                }
                response.callbacks.forEach {
                    it.onBatchCompleted(response)
                }
            }
            8 -> {
                val accessTokenAppId = target as Key
                val appEvent = payload as Event
                if (CrashShield.isObjectCrashing(AppEventQueue::class.java)) return
                try {
                    AppEventQueue.eventCollection.run {
                        synchronized(this) {
                            // Adding under the collection's monitor keeps concurrent additions
                            // from interleaving; when getEventsFor returns null the event is not
                            // stored anywhere.
                            getEventsFor(accessTokenAppId)?.addEvent(appEvent)
                        }
                    }
                    // A flush is forced once the collection holds more than 100 events unless the
                    // behaviour is EXPLICIT_ONLY; for example, adding the 101st event flushes with
                    // EVENT_THRESHOLD. Otherwise one delayed flush is scheduled 15 seconds ahead,
                    // and the null check stops a second one from being scheduled while one is
                    // pending.
                    if (AppEventsSupport.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY && AppEventQueue.eventCollection.eventCount() > 100) {
                        AppEventQueue.flush(FlushReason.EVENT_THRESHOLD)
                    } else if (AppEventQueue.scheduledFuture == null) {
                        AppEventQueue.scheduledFuture = AppEventQueue.scheduler.schedule(AppEventQueue.flushTask, 15, TimeUnit.SECONDS)
                    }
                } catch (t: Throwable) {
                    CrashShield.handleThrowable(t, AppEventQueue::class.java)
                }
            }
            9 -> {
                val accessTokenAppId = target as Key
                val appEvents = payload as EventBucket
                if (CrashShield.isObjectCrashing(AppEventQueue::class.java)) return
                try {
                    // Persists the whole bucket for this one key; a failure goes to CrashShield
                    // instead of the caller.
                    EventStore.persist(accessTokenAppId, appEvents)
                } catch (t: Throwable) {
                    CrashShield.handleThrowable(t, AppEventQueue::class.java)
                }
            }
            10 -> {
                val ctx = target as Context
                val appEventsLogger = payload as EventLogger
                var includedKitFlags = 0
                val basicBundle = Bundle()
                // The two arrays are parallel: index i of kitClasses pairs with index i of
                // kitFlags and with bit i of the mask, so entries must be added, removed or
                // reordered in both together.
                val kitClasses = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val kitFlags = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // Every class that loads sets its bundle flag to 1 and bit i of the mask; for
                // example, finding only the first two classes gives 1 or 2 = 3, and missing
                // classes are simply skipped.
                for (i in 0 until kitClasses.size) try {
                    Class.forName(kitClasses[i])
                    basicBundle.putInt(kitFlags[i], 1)
                    includedKitFlags = includedKitFlags or (1 shl i)
                } catch (e: ClassNotFoundException) {
                    // ignore
                }
                val sharedPreferences =
                    ctx.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                val prevIncludedKitFlags =
                    sharedPreferences.getInt("kitsBitmask", 0)
                // The initialize event is logged only when the detected set differs from the
                // stored mask: on first run whenever at least one class is found, and again
                // whenever classes appear or disappear between runs.
                if (prevIncludedKitFlags != includedKitFlags) {
                    sharedPreferences.edit().putInt("kitsBitmask", includedKitFlags).apply()
                    appEventsLogger.logSdkEvent(basicBundle, "fb_sdk_initialize")
                }
            }
            11 -> {
                val application = payload as Context?
                (target as InstallReferrerClient).run {
                    try {
                        // The referrer client is reached only through reflection:
                        // newBuilder(Context) is invoked statically, build() on its result, then
                        // startConnection on the built client with a dynamic proxy of the listener
                        // interface whose calls go to ReferrerHandler.
                        val newBuilderMethod: Method =
                            InstallReferrerClient.installReferrerClientClass.getMethod("newBuilder", Context::class.java)
                        val newBuilder = newBuilderMethod.invoke(null, application)
                        // The !! throws NullPointerException when newBuilder returns null, and the
                        // catch below reports that like any other reflection failure.
                        val buildMethod: Method = newBuilder!!.javaClass.getMethod("build")
                        builderInstance = buildMethod.invoke(newBuilder)
                        listenerProxy = Proxy.newProxyInstance(
                            InstallReferrerClient.installReferrerStateListenerClass.classLoader,
                            arrayOf(InstallReferrerClient.installReferrerStateListenerClass),
                            ReferrerHandler(1, this)
                        )
                        val startConnectionMethod = InstallReferrerClient.installReferrerClientClass.getMethod(
                            "startConnection",
                            InstallReferrerClient.installReferrerStateListenerClass
                        )
                        startConnectionMethod.invoke(builderInstance, listenerProxy)
                    } catch (e: Exception) {
                        // A failure is only printed to standard error; fields already assigned by
                        // the earlier steps keep their new values.
                        System.err.println("RNInstallReferrerClient exception. getInstallReferrer will be unavailable: ${e.message}")
                        e.printStackTrace(System.err)
                    }
                }
            }
            12 -> {
                val v = target as View
                val inputFieldTracker = payload as InputFieldTracker
                if (CrashShield.isObjectCrashing(InputFieldTracker::class.java)) return
                try {
                    // Only EditText views are passed to the tracker; any other view is ignored.
                    if (v is EditText) {
                        inputFieldTracker.trackInput(v)
                    }
                } catch (t: Throwable) {
                    CrashShield.handleThrowable(t, InputFieldTracker::class.java)
                }
            }
            13 -> {
                // Passing false to jobFinished tells JobScheduler that the finished job does not
                // need to be rescheduled.
                val jobParameters = payload as JobParameters?
                (target as JobInfoSchedulerService).jobFinished(jobParameters, false)
            }
            // Codes in excludedIds are ignored outright; codes in trackedIds either requeue the
            // events or, once 5 requeues have happened, clear the whole pending list and reset the
            // counter. Codes in neither set change nothing.
            14 -> {
                val events = payload as List<*>
                val code = target as Int?
                if (ProcessedEventCache.excludedIds.contains(code)) return
                if (ProcessedEventCache.trackedIds.contains(code)) {
                    if (ProcessedEventCache.retryCount >= 5) {
                        ProcessedEventCache.getPendingEvents().clear()
                        ProcessedEventCache.retryCount = 0
                    } else {
                        // Inserting at index 0 puts these events ahead of anything queued since;
                        // for example, with retryCount 4 this is the last requeue, and the next
                        // tracked code sees 5 and clears the list.
                        ProcessedEventCache.getPendingEvents().addAll(0, events)
                        ProcessedEventCache.retryCount++
                    }
                }
            }
            15 -> {
                val eventName = target as String
                val params = payload as Bundle
                if (CrashShield.isObjectCrashing(EventForwarder::class.java)) return
                try {
                    val ctx: Context = Sdk.getApplicationContext()
                    // A new EventLogger is created on every call, bound to the application context
                    // instead of any activity.
                    EventLogger(ctx, null).logEvent(params, eventName)
                } catch (t: Throwable) {
                    CrashShield.handleThrowable(t, EventForwarder::class.java)
                }
            }
            16 -> {
                val indexingTask = target as IndexingTask
                val updateTask = payload as TimerTask
                if (CrashShield.isObjectCrashing(IndexingTask::class.java)) return
                try {
                    try {
                        // Any previous timer is cancelled before a new one starts, so one start
                        // leaves a single timer on the task; clearing previousDigest makes the
                        // first tree seen afterwards count as changed.
                        indexingTask.indexingTimer?.cancel()
                        indexingTask.previousDigest = null

                        val timer = Timer()
                        // Runs updateTask at once and then every 1000 ms. A TimerTask can be
                        // scheduled only once, so passing one that was already scheduled throws
                        // IllegalStateException, which the inner catch logs.
                        timer.scheduleAtFixedRate(
                            updateTask,
                            0,
                            1000L
                        )
                        indexingTask.indexingTimer = timer
                    } catch (e: Exception) {
                        Log.e(IndexingTask.TAG, "Error scheduling indexing job", e)
                    }
                } catch (t: Throwable) {
                    CrashShield.handleThrowable(t, IndexingTask::class.java)
                }
            }
            17 -> {
                val tree = target as String
                val indexingTask = payload as IndexingTask
                if (CrashShield.isObjectCrashing(IndexingTask::class.java)) return
                try {
                    // The digest covers the tree string's UTF-8 bytes, the default charset of
                    // Kotlin's toByteArray.
                    val treeHash = tree.toByteArray().let {
                        Hashing.digest("MD5", it)
                    }
                    val accessToken = AccessTokens.current()
                    // A request is sent when the hash came back null or differs from the last
                    // digest recorded on the task; an identical tree seen again sends nothing.
                    if (treeHash == null || !treeHash.equals(indexingTask.previousDigest)) {
                        //tree has changed
                        indexingTask.sendIndexRequest(
                            IndexRequests.build(tree, accessToken, Sdk.getApplicationId()),
                            treeHash
                        )
                    }
                } catch (t: Throwable) {
                    CrashShield.handleThrowable(t, IndexingTask::class.java)
                }
            }
            18 -> {
                val injector = payload as ScriptInjector
                // Stopping any load in progress and then loading a javascript: URL runs the script
                // in the current page; a null WebView turns both calls into no-ops.
                val webView = target as WebView?
                webView?.stopLoading()
                webView?.loadUrl("javascript:" + injector.script)
            }
            19 -> {
                val previewView = target as PreviewView

                val size = payload as Size
                // The log shows the view's current dimensions, not the size being requested.
                Log.i(
                    "PreviewView",
                    "Setting PreviewView Surface Size to " + previewView.getWidth() + " x " + previewView.getHeight() + "..."
                )
                previewView.getHolder().setFixedSize(
                    size.height,
                    size.width
                )

                // Requesting layout and invalidating make the view measure and draw again with the
                // new surface size.
                previewView.requestLayout()
                previewView.invalidate()
            }
            20 -> {
                val namedThreadFactory = target as NamedThreadFactory
                val command = payload as Runnable
                try {
                    // If setting the background priority fails, the command still runs.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)
                } catch (t: Throwable) {
                    // pass
                }
                // The background priority was set on the thread running this runnable, so it stays
                // in effect for that thread after the command returns.
                command.run()
            }
            21 -> {
                SurfaceMountingManager.b(target as SurfaceMountingManager?, payload as View?)
            }
            22 -> {
                SharedTransitionManager.a(target as SharedTransitionManager?, payload as ViewParent?)
            }
            23 -> {
                val policyViolation = payload as PolicyViolation
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in ${target as String?}",
                    policyViolation
                )
                // Logging first records the violation with its stack trace; throwing it then
                // propagates it out of run() on the thread executing this runnable.
                policyViolation.run {
                    throw this
                }
            }
            24 -> {
                val command = payload as Runnable
                target.let {
                    it as SerialExecutor
                    try {
                        command.run()
                    } finally {
                        // Calling scheduleNext in finally asks the executor for its next task even
                        // when the command throws.
                        it.scheduleNext()
                    }
                }
            }

            25 -> {
                val webView = (target as WebViewHolder).webView
                // The web view's current URL is read at run time and passed along with the
                // message.
                val url = webView.url
                val message = payload as String?
                webView.postMessage(message, url)
            }
            26 -> {
                RNGoogleSigninModule.a(target as RNGoogleSigninModule?, payload as Activity?)
            }
            27 -> {
                val statusBarStyle = payload as String
                val activity = target as Activity
                val decorView: View = activity.window.decorView

                val window: Window = activity.window
                // The controller class is picked by whether the device runs API level R or newer.
                val controller: InsetsAppearance =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) O0_2(
                        window
                    ) else N0_2(window, decorView)
                // Light status bars are requested only for the exact string "dark"; any other
                // value, including a different case, turns them off.
                controller.setLightStatusBars(statusBarStyle == "dark")
            }

            28 -> {
                val loginLogger = target as k_2
                val bundle = payload as Bundle
                if (CrashShield.isObjectCrashing(k_2::class.java)) return
                try {
                    loginLogger.b.t(bundle, "fb_mobile_login_heartbeat")
                } catch (t: Throwable) {
                    CrashShield.handleThrowable(t, k_2::class.java)
                }
            }

            else -> {
                val applicationId = target as String
                val fragment = payload as AppSettingsFragment
                // Settings are loaded on the thread running this runnable; only the
                // UiDispatchRunnable of kind 0 is posted to the UI thread, and activity!! throws
                // if the fragment has no activity at that point.
                val settings = AppSettingsLoader.load(applicationId, false)
                fragment.activity!!.runOnUiThread(
                    UiDispatchRunnable(
                        fragment, 0, settings
                    )
                )
            }
        }
    }
}
