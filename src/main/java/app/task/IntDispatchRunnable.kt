/*
 * Runs one small action chosen by kind, each taking an int value and a target. The actions are a
 * typeface-failure callback, static calls into React Native and camera classes, and, for any other
 * kind, choosing navigation-bar appearance from a colour. The secondary constructor fixes kind to
 * 1 for a ReactRoot target.
 */
package app.task

import common.InsetsAppearance

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window

import androidx.core.view.N0_2
import androidx.core.view.O0_2

import com.facebook.react.ReactInstanceManager
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.uimanager.ReactRoot
import com.facebook.react.uimanager.ViewManagerRegistry
import com.mrousavy.camera.frameprocessor.VisionCameraProxy

import java.lang.ref.WeakReference

class IntDispatchRunnable(val value: Int, val kind: Int, val target: Any?) : Runnable {
    constructor(value: Int, root: ReactRoot?) : this(value, 1, root)
    override fun run() {
        when(kind) {
            0 -> (target as TypefaceHolder).onTypefaceFailed(value)
            1 -> ReactInstanceManager.e(value, target as ReactRoot?)
            2 -> ReactHostImpl.M(target as WeakReference<*>?, value)
            3 -> ViewManagerRegistry.a(target as ArrayList<*>?, value)
            4 -> (target as VisionCameraProxy).a(value).frameProcessor = null
            else -> {
                val window: Window = target as Window
                val decorView: View = window.decorView
                // The weights sum to 1, so white gives 255/255 = 1, 1 − 1 = 0 < 0.5 and light
                // bars; pure red gives 0.299, so 0.701 and no light bars.
                val controller: InsetsAppearance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) O0_2(
                    window
                ) else N0_2(window, decorView)

                // light bars when the perceived luminance of the colour is above one half
                controller.setLightNavigationBars(
                    1 - (
                            0.114 * Color.blue(value) +
                                    (0.587 * Color.green(value) +
                                    0.299 * Color.red(value))
                            ) / 255 < 0.5
                )
            }
        }
    }
}
