/*
 * Runs one of many unrelated deferred actions chosen by the integer kind, casting the shared
 * target to the type that kind expects. A mismatched kind and target is not caught at
 * construction; it fails with a cast error only when run() executes. Instances are handed to
 * threads, handlers, executors or views. Some kinds keep a loop going: kind 8 passes this same
 * instance on again after each step, kind 25 submits a new kind-25 runnable while its target
 * reports more work, and kind 28 posts the runnable held by its target every 40 ms. Any kind
 * outside 0 to 28 falls to the background timer branch.
 */
package app.worker

import B4.b6_2

import K4.L_2
import K4.P_2
import K4.S_2
import K4.a1_2
import K4.b1_2
import K4.c0_2
import K4.d0_2
import K4.e1_2
import K4.f1_2
import K4.i1_2
import K4.n1_2
import K4.p1_2
import K4.q1_2
import K4.r0_2
import K4.t0_2
import K4.u1_2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.B0_2
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.X_2
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.RNAppleAuthentication.SignInWithAppleService.AuthenticationAttempt
import com.facebook.imagepipeline.producers.U_2
import com.facebook.react.bridge.Callback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ocetnik.timer.BackgroundTimerModule

import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.Executor

/**
 * Runs one of several deferred callbacks, selected by [kind], against [target].
 */
class ActionRunnable(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : Runnable {

    /**
     * Leaves target null. Kind 10 is the only branch that never reads target, so any other kind
     * built this way needs target assigned before run().
     */
    constructor(kind: Int) : this(kind, null)

    /**
     * Fixes kind 2. The Boolean is neither stored nor read.
     */
    constructor(target: L_2, index: Boolean) : this(2, target)

    /**
     * Fixes kind 4. params is neither stored nor read.
     */
    constructor(target: n1_2, params: p1_2) : this(4, target)

    /**
     * Each branch reads target through its own cast. Exceptions a branch does not catch propagate
     * to whichever thread, looper or executor runs this.
     */
    override fun run() {
        when (kind) {
            // The ThreadLocal is set only for the thread that executes this runnable, so which
            // executor runs kind 0 decides where the flag becomes true.
            0 -> ((this.target as Z2.a_2).e as ThreadLocal<Boolean>).set(true)
            1 -> {
                val t = this.target as H2.b_2
                // Swap the pending and processed lists under the lock, then drain outside of it.
                val filledList = synchronized(t.b) {
                    // After the swap, t.e holds the filled list and t.d receives the list that was
                    // previously in t.e.
                    val emptyList = t.e as ArrayList<*>
                    val pending = t.d as ArrayList<*>
                    t.e = pending
                    t.d = emptyList
                    pending
                }

                // filledList is the same object now stored in t.e. The loop indexes t.e with a
                // size taken once before iterating, then t.e is cleared so it can be swapped back
                // in next time.
                val listSize: Int = filledList.size
                for (i in 0 until listSize) {
                    ((t.e as ArrayList<*>)[i] as I2.c_2).n()
                }
                (t.e as ArrayList<*>).clear()
            }
            2 -> {
                val t = this.target as L_2
                t.a.E()
            }
            3 -> {
                val t = this.target as e1_2
                val t2 = t.c
                (t2.c as b1_2).s()
                val service = t2.c as b1_2
                service.d().C.d("Application going to the background")
                service.q().J.a(true)
                service.s()
                // service.e is set before the tracker work, so it is true even when that work is
                // skipped.
                service.e = true
                val owner = service.b as d0_2
                // When owner.g.H() is true the tracker calls are skipped, but the closing log with
                // t.a still runs.
                if (!owner.g.H()) {
                    // The flag only changes the order of the two tracker calls. When enabled,
                    // tracker.a(false, false, time) runs first and tracker.c.a() second; otherwise
                    // the order is reversed.
                    val flagEnabled = owner.g.E(null, K4.q_2.G0)
                    val time = t.b
                    val tracker: f1_2 = service.g
                    if (flagEnabled) {
                        tracker.a(false, false, time)
                        tracker.c.a()
                    } else {
                        tracker.c.a()
                        tracker.a(false, false, time)
                    }
                }
                service.d().B.c(t.a, "Application backgrounded at: timestamp_millis")
            }
            4 -> {
                val t = this.target as n1_2
                t.f().s()
                // Each component is built with t, has x() called on it, and is then stored in its
                // field on t. Later components are created after earlier ones are stored, so this
                // order matters if a constructor reads t.
                t.w = S_2(t)
                val store = K4.g_2(t)
                store.x()
                t.c = store
                val holder = t.P()
                val value = t.a
                h4.B_2.j(value)
                holder.e = value
                val settings = a1_2(t)
                settings.x()
                t.i = settings
                val uploadComponent = u1_2(t)
                uploadComponent.x()
                t.f = uploadComponent
                val nextUploadComponent = K4.G_2(t, 1)
                nextUploadComponent.x()
                t.h = nextUploadComponent
                val lastUploadComponent = i1_2(t)
                lastUploadComponent.x()
                t.e = lastUploadComponent
                t.d = L_2(t)
                // A mismatch between t.G and t.H is only logged. Start-up continues and t.B still
                // becomes true.
                if (t.G != t.H) {
                    t.d().g.b(t.G, t.H, "Not all upload components initialized")
                }
                // t.B is set only after every component field above has been assigned.
                t.B = true
                t.f().s()
                val firstStore = t.c
                n1_2.m(firstStore)
                firstStore.w0()
                val secondStore = t.c
                n1_2.m(secondStore)
                secondStore.s()
                secondStore.w()
                // Stale trigger rows are pruned only when secondStore.b0() is true and the
                // threshold read from f0 is non-zero.
                if (secondStore.b0()) {
                    val f0 = K4.q_2.f0
                    if ((f0.a(null) as Long) != 0L) {
                        val database: SQLiteDatabase = secondStore.z()
                        // Deletes rows whose timestamp is more than the threshold away from now in
                        // either direction. With now 10000 and threshold 3000, rows at 6000 and
                        // 14000 are deleted, while a row at 8000 is kept.
                        val delete = database.delete(
                            "trigger_uris",
                            "abs(timestamp_millis - ?) > cast(? as integer)",
                            arrayOf(System.currentTimeMillis().toString(), "${f0.a(null)}")
                        )
                        // delete() returns the number of rows removed, so nothing is logged when
                        // no row matched.
                        if (delete > 0) {
                            secondStore.d().D.c(delete, "Deleted stale trigger uris. rowsDeleted")
                        }
                    }
                }
                // The preference is seeded with the current time only while it still reads 0, so
                // an existing value is never overwritten.
                if (t.i.h.a() == 0L) {
                    val preference: P_2 = t.i.h
                    preference.b(System.currentTimeMillis())
                }
                // t.E() runs last, after the components, the store cleanup and the preference are
                // in place.
                t.E()
            }
            5 -> {
                val t = this.target as d0_2
                val eligibility: q1_2 = t.A
                d0_2.g(eligibility)
                eligibility.s()
                // Only an A0() result of exactly 1 counts as eligible. Every other value takes the
                // logging path.
                if (eligibility.A0() == 1L) {
                    val triggerTarget: t0_2 = t.E
                    d0_2.h(triggerTarget)
                    // Trigger registration runs on a new thread through c0_2 kind 3, not on the
                    // thread running this.
                    val task = c0_2(3)
                    task.b = triggerTarget
                    Thread(task).start()
                } else {
                    val logger = t.i
                    d0_2.i(logger)
                    logger.v.d("registerTrigger called but app not eligible")
                }
            }
            6 -> {
                val t = this.target as N4.a_2
                synchronized(t.a) {
                    // Everything runs under lock t.a, so the check, the release and the recheck
                    // cannot interleave with other users of that lock.
                    if (t.b()) {
                        Log.e("WakeLock", "${t.j} ** IS FORCE-RELEASED ON TIMEOUT **")
                        t.d()
                        // t.b() is checked again after t.d(), because one release call may leave
                        // it true. Only then is t.c forced to 1 before t.e().
                        if (t.b()) {
                            t.c = 1
                            t.e()
                        }
                    }
                }
            }
            7 -> {
                val t = this.target as O4.o_2
                synchronized(t.c) {
                    // The listener is read and invoked while holding t.c. A null listener means
                    // this run does nothing.
                    val listener = t.d as O4.d_2?
                    if (listener != null) {
                        listener.c()
                    }
                }
            }
            8 -> {
                val t = this.target as R.g_2
                // t.D acts as the running flag. Once cleared, pending runs return immediately and
                // the loop stops.
                if (!t.D) {
                    return
                }
                val scroller = t.a
                // t.B marks the first step. It resets the scroller's start and last times to now,
                // sets g to -1 so no stop time is pending, and sets h to 0.5.
                if (t.B) {
                    t.B = false
                    val startTime = AnimationUtils.currentAnimationTimeMillis()
                    scroller.e = startTime
                    scroller.g = -1L
                    scroller.f = startTime
                    scroller.h = 0.5f
                }
                // Stops when a stop time has been set and g + i has passed, or when t.e() reports
                // false. Either way t.D is cleared.
                if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !t.e()) {
                    t.D = false
                    return
                }
                val view = t.c
                // Sends one ACTION_CANCEL to the view so it drops any touch it is tracking.
                if (t.C) {
                    t.C = false
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val motionEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                    view.onTouchEvent(motionEvent)
                    motionEvent.recycle()
                }
                // scroller.f is 0 only if the start block never ran, so this guards a step taken
                // without a start.
                if (scroller.f == 0L) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                }
                val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                val a: Float = scroller.a(currentAnimationTimeMillis)
                // elapsed is measured from the previous step, and scroller.f is moved to now so
                // the next step measures only its own interval.
                val elapsed = currentAnimationTimeMillis - scroller.f
                scroller.f = currentAnimationTimeMillis
                // The factor 4a - 4a² is 0 at a = 0 and a = 1, and peaks at 1 when a = 0.5. With a
                // = 0.5, elapsed = 16 and d = 2, delta is 32. With a = 0.25 the factor drops to
                // 0.75.
                val delta: Int = (elapsed * (a * 4.0f + -4.0f * a * a) * scroller.d).toInt()
                R.h.b(t.F, delta)
                // This same instance is passed on, so the next step reuses the kind-8 state on t.
                androidx.core.view.H_2.m(view, this)
            }
            9 -> {
                val t = this.target as ConstraintTrackingWorker

                var className: String? = null
                // A non-String value under the key is treated the same as a missing one.
                val value: Any? = t.inputData.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                if (value is String) {
                    className = value
                }

                // An empty or missing class name completes t.d with k_2, the same outcome used
                // whenever no delegate can be built or found.
                if (TextUtils.isEmpty(className)) {
                    androidx.work.o_2.d()
                        .c(ConstraintTrackingWorker.f, "No worker to delegate to.")
                    t.d.j(androidx.work.k_2())
                } else {
                    // The delegate is created through the worker factory and stored in t.e, which
                    // the code below both checks and starts.
                    t.e =
                        t.workerFactory.a(t.applicationContext, className, t.a)
                    if (t.e == null) {
                        androidx.work.o_2.d()
                            .b(ConstraintTrackingWorker.f, "No worker to delegate to.")
                        t.d.j(androidx.work.k_2())
                    } else {
                        // The work spec is looked up by this worker's id. If there is none, the
                        // work completes with k_2 without checking constraints.
                        val workSpec = G0.k_2.a(t.applicationContext).c.n()
                            .l(t.id.toString())
                        if (workSpec == null) {
                            t.d.j(androidx.work.k_2())
                        } else {
                            val constraintsTracker = K0.c_2(
                                t.applicationContext,
                                t.taskExecutor,
                                t
                            )
                            constraintsTracker.b(Collections.singletonList(workSpec))
                            // Constraints are checked for this id only, after constraintsTracker
                            // has been given the single spec.
                            if (constraintsTracker.a(t.id.toString())) {
                                androidx.work.o_2.d()
                                    .b(
                                        ConstraintTrackingWorker.f,
                                        w.e_2.b("Constraints met for delegate ", className)
                                    )
                                try {
                                    // The delegate's future gets a listener on the background
                                    // executor, so completion is handled there rather than on this
                                    // thread.
                                    val delegateFuture = t.e.startWork()
                                    delegateFuture.a(
                                        P0.i_2(t, delegateFuture, 1, false),
                                        t.backgroundExecutor
                                    )
                                } catch (e: Throwable) {
                                    val tag = ConstraintTrackingWorker.f
                                    androidx.work.o_2.d()
                                        .b(
                                            tag,
                                            m0.a_2.g("Delegated worker ", className, " threw exception in startWork."),
                                            arrayOf(e)
                                        )
                                    // Under lock t.b, t.c decides the outcome after a delegate
                                    // throws: l_2 goes with the retry log, and k_2 is used
                                    // otherwise.
                                    synchronized(t.b) {
                                        if (t.c) {
                                            androidx.work.o_2.d()
                                                .b(
                                                    tag,
                                                    "Constraints were unmet, Retrying."
                                                )
                                            t.d.j(androidx.work.l_2())
                                        } else {
                                            t.d.j(androidx.work.k_2())
                                        }
                                    }
                                }
                            } else {
                                androidx.work.o_2.d().b(
                                    ConstraintTrackingWorker.f,
                                    m0.a_2.g("Constraints not met for delegate ", className, ". Requesting retry.")
                                )
                                // Unmet constraints complete with l_2, the outcome paired with the
                                // retry log.
                                t.d.j(androidx.work.l_2())
                            }
                        }
                    }
                }
            }
            10 -> {
                // Only logs. Kind 10 reads no target.
                Log.d("RNInstallReferrerClient", "InstallReferrerService disconnected")
            }
            11 -> {
                val t = this.target as c4.k_2
                val authorizationRequest = t.c as V0.j_2
                // Every query parameter except the nonce is always appended, with response_mode
                // fixed to form_post.
                val builder: Uri.Builder = Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
                builder.appendQueryParameter("client_id", authorizationRequest.a)
                val redirectUri = authorizationRequest.b
                builder.appendQueryParameter("redirect_uri", redirectUri)
                builder.appendQueryParameter("response_type", authorizationRequest.d)
                builder.appendQueryParameter("scope", authorizationRequest.c)
                builder.appendQueryParameter("response_mode", "form_post")
                val state = authorizationRequest.e
                builder.appendQueryParameter("state", state)
                val nonce = authorizationRequest.g
                // The nonce is appended only when kotlin.text.r_2.g returns false for it.
                if (!kotlin.text.r_2.g(nonce)) {
                    builder.appendQueryParameter("nonce", nonce)
                }
                val url: String = builder.build().toString()
                // The attempt carries the built URL, redirect URI and state together, so the
                // dialog has all three.
                val authenticationAttempt = AuthenticationAttempt(
                    url,
                    redirectUri,
                    state
                )
                val dialog = W0.c_2()
                val arguments = Bundle()
                arguments.putParcelable("authenticationAttempt", authenticationAttempt)
                dialog.setArguments(arguments)
                // The dialog's callback is assigned before show(), so it is already set when the
                // dialog starts.
                dialog.b = t.d as U.q_2

                // \$ escapes the dollar sign, so the literal text "$id" is part of the tag rather
                // than an interpolated value.
                val fragmentTag: String = "SignInWithAppleButton-\$id-SignInWebViewDialogFragment"
                dialog.show(t.b as X_2, fragmentTag)
            }
            12 -> {
                val t = this.target as V4.c_2
                // t.c is reset before the checks, even when neither branch below runs.
                t.c = false
                val behavior = t.e as BottomSheetBehavior<*>
                val dragHelper = behavior.K
                // While dragHelper.g() is true, t.d(t.b) is called again. Otherwise B(t.b) runs
                // only while the sheet is settling.
                if (dragHelper != null && dragHelper.g()) {
                    t.d(t.b)
                } else if (behavior.J == BottomSheetBehavior.STATE_SETTLING) {
                    behavior.B(t.b)
                }
            }
            13 -> {
                val t = this.target as X0.d_2
                // The timeout error is reported before t.d() runs.
                t.b.onLocationError(t, X0.b_2.TIMEOUT, null)
                t.d()
            }
            14 -> {
                val t = this.target as androidx.activity.g_2
                try {
                    // An IllegalStateException is swallowed only when its message exactly matches
                    // the text below. Any other message, including a null one, is rethrown.
                    androidx.activity.g_2.`access$001`(t)
                } catch (ex: IllegalStateException) {
                    val message: String? = ex.message
                    if (TextUtils.equals(
                            message,
                            "Can not perform this action after onSaveInstanceState"
                        )
                    ) {
                        return
                    }
                    throw ex
                }
            }
            15 -> {
                val t = this.target as B0_2
                // Clearing t.A before drawableStateChanged() makes the refreshed state no longer
                // reflect it.
                t.A = null
                t.drawableStateChanged()
            }
            16 -> {
                val t = this.target as Toolbar
                t.v()
            }
            17 -> {
                val t = this.target as androidx.customview.widget.g_2
                // Calls p with 0.
                t.p(0)
            }
            18 -> {
                val t = this.target as androidx.drawerlayout.widget.f_2
                // For a left drawer, peekLeft is range minus the drawer width. Width 300 and range
                // 20 give -280, so a drawer at -300 moves to -280. For a right drawer in a
                // 1080-wide layout, peekLeft is 1060, so a drawer at 1080 moves there.
                val range: Int = t.b.o
                val gravity = t.a
                val isStart = gravity == Gravity.LEFT
                val drawerLayout = t.d
                val drawer: View?
                val peekLeft: Int
                if (isStart) {
                    drawer = drawerLayout.findDrawerWithGravity(Gravity.LEFT)
                    // With no left drawer, peekLeft is just range, but it goes unused because the
                    // drawer null check below fails.
                    peekLeft = (if (drawer != null) -drawer.width else 0) + range
                } else {
                    drawer = drawerLayout.findDrawerWithGravity(Gravity.RIGHT)
                    peekLeft = drawerLayout.width - range
                }

                // The drawer moves only if it is further out than the peek position and it is
                // unlocked.
                if (drawer != null && (isStart && drawer.left < peekLeft || !isStart && drawer.left > peekLeft) &&
                    drawerLayout.getDrawerLockMode(drawer) == DrawerLayout.LOCK_MODE_UNLOCKED
                ) {
                    val drawerParams = drawer.layoutParams as androidx.drawerlayout.widget.e_2
                    t.b.s(drawer, peekLeft, drawer.top)
                    // The drawer's layout params get c set to true once it has been moved to the
                    // peek position.
                    drawerParams.c = true
                    drawerLayout.invalidate()
                    // Only the drawer on the opposite side is closed, and only when one exists.
                    val otherDrawer: View? =
                        drawerLayout.findDrawerWithGravity(
                            if (gravity == Gravity.LEFT) Gravity.RIGHT else Gravity.LEFT
                        )
                    if (otherDrawer != null) {
                        drawerLayout.closeDrawer(otherDrawer)
                    }
                    // Child touches are cancelled, so views under the peeking drawer stop tracking
                    // the current gesture.
                    drawerLayout.cancelChildViewTouch()
                }
            }
            19 -> {
                val t = this.target as androidx.lifecycle.A_2<Any?>
                // t.f is read and reset to the sentinel A_2.k atomically under t.a. The value is
                // then delivered through t.i outside the lock.
                val pending: Any? = synchronized(t.a) {
                    val value: Any? = t.f
                    t.f = androidx.lifecycle.A_2.k
                    value
                }
                t.i(pending)
            }
            20 -> {
                val t = this.target as androidx.lifecycle.G_2
                val i: Int = t.b
                val registry = t.f
                // When t.b is 0, t.c is set before the second check. If t.a is also 0, ON_PAUSE
                // and then ON_STOP are both dispatched in one run.
                if (i == 0) {
                    t.c = true
                    registry.e(androidx.lifecycle.m_2.ON_PAUSE)
                }
                if ((t.a == 0 && t.c)) {
                    registry.e(androidx.lifecycle.m_2.ON_STOP)
                    t.d = true
                }
            }
            21 -> {
                val t = this.target as ViewPager
                // The idle scroll state is set before repopulating.
                t.setScrollState(ViewPager.SCROLL_STATE_IDLE)
                t.populate()
            }
            22 -> {
                val t = this.target as View
                (t.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    t,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            23 -> {
                val t = this.target as com.agontuk.RNFusedLocation.b_2
                // The timeout error is reported before location updates for t.i are removed.
                t.c.onLocationError(
                    t, X0.b_2.TIMEOUT, null
                )
                t.b.removeLocationUpdates(t.i)
            }
            24 -> {
                val t = this.target as com.bumptech.glide.m_2
                t.c.b(
                    t
                )
            }
            25 -> {
                val t = this.target as U_2
                var status = 0
                // The pending value and status are taken, and g and i cleared, in one block locked
                // on t, so a new value set afterwards is not lost.
                val pending = synchronized(t) {
                    val current = t.g
                    status = t.h
                    t.g = null
                    t.i = false
                    current
                }
                // Processing happens outside the lock and only when A(pending) is true. The
                // finally ensures n(pending) runs even if m throws.
                if (u2.b_2.A(pending)) {
                    try {
                        U_2.m(t, pending, status)
                    } finally {
                        u2.b_2.n(pending)
                    }
                }

                // j is cleared and q() is consulted under the same lock, so the decision to
                // reschedule sees a consistent state.
                val hasMoreWork: Boolean = synchronized(t) {
                    t.j = false
                    t.q()
                }
                // A new kind-25 runnable is submitted to the executor in t.k.d, not this instance.
                if (hasMoreWork) {
                    (t.k.d as Executor).execute(
                        ActionRunnable(25, t)
                    )
                }
            }
            26 -> {
                val t = this.target as r0_2
                synchronized(t) {
                    // t.c guards the timeout path, so the callback is invoked and updates are
                    // removed at most once. It is set to true only after both steps.
                    if (!t.c) {
                        (t.e as Callback).invoke(b6_2.a(3, "Location request timed out"))
                        (t.f as LocationManager).removeUpdates(t.j as X0.c_2)
                        r2.a_2.i(
                            "ReactNative",
                            "LocationModule: Location request timed out"
                        )
                        t.c = true
                    }
                }
            }
            27 -> {
                val t: View = this.target as com.solmevio.maps.B_2
                // EXACTLY specs with the view's current size, for example a width of 400, make
                // measure() keep that size. layout() then reuses the current bounds.
                val widthMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(
                    t.width,
                    View.MeasureSpec.EXACTLY
                )
                val heightMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(
                    t.height,
                    View.MeasureSpec.EXACTLY
                )
                t.measure(widthMeasureSpec, heightMeasureSpec)
                t.layout(t.left, t.top, t.right, t.bottom)
            }
            28 -> {
                val t = this.target as com.solmevio.maps.I
                val active = t.c as LinkedList<Any?>
                val finished = t.d as LinkedList<Any?>
                // Items with P false are collected into finished and the rest have e() called.
                // Removal waits until after the loop so the list is not changed while it is being
                // iterated.
                for (item in active) {
                    val marker = item as com.solmevio.maps.k_2
                    if (!marker.P) {
                        finished.add(marker)
                    } else {
                        marker.e()
                    }
                }
                if (finished.size > 0) {
                    active.removeAll(finished)
                    finished.clear()
                }
                // The runnable stored in t.e is posted again after 40 ms while any item remains.
                // Otherwise t.a is cleared, which ends the loop.
                if (active.size > 0) {
                    (t.b as Handler).postDelayed(t.e as ActionRunnable, 40L)
                } else {
                    t.a = false
                }
            }
            else -> {
                val t = this.target as BackgroundTimerModule
                // The timer module is passed together with the value BackgroundTimerModule.a
                // returns for it.
                BackgroundTimerModule.c(t, BackgroundTimerModule.a(t))
            }
        }
    }
}
