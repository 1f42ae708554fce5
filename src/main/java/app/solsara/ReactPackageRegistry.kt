/*
 * Supplies React Native with the native modules and view managers of one library group, chosen by
 * kind. Both methods switch on the same kind numbers, so a single instance pairs a library's
 * modules with its views, as kind 9 does for the camera and kind 13 for maps. Every call builds
 * new objects. A branch returns an empty list when its group has nothing of that sort. Kind 2 also
 * records the application context in ApplicationContextHolder the first time it runs.
 */
package app.solsara

import appcontext.ApplicationContextHolder

import android.util.Log

import com.BV.LinearGradient.LinearGradientManager
import com.RNAppleAuthentication.AppleAuthenticationAndroidModule
import com.agontuk.RNFusedLocation.RNFusedLocationModule
import com.airbnb.android.react.lottie.LottieAnimationViewManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.learnium.RNDeviceInfo.RNDeviceModule
import com.mrousavy.camera.CameraDevicesManager
import com.mrousavy.camera.CameraViewManager
import com.mrousavy.camera.CameraViewModule
import com.ninty.system.setting.SystemSetting
import com.ocetnik.timer.BackgroundTimerModule
import com.reactnativecommunity.netinfo.NetInfoModule
import com.reactnativefastshadow.FastShadowViewManager
import com.reactnativepagerview.LEGACY_PagerViewViewManager
import com.reactnativepagerview.PagerViewViewManager
import com.solmevio.maps.MapCalloutManager
import com.solmevio.maps.MapCircleManager
import com.solmevio.maps.MapGradientPolylineManager
import com.solmevio.maps.MapHeatmapManager
import com.solmevio.maps.MapLocalTileManager
import com.solmevio.maps.MapManager
import com.solmevio.maps.MapMarkerManager
import com.solmevio.maps.MapModule
import com.solmevio.maps.MapOverlayManager
import com.solmevio.maps.MapPolygonManager
import com.solmevio.maps.MapPolylineManager
import com.solmevio.maps.MapUrlTileManager
import com.solmevio.maps.MapWMSTileManager
import com.shopify.reactnative.flash_list.AutoLayoutViewManager
import com.shopify.reactnative.flash_list.CellContainerManager
import com.thebylito.navigationbarcolor.NavigationBarColorModule

import io.invertase.firebase.analytics.ReactNativeFirebaseAnalyticsModule
import io.invertase.firebase.app.ReactNativeFirebaseAppModule
import io.invertase.firebase.crashlytics.ReactNativeFirebaseCrashlyticsModule
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule
import io.invertase.firebase.utils.ReactNativeFirebaseUtilsModule

import java.util.Arrays
import java.util.Collections

import org.linusu.RNGetRandomValuesModule
import org.reactnative.maskedview.RNCMaskedViewManager
import org.wonday.orientation.OrientationModule

/**
 * Several React packages in one class; [kind] selects whose native modules and view managers are created.
 */
class ReactPackageRegistry(@JvmField val kind: Int) : ReactPackage {
    /**
     * The mutability of the returned list depends on the branch: mutableListOf gives a growable
     * list, Arrays.asList a fixed-size one, and emptyList or listOf read-only ones, so callers
     * must not rely on adding to the result.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return when (kind) {
            0 -> {
                val modules = mutableListOf<NativeModule>()

                // Modules are created fresh with this call's reactContext; nothing is cached
                // between calls.
                modules.add(ReactNativeFirebaseAnalyticsModule(reactContext))

                modules
            }

            1 -> {
                // Arrays.asList gives a fixed-size list; add or remove on it throw
                // UnsupportedOperationException.
                Arrays.asList<NativeModule>(RNGetRandomValuesModule(reactContext))
            }

            2 -> {
                // Only the first context is kept: once the holder is non-null, later calls leave
                // it unchanged, even with another ReactApplicationContext.
                if (ApplicationContextHolder.applicationContext == null) {
                    val applicationContext = reactContext.applicationContext
                    Log.d(
                        "ReactNativeFirebaseApp",
                        "received application context."
                    )
                    // The application-wide context is stored, not the React context passed in.
                    ApplicationContextHolder.applicationContext = applicationContext
                }

                val modules = mutableListOf<NativeModule>()

                modules.add(ReactNativeFirebaseAppModule(reactContext))
                modules.add(ReactNativeFirebaseUtilsModule(reactContext))

                modules
            }

            3 -> {
                // Kinds 3, 7 and 17 supply view managers only, so their module list is empty.
                Collections.emptyList()
            }

            4 -> {
                val modules = mutableListOf<NativeModule>()

                modules.add(ReactNativeFirebaseCrashlyticsModule(reactContext))

                modules
            }

            // Kind 5 returns empty lists from both methods.
            5 -> {
                Collections.emptyList()
            }

            6 -> {
                val modules = mutableListOf<NativeModule>()

                modules.add(RNDeviceModule(reactContext))

                modules
            }

            7 -> {
                Collections.emptyList()
            }

            8 -> {
                val modules = mutableListOf<NativeModule>()

                modules.add(AppleAuthenticationAndroidModule(reactContext))

                modules
            }

            9 -> {
                // Both camera objects are native modules here; the camera's view manager comes
                // from createViewManagers under the same kind.
                listOf(
                    CameraViewModule(reactContext),
                    CameraDevicesManager(reactContext),
                )
            }

            10 -> {
                Arrays.asList<NativeModule>(RNFusedLocationModule(reactContext))
            }

            11 -> {
                // Kinds 11, 18 and 19 contribute only view managers, so listOf with no arguments
                // gives an empty read-only list.
                listOf()
            }

            12 -> {
                val modules = mutableListOf<NativeModule>()

                modules.add(SystemSetting(reactContext))

                modules
            }

            13 -> {
                val modules = mutableListOf<NativeModule>()

                modules.add(MapModule(reactContext))

                modules
            }

            14 -> {
                val modules = mutableListOf<NativeModule>()

                modules.add(BackgroundTimerModule(reactContext))

                modules
            }

            15 -> {
                Arrays.asList<NativeModule>(NetInfoModule(reactContext))
            }

            16 -> {
                val modules = mutableListOf<NativeModule>()

                modules.add(ReactNativeFirebaseMessagingModule(reactContext))

                modules
            }

            17 -> {
                Collections.emptyList()
            }

            18 -> {
                listOf()
            }

            19 -> {
                listOf()
            }

            20 -> {
                // Kind 20 has a module but no view managers.
                Arrays.asList<NativeModule>(OrientationModule(reactContext))
            }

            else -> {
                // Any kind above 20 or below 0 gives the navigation bar color module.
                Arrays.asList<NativeModule>(
                    NavigationBarColorModule(reactContext),
                )
            }
        }
    }

    /**
     * Uses the same kind numbering as createNativeModules. A kind with modules there may have none
     * here, as kinds 0, 2 and 20 show.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return when (kind) {
            0 -> {
                Collections.emptyList()
            }

            1 -> {
                Collections.emptyList()
            }

            2 -> {
                Collections.emptyList()
            }

            3 -> {
                Arrays.asList<ViewManager<*, *>>(RNCMaskedViewManager())
            }

            4 -> {
                Collections.emptyList()
            }

            5 -> {
                Collections.emptyList()
            }

            6 -> {
                Collections.emptyList()
            }

            7 -> {
                // singletonList returns an immutable one-element list.
                Collections.singletonList<ViewManager<*, *>>(LinearGradientManager())
            }

            8 -> {
                Collections.emptyList()
            }

            9 -> {
                listOf(
                    CameraViewManager(),
                )
            }

            10 -> {
                Collections.emptyList()
            }

            11 -> {
                listOf(
                    LottieAnimationViewManager(),
                )
            }

            12 -> {
                Collections.emptyList()
            }

            13 -> {
                // One markerManager is both given to the map manager and added to the list below,
                // so the map and React Native's registry refer to the same instance.
                val manager = MapManager(reactContext)
                val markerManager = MapMarkerManager()

                manager.setMarkerManager(markerManager)

                // Twelve managers are registered. Most receive reactContext, while the marker,
                // callout and heatmap managers are built without it.
                val managers = mutableListOf<ViewManager<*, *>>()

                managers.add(manager)
                managers.add(markerManager)
                managers.add(MapCalloutManager())
                managers.add(MapPolylineManager(reactContext))
                managers.add(MapGradientPolylineManager(reactContext))
                managers.add(MapPolygonManager(reactContext))
                managers.add(MapCircleManager(reactContext))
                managers.add(MapUrlTileManager(reactContext))
                managers.add(MapWMSTileManager(reactContext))
                managers.add(MapLocalTileManager(reactContext))
                managers.add(MapOverlayManager(reactContext))
                managers.add(MapHeatmapManager())

                managers
            }

            14 -> {
                Collections.emptyList()
            }

            15 -> {
                Collections.emptyList()
            }

            16 -> {
                Collections.emptyList()
            }

            17 -> {
                Arrays.asList<ViewManager<*, *>>(FastShadowViewManager())
            }

            18 -> {
                // The current and legacy pager managers are registered together.
                listOf(
                    PagerViewViewManager(),
                    LEGACY_PagerViewViewManager(),
                )
            }

            19 -> {
                listOf(
                    AutoLayoutViewManager(),
                    CellContainerManager(),
                )
            }

            20 -> {
                // With no arguments Arrays.asList yields an empty fixed-size list, the same
                // contents as the other empty branches.
                Arrays.asList<ViewManager<*, *>>()
            }

            else -> {
                // The fallback kind, which supplies the navigation bar module, has no view
                // managers.
                Collections.emptyList()
            }
        }
    }
}
