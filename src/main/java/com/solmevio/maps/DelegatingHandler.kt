/*
 * One class serves many unrelated callback interfaces. Each constructor fixes an integer kind and
 * a target object. Each callback method casts target to the one type it needs, so an instance only
 * works for the callbacks that match how it was built. Only accept branches on kind, choosing
 * which remote request to send; the other methods ignore kind and act on target directly. Their
 * work ranges from building a runtime component and opening or closing menu panels to copying a
 * stream into a file, releasing bitmaps, forwarding polyline taps and storing window insets.
 */
package com.solmevio.maps

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.appcompat.widget.q0_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.H_2
import androidx.core.view.L0_2
import androidx.core.view.a0_2

import appbar.ToolbarBar
import bitmaps.BitmapTracker
import callbacks.ComponentCallback
import concurrent.TaskScheduler
import connection.ConnectionPoolImpl
import deps.RuntimeDeps
import encoding.Encoder
import encoding.Options
import factory.InstanceFactory
import fusedlocation.CallbackTransport
import fusedlocation.FusedLocationClient
import fusedlocation.LocationBaseClient
import fusedlocation.LocationServiceProxy
import fusedlocation.ParcelUtil
import fusedlocation.SettingsCallback
import fusedlocation.SettingsCallbackStub
import gmsapi.ListenerKey
import gmsapi.ListenerNotifier
import gmsapi.RemoteCall
import gmscommon.Checks
import gmscommon.RemoteListener
import gmscommon.RemoteListenerProxy
import holders.ListenerRef
import http.SystemDefault
import layout.ChildLayoutParams
import app.maps.stub.PolylineClickListener
import mapsmodel.PolylineWrapper
import menu.MenuCallback
import menu.MenuModel
import moduleinstall.ModuleInstallApiClient
import moduleinstall.ModuleInstallGmsClient
import moduleinstall.ModuleInstallService
import moduleinstall.ModuleInstallStatusCallback
import pool.ByteArrayPool
import providers.ValueProvider
import resource.ResourceReleaser
import runtime.RuntimeComponent
import runtime.RuntimeOptions
import runtime.RuntimeSettings
import support.SupportHandle
import tasks.TaskCompletion
import tasks.TaskListener
import telemetry.TelemetryGmsClient
import telemetry.TelemetryServiceProxy
import util.ObjectChecks
import v4.ParcelCodec

import com.facebook.react.bridge.WritableMap
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.gms.location.LocationSettingsRequest

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.WeakHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// Shared implementation of several callback interfaces: [kind] selects the behaviour of
// the remote calls and [target] holds the object each callback works on.
class DelegatingHandler: PolylineClickListener, InstanceFactory, q0_2, MenuCallback, RemoteCall, ResourceReleaser, ComponentCallback,
    Encoder, ListenerNotifier, TaskListener, androidx.core.view.y_2  {
    /**
     * Builds a new RuntimeComponent from the RuntimeDeps in target. Each dependency is cast to a
     * nullable type, so a missing one is passed on as null. The providers are passed first, then
     * options, settings and handle, which is not the order they are read in.
     */
    override fun create(): Any {
        val deps = target as RuntimeDeps
        val firstProvider = deps.firstProvider as ValueProvider?
        val options = deps.options as RuntimeOptions?
        val settings = deps.settings as RuntimeSettings?
        val secondProvider = deps.secondProvider as ValueProvider?
        val thirdProvider = deps.thirdProvider as ValueProvider?
        val fourthProvider = deps.fourthProvider as ValueProvider?
        val handle = deps.handle as SupportHandle?
        return RuntimeComponent(firstProvider, secondProvider, thirdProvider, fourthProvider, options, settings, handle)
    }

    override fun onMenuItemSelected(
        menu: MenuModel?,
        item: MenuItem?
    ): Boolean {
        // Returns false for every item without acting on it.
        return false
    }

    /**
     * If the toolbar's overflow menu is showing, panel 108 is closed. Otherwise the window
     * callback is asked to prepare the options panel, and panel 108 is opened only when that
     * returns true.
     */
    override fun onMenuModeChange(menu: MenuModel?) {
        val actionBar = target as ToolbarBar
        val showing = actionBar.decorToolbar.toolbar.isOverflowMenuShowing()
        val callback: Window.Callback = actionBar.windowCallback
        if (showing) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * The branch is chosen by kind alone: 6, 8, 17, 18 and 19 each have their own request, and any
     * other kind is handled as a location settings check. Each branch casts componentClient,
     * taskSource and target to the types it needs.
     */
    override fun accept(
        componentClient: Any?,
        taskSource: Any?
    ) {
        when (kind) {
            6 -> {
                val client = componentClient as TelemetryGmsClient
                val completion = taskSource as TaskCompletion
                val proxy = client.getService() as TelemetryServiceProxy
                val parcel = proxy.obtainParcel()
                ParcelCodec.writeParcelable(parcel, target as TelemetryData?)
                try {
                    // The call is one-way. The parcel is recycled even if the call throws, but the
                    // completion is only set when the call returns normally.
                    proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
                } finally {
                    parcel.recycle()
                }
                completion.setResult(null)
            }
            8 -> {
                val client = componentClient as ModuleInstallGmsClient
                val completion = taskSource as TaskCompletion?
                val callback = ModuleInstallStatusCallback(1, completion)
                val proxy = client.getService() as ModuleInstallService
                val parcel = proxy.obtainParcel()
                ParcelCodec.writeBinder(parcel, callback)
                ParcelCodec.writeParcelable(parcel, target as ApiFeatureRequest?)
                parcel.writeStrongBinder(null)
                proxy.transactRemote(2, parcel)
            }
            17 -> {
                val completion = taskSource as TaskCompletion?
                val client = componentClient as LocationBaseClient
                val statusCallback = TaskStatusCallback(completion)
                val pendingIntent = target as PendingIntent?
                Checks.checkNotNull(pendingIntent, "PendingIntent must be specified.")
                val binderCallback = com.google.android.gms.internal.auth.J0_2(statusCallback)
                val proxy = client.getService() as LocationServiceProxy
                val parcel = proxy.obtainRequest()
                ParcelUtil.writeParcelable(parcel, pendingIntent)
                parcel.writeStrongBinder(binderCallback)
                proxy.transactOneway(69, parcel)
            }
            18 -> {
                val completion = taskSource as TaskCompletion?
                (componentClient as FusedLocationClient).setMockLocation(target as Location?, completion)
            }
            19 -> {
                val completion = taskSource as TaskCompletion?
                val client = componentClient as FusedLocationClient?
                val key = (target as ListenerRef).key as ListenerKey?
                if (key != null) {
                    client!!.removeLocationUpdates(key, completion)
                }
            }
            else -> {
                val completion = taskSource as TaskCompletion?
                val client = componentClient as FusedLocationClient
                val settingsRequest = target as LocationSettingsRequest?
                Checks.checkArgument("locationSettingsRequest can't be null", settingsRequest != null)
                val proxy = client.getService() as LocationServiceProxy
                val callback: SettingsCallback = SettingsCallbackStub(0, completion)
                val parcel = proxy.obtainRequest()
                ParcelUtil.writeParcelable(parcel, settingsRequest)
                parcel.writeStrongBinder(callback.asBinder())
                // The null string is written last, after the request and the callback binder.
                parcel.writeString(null)
                proxy.transactOneway(63, parcel)
            }
        }
    }

    /**
     * The listener argument is ignored; only the holder inside the CallbackTransport target is
     * cleared.
     */
    override fun notifyListener(listener: Any?) {
        (target as CallbackTransport).holder.clear()
    }

    /**
     * Copies the whole stream into the file through a 64 KiB buffer borrowed from the pool. For
     * example, a 150000-byte stream read in full chunks takes writes of 65536, 65536 and 18928
     * bytes before read returns -1. It returns true only when every write and the close succeed.
     */
    override fun encode(
        data: Any?,
        file: File?,
        options: Options?
    ): Boolean {
        val stream = data as InputStream
        val pool = target as ByteArrayPool
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            // Only IOException is caught, so any other exception propagates after the finally
            // block has returned the buffer.
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try means a failed close counts as a failed encode. The later
            // close in finally has no effect on a stream that is already closed.
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                    // Closing again after a failure is best effort.
                }
            }
            // The buffer goes back to the pool on every path. The input stream is not closed here,
            // so the caller still owns it.
            pool.put(buffer)
        }
        return success
    }

    /**
     * Builds a click event at the last tap point and marks it as a polyline press. The view looked
     * up for the polyline may be null when the polyline has no entry in polylineViews, and the
     * event is pushed anyway.
     */
    override fun onPolylineClick(polyline: PolylineWrapper?) {
        val mapView = target as MapHostView
        val map: WritableMap = mapView.createClickEvent(mapView.tapPoint)
        map.putString("action", "polyline-press")
        val view = mapView.polylineViews.get(polyline) as View?
        mapView.eventManager.pushEvent(mapView.reactContext, view, "onPress", map)
    }

    /**
     * The cast to RemoteListenerProxy happens outside the RemoteException handler's reach for
     * casting errors, so only failures of the transaction itself are swallowed.
     */
    override fun sendRemoteEvent() {
        val listener = target as RemoteListener
        try {
            val proxy = listener as RemoteListenerProxy
            val parcel = proxy.obtainTokenParcel()
            try {
                proxy.remote.transact(2, parcel, null, IBinder.FLAG_ONEWAY)
            } finally {
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // A failed one-way call is ignored.
        }
    }

    /**
     * The tracker count is decreased before recycling. The bitmap is recycled even if decrease
     * throws.
     */
    override fun release(value: Any?) {
        val bitmap = value as Bitmap
        try {
            (target as BitmapTracker).decrease(bitmap)
        } finally {
            bitmap.recycle()
        }
    }

    /**
     * Acts only when the insets differ from the stored field B. In that case insets must be
     * non-null, or the !! throws. The same insets object is returned either way.
     */
    override fun g(
        view: View?,
        insets: L0_2?
    ): L0_2? {

        val coordinatorLayout = target as CoordinatorLayout

        if (!ObjectChecks.areEqual(coordinatorLayout.B, insets)) {
            coordinatorLayout.B = insets
            coordinatorLayout.C_3 = insets!!.d() > 0
            // Drawing is skipped only when C_3 is false and the layout has no background.
            coordinatorLayout.setWillNotDraw(
                !coordinatorLayout.C_3 && coordinatorLayout.getBackground() == null
            )

            val insetsImpl = insets.a
            if (!insetsImpl.m()) {
                val childCount = coordinatorLayout.getChildCount()
                for (i in 0 until childCount) {
                    val child = coordinatorLayout.getChildAt(i)
                    val viewMap: WeakHashMap<*, *> = a0_2.a
                    if (H_2.b(child)) {
                        val behavior = (child.layoutParams as ChildLayoutParams).behavior
                        if (behavior != null && insetsImpl.m()) {
                            break
                        }
                    }
                }
            }
            // A new layout pass is requested only when the stored insets changed.
            coordinatorLayout.requestLayout()
        }

        return insets
    }


    /**
     * Set once by the constructor, but mutable, so a caller can swap the object the callbacks work
     * on.
     */
    @JvmField var target: Any? = null
    /**
     * Fixed at construction. Only accept reads it.
     */
    @JvmField val kind: Int

    constructor(kind: Int, target: Any?) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind 8, so accept sends the request as a module install call. The request becomes
     * target, and the client argument is not stored.
     */
    constructor(client: ModuleInstallApiClient?, request: ApiFeatureRequest?) {
        kind = 8
        target = request
    }
    constructor(context: Context?) {
        kind = 14
        target = M1_2(context,24)
    }
    /**
     * Kind 10 uses SystemDefault.INSTANCE and kind 15 leaves target null. Every other kind gets a
     * new ConnectionPoolImpl built on TaskScheduler.INSTANCE with minutes as the unit.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> target = SystemDefault.INSTANCE
            15 -> {}
            else -> target = ConnectionPoolImpl(TaskScheduler.INSTANCE, TimeUnit.MINUTES)
        }
    }
    /**
     * The pool has no core threads and no upper bound, and a thread is kept for 60 idle seconds.
     * The SynchronousQueue hands each task straight to a thread, so a new thread is started
     * whenever none is idle.
     */
    constructor(threadFactory: androidx.work.a_2) {
        kind = 11
        target = ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory
        )
    }
}
