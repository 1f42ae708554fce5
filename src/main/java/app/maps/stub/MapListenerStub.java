/*
 * Receives Binder calls for twenty-one Google Maps callback interfaces and turns each into a call
 * on a local object or a React Native event pushed or dispatched from a MapView. A constructor
 * fixes the interface descriptor and a kind number, and onTransact switches on that kind, reads
 * the arguments from the incoming Parcel, runs the target and writes the reply. The map-ready
 * branch is the hub: it builds five registry and record pairs on the view, applies the starting
 * camera and style, sends onMapReady and registers more instances of this class as click,
 * location, camera and load listeners. The camera start, move and idle branches share fields on
 * the view, so the reason stored at move start decides how later region events are flagged and
 * whether idle events go out at all.
 */
package app.maps.stub;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import camera.CameraMoveStartedListener;

import collections.CircleRecord;
import collections.CircleRegistry;
import collections.GroundOverlayRecord;
import collections.MarkerRecord;
import collections.PolygonRecord;
import collections.PolylineRecord;

import com.agontuk.RNFusedLocation.a_2;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.internal.auth.j_2;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.reactnativecommunity.geolocation.m_2;
import com.solmevio.maps.A_2;
import com.solmevio.maps.MapManager;
import com.solmevio.maps.MapView;
import com.solmevio.maps.RegionChangeEvent;
import com.solmevio.maps.v_2;
import com.solmevio.maps.w_2;
import com.solmevio.maps.x_2;
import com.solmevio.maps.z_2;

import delegate.LocationChangeListener;
import delegate.MapDelegate;

import dynamic.WrappedValue;
import dynamic.WrapperFactory;

import geo.LocationSourceDelegate;

import handlers.CameraMoveListener;
import handlers.LocationForwarder;

import internal.RemoteCallProxy;
import internal.StubBase;
import internal.ToleranceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import model.CircleWrapper;
import model.GroundOverlayWrapper;
import model.IndoorBuildingWrapper;
import model.IndoorLevelWrapper;
import model.MarkerWrapper;
import model.PolygonWrapper;
import model.PolylineWrapper;

import proxy.CircleDelegate;
import proxy.CircleDelegateProxy;
import proxy.GroundOverlayDelegate;
import proxy.GroundOverlayProxy;
import proxy.IndoorBuildingDelegate;
import proxy.IndoorBuildingProxy;
import proxy.MarkerDelegate;
import proxy.MarkerDelegateStub;
import proxy.ParcelUtil;
import proxy.PolygonDelegate;
import proxy.PolygonDelegateProxy;
import proxy.PolylineDelegate;
import proxy.PolylineDelegateProxy;

import runtime.RemoteExceptionWrapper;

import tasks.TaskSuccessListener;

/**
 * Binder stub whose behaviour is chosen per instance by kind rather than by subclass. Every branch
 * that returns true writes writeNoException before any result value, so the caller can always read
 * the exception header first. A branch that casts target to the wrong type throws
 * ClassCastException, so each constructor must receive an object that the matching branch can
 * cast.
 */
public final class MapListenerStub extends StubBase {

    // Selects which listener interface this stub serves in onTransact.
    public final int kind;

    // Object that receives the incoming calls.
    public final Object target;

    /**
     * Dispatches on kind first and then on the transaction code; a code the current kind does not
     * handle returns false without writing to reply. Arguments are read in the order the remote
     * side wrote them, and ParcelUtil.enforceNoDataAvail is called after the last read and before
     * the target runs.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Shared scratch for the delegate resolved from an incoming binder; because it starts
        // null, a null binder leaves a null delegate that is then wrapped or forwarded unchanged.
        Object remote = null;
        Object listener = this.target;
        switch (this.kind) {
            case 0:
                if (code != 1) {
                    return false;
                }
                // The marker binder becomes a delegate through MarkerDelegateStub.asInterface and
                // is wrapped in MarkerWrapper before the listener sees it.
                MarkerDelegate clickedMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                boolean handled = ((MarkerClickListener) listener).onMarkerClick(new MarkerWrapper(clickedMarker));
                reply.writeNoException();
                // The listener's boolean goes back as an int after the header, 1 when the click
                // was handled and 0 otherwise.
                reply.writeInt(handled ? 1 : 0);
                return true;
            case 1:
                if (code != 1) {
                    return false;
                }
                // The pressed point arrives as a LatLng parcelable rather than a binder, so it is
                // rebuilt with the LatLng CREATOR.
                LatLng longPressPoint = (LatLng) ParcelUtil.createParcelable(data, LatLng.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                z_2 longClickListener = (z_2) listener;
                MapView longPressView = longClickListener.b;
                // The view's p builds the event map from the point; only the action string tells
                // it apart from the default branch's press event.
                WritableNativeMap longPressEvent = longPressView.p(longPressPoint);
                longPressEvent.putString("action", "long-press");
                longPressView.f0.pushEvent(longPressView.j0, longClickListener.a, "onLongPress", longPressEvent);
                reply.writeNoException();
                return true;
            case 2:
                if (code != 1) {
                    return false;
                }
                // Resolves the map delegate: queryLocalInterface returns the object itself when
                // the binder lives in this process with that descriptor, otherwise a MapDelegate
                // proxy is built over the binder, so the rest of the branch works through one type
                // either way.
                IBinder mapBinder = data.readStrongBinder();
                if (mapBinder == null) {
                    remote = null;
                } else {
                    IInterface mapLocal = mapBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    remote = mapLocal instanceof MapDelegate ? (MapDelegate) mapLocal : new MapDelegate(mapBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 6);
                }
                ParcelUtil.enforceNoDataAvail(data);
                m_2 readyMap = new m_2((MapDelegate) remote);
                MapView readyView = (MapView) listener;
                // Setup runs only while the view's i0 flag is false; when it is true the call is
                // still acknowledged below, but nothing on the view changes.
                if (!readyView.i0) {
                    readyView.b = readyMap;
                    // Each CircleRegistry is bound to the same map with its own number (2, 4, 3, 0
                    // and 1) and paired with a record; the records exist before the listener
                    // fields on them are assigned further down.
                    CircleRegistry markerManager = readyView.c = new CircleRegistry(readyMap, 2);
                    readyView.d = new MarkerRecord(markerManager);
                    CircleRegistry polylineManager = readyView.e = new CircleRegistry(readyMap, 4);
                    readyView.f = new PolylineRecord(polylineManager);
                    CircleRegistry polygonManager = readyView.g = new CircleRegistry(readyMap, 3);
                    readyView.h_2 = new PolygonRecord(polygonManager);
                    CircleRegistry circleManager = new CircleRegistry(readyMap, 0);
                    readyView.i = new CircleRecord(circleManager);
                    CircleRegistry groundOverlayManager = readyView.v = new CircleRegistry(readyMap, 1);
                    readyView.w = new GroundOverlayRecord(groundOverlayManager);
                    MarkerRecord markerCollection = readyView.d;
                    // The view itself fills both roles on the marker record, so MapView has to
                    // implement the adapter and drag listener types that the record expects.
                    markerCollection.infoWindowAdapter = readyView;
                    markerCollection.markerDragListener = readyView;
                    // Every registration takes the same steps: obtain a parcel with the interface
                    // token, write a new stub of this class as a strong binder and transact with a
                    // fixed code. A RemoteException is rethrown as RemoteExceptionWrapper, which
                    // must be unchecked because onTransact declares nothing, and it aborts the
                    // rest of setup. Here the view becomes the kind 15 target on code 80.
                    RemoteCallProxy poiProxy = (MapDelegate) readyView.b.b;
                    try {
                        MapListenerStub poiStub = new MapListenerStub((PoiClickListener) readyView);
                        Parcel poiData = poiProxy.obtainAndWriteInterfaceToken();
                        ParcelUtil.writeStrongInterface(poiData, poiStub);
                        poiProxy.transactAndReadExceptionReturnVoid(80, poiData);
                    } catch (RemoteException e) {
                        throw new RemoteExceptionWrapper(e);
                    }
                    // The view is also the kind 9 target on code 45; branch 9 casts target back to
                    // MapView, so only a MapView works here.
                    RemoteCallProxy indoorProxy = (MapDelegate) readyView.b.b;
                    try {
                        MapListenerStub indoorStub = new MapListenerStub((IndoorStateListener) readyView);
                        Parcel indoorData = indoorProxy.obtainAndWriteInterfaceToken();
                        ParcelUtil.writeStrongInterface(indoorData, indoorStub);
                        indoorProxy.transactAndReadExceptionReturnVoid(45, indoorData);
                    } catch (RemoteException e) {
                        throw new RemoteExceptionWrapper(e);
                    }
                    // Chooses the starting camera: M wins and also sets Q to true, N is used only
                    // when M is null, and when both are null q receives O.
                    ReadableMap initialRegion = readyView.M;
                    if (initialRegion != null) {
                        readyView.r(initialRegion);
                        readyView.Q = true;
                    } else {
                        ReadableMap initialCamera = readyView.N;
                        if (initialCamera != null) {
                            readyView.r(initialCamera);
                        } else {
                            readyView.q(readyView.O);
                        }
                    }
                    // A non-null P is turned into MapStyleOptions and handed to F on the map
                    // wrapper before onMapReady is sent.
                    String mapStyle = readyView.P;
                    if (mapStyle != null) {
                        readyView.b.F(new MapStyleOptions(mapStyle));
                    }
                    // onMapReady goes out with an empty map once the registries, camera and style
                    // are in place, but before the click, camera and load listeners below are
                    // registered.
                    WritableNativeMap readyEvent = new WritableNativeMap();
                    MapManager readyManager = readyView.f0;
                    ThemedReactContext readyContext = readyView.j0;
                    readyManager.pushEvent(readyContext, readyView, "onMapReady", readyEvent);
                    // This z_2 takes the one-argument constructor and so becomes kind 7 on code
                    // 36; the long-click z_2 further down uses the byte overload to get kind 1,
                    // because both share one class.
                    z_2 myLocationListener = new z_2(readyView, readyView);
                    RemoteCallProxy mapProxy = (MapDelegate) readyMap.b;
                    try {
                        MapListenerStub myLocationStub = new MapListenerStub(myLocationListener);
                        Parcel myLocationData = mapProxy.obtainAndWriteInterfaceToken();
                        ParcelUtil.writeStrongInterface(myLocationData, myLocationStub);
                        mapProxy.transactAndReadExceptionReturnVoid(36, myLocationData);
                    } catch (RemoteException e) {
                        throw new RemoteExceptionWrapper(e);
                    }
                    // Marker, polygon, polyline and info window click handlers are plain objects
                    // stored on the records, not Binder registrations, so no transaction is made
                    // for them.
                    MarkerRecord markers = readyView.d;
                    markers.markerClickListener = new j_2(readyView, readyView, 17, false);
                    readyView.h_2.clickListener = new TaskSuccessListener(29, readyView);
                    readyView.f.clickListener = new A_2(0, readyView);
                    markers.infoWindowClickListener = new w_2(readyView, readyView);
                    // The map click stub gets kind 20, which has no case of its own and is served
                    // by the default branch; it is registered on code 28.
                    m_2 mapClickListener = new m_2(readyView, 17, readyView);
                    try {
                        MapListenerStub mapClickStub = new MapListenerStub(mapClickListener);
                        Parcel mapClickData = mapProxy.obtainAndWriteInterfaceToken();
                        ParcelUtil.writeStrongInterface(mapClickData, mapClickStub);
                        mapProxy.transactAndReadExceptionReturnVoid(28, mapClickData);
                    } catch (RemoteException e) {
                        throw new RemoteExceptionWrapper(e);
                    }
                    z_2 mapLongClickListener = new z_2(readyView, readyView);
                    try {
                        // The byte argument only selects the kind 1 constructor; its value is
                        // never stored.
                        MapListenerStub longClickStub = new MapListenerStub(mapLongClickListener, (byte) 0);
                        Parcel longClickData = mapProxy.obtainAndWriteInterfaceToken();
                        ParcelUtil.writeStrongInterface(longClickData, longClickStub);
                        mapProxy.transactAndReadExceptionReturnVoid(29, longClickData);
                    } catch (RemoteException e) {
                        throw new RemoteExceptionWrapper(e);
                    }
                    readyView.w.clickListener = new v_2(0, readyView);
                    // Camera move started, move and idle are registered in that order as kinds 17,
                    // 18 and 19 on codes 96, 97 and 99; the move and idle listeners keep readyMap
                    // so their branches can read bounds from it later.
                    CameraMoveStartedListener moveStartedListener = new CameraMoveStartedListener(29, readyView);
                    try {
                        MapListenerStub moveStartedStub = new MapListenerStub(moveStartedListener);
                        Parcel moveStartedData = mapProxy.obtainAndWriteInterfaceToken();
                        ParcelUtil.writeStrongInterface(moveStartedData, moveStartedStub);
                        mapProxy.transactAndReadExceptionReturnVoid(96, moveStartedData);
                    } catch (RemoteException e) {
                        throw new RemoteExceptionWrapper(e);
                    }
                    CameraMoveListener moveListener = new CameraMoveListener(readyView, readyMap, 14, false);
                    try {
                        MapListenerStub moveStub = new MapListenerStub(moveListener);
                        Parcel moveData = mapProxy.obtainAndWriteInterfaceToken();
                        ParcelUtil.writeStrongInterface(moveData, moveStub);
                        mapProxy.transactAndReadExceptionReturnVoid(97, moveData);
                    } catch (RemoteException e) {
                        throw new RemoteExceptionWrapper(e);
                    }
                    j_2 idleListener = new j_2(readyView, readyMap, 16, false);
                    try {
                        MapListenerStub idleStub = new MapListenerStub(idleListener);
                        Parcel idleData = mapProxy.obtainAndWriteInterfaceToken();
                        ParcelUtil.writeStrongInterface(idleData, idleStub);
                        mapProxy.transactAndReadExceptionReturnVoid(99, idleData);
                    } catch (RemoteException e) {
                        throw new RemoteExceptionWrapper(e);
                    }
                    // The map-loaded listener becomes kind 8 on code 42 and is the last remote
                    // registration.
                    w_2 loadedListener = new w_2(readyView, readyView);
                    try {
                        MapListenerStub loadedStub = new MapListenerStub(loadedListener);
                        Parcel loadedData = mapProxy.obtainAndWriteInterfaceToken();
                        ParcelUtil.writeStrongInterface(loadedData, loadedStub);
                        mapProxy.transactAndReadExceptionReturnVoid(42, loadedData);
                    } catch (RemoteException e) {
                        throw new RemoteExceptionWrapper(e);
                    }
                    // The lifecycle listener is kept in the view's g0 and added only after every
                    // remote registration above has succeeded.
                    readyContext.addLifecycleEventListener(readyView.g0 = new x_2(readyView, readyMap));
                }
                // Reached both after setup and when i0 skipped it, so the remote side sees success
                // in both cases.
                reply.writeNoException();
                return true;
            case 3:
                // Codes 1, 2 and 3 go to drag start, drag and drag end; each reads exactly one
                // marker binder, and any other code returns false.
                MarkerDragListener markerDragListener = (MarkerDragListener) listener;
                if (code == 1) {
                    MarkerDelegate dragStartMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelUtil.enforceNoDataAvail(data);
                    markerDragListener.onMarkerDragStart(new MarkerWrapper(dragStartMarker));
                } else if (code == 2) {
                    MarkerDelegate draggedMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelUtil.enforceNoDataAvail(data);
                    markerDragListener.onMarkerDrag(new MarkerWrapper(draggedMarker));
                } else if (code != 3) {
                    return false;
                } else {
                    MarkerDelegate dragEndMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelUtil.enforceNoDataAvail(data);
                    markerDragListener.onMarkerDragEnd(new MarkerWrapper(dragEndMarker));
                }
                reply.writeNoException();
                return true;
            case 4:
                if (code != 1) {
                    return false;
                }
                // Reads one marker binder for the info window click and replies with only the
                // exception header.
                MarkerDelegate infoWindowMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                ((InfoWindowClickListener) listener).onInfoWindowClick(new MarkerWrapper(infoWindowMarker));
                reply.writeNoException();
                return true;
            case 5:
                if (code != 1) {
                    return false;
                }
                // The target here is a CircleRegistry; the marker wrapper serves as a key into its
                // records HashMap, so the lookup depends on MarkerWrapper equality and hashing.
                MarkerDelegate longClickedMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                MarkerRecord longClickedMarkers = (MarkerRecord) ((HashMap) ((CircleRegistry) listener).records).get(new MarkerWrapper(longClickedMarker));
                reply.writeNoException();
                return true;
            case 6:
                // Code 1 asks the adapter for the whole window and code 2 for its contents; the
                // returned View is wrapped in a WrapperFactory and written back as a strong binder
                // after the header, so the remote side receives a binder, not the view.
                InfoWindowAdapter infoWindowAdapter = (InfoWindowAdapter) listener;
                if (code != 1) {
                    if (code != 2) {
                        return false;
                    }
                    MarkerDelegate contentsMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelUtil.enforceNoDataAvail(data);
                    View infoContents = infoWindowAdapter.getInfoContents(new MarkerWrapper(contentsMarker));
                    WrapperFactory contentsWrapper = new WrapperFactory(infoContents);
                    reply.writeNoException();
                    ParcelUtil.writeStrongInterface(reply, contentsWrapper);
                    return true;
                }
                MarkerDelegate windowMarker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                View infoWindow = infoWindowAdapter.getInfoWindow(new MarkerWrapper(windowMarker));
                WrapperFactory windowWrapper = new WrapperFactory(infoWindow);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, windowWrapper);
                return true;
            case 7:
                if (code != 1) {
                    return false;
                }
                // The Location comes as a wrapped binder: asInterface gives the WrappedValue,
                // unwrap yields the object, and anything that is not a Location fails the cast.
                WrappedValue wrappedLocation = WrapperFactory.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                Location location = (Location) WrapperFactory.unwrap(wrappedLocation);
                z_2 locationChangeListener = (z_2) listener;
                // Builds an event of the form {coordinate: {...}}; getTime is milliseconds since
                // the epoch stored as a double, so 1000 ms becomes 1000.0, and the bearing is sent
                // under the key heading.
                WritableNativeMap locationEvent = new WritableNativeMap();
                WritableNativeMap coordinate = new WritableNativeMap();
                coordinate.putDouble("latitude", location.getLatitude());
                coordinate.putDouble("longitude", location.getLongitude());
                coordinate.putDouble("altitude", location.getAltitude());
                coordinate.putDouble("timestamp", location.getTime());
                coordinate.putDouble("accuracy", location.getAccuracy());
                coordinate.putDouble("speed", location.getSpeed());
                coordinate.putDouble("heading", location.getBearing());
                coordinate.putBoolean("isFromMockProvider", location.isFromMockProvider());
                locationEvent.putMap("coordinate", coordinate);
                // The event is pushed as onUserLocationChange through the view held by the
                // listener.
                MapView locationView = locationChangeListener.b;
                locationView.f0.pushEvent(locationView.j0, locationChangeListener.a, "onUserLocationChange", locationEvent);
                reply.writeNoException();
                return true;
            case 8:
                w_2 mapLoadedListener = (w_2) listener;
                if (code != 1) {
                    return false;
                }
                // D is set to TRUE before onMapLoaded is pushed, and e runs only after the event
                // has gone out.
                MapView loadedView = mapLoadedListener.b;
                loadedView.D = Boolean.TRUE;
                loadedView.f0.pushEvent(loadedView.j0, mapLoadedListener.a, "onMapLoaded", new WritableNativeMap());
                loadedView.e();
                reply.writeNoException();
                return true;
            case 9:
                if (code == 1) {
                    // Code 1 reads no arguments; the focused building is fetched from the map
                    // through s instead of the parcel.
                    MapView focusedView = (MapView) listener;
                    IndoorBuildingWrapper activeIndoorBuilding = focusedView.b.s();
                    ThemedReactContext reactContext = focusedView.j0;
                    MapManager mapManager = focusedView.f0;
                    // When there is no building, an event with empty levels, activeLevelIndex 0
                    // and underground false is still sent, so listeners always get the same shape.
                    if (activeIndoorBuilding != null) {
                        ArrayList levels = activeIndoorBuilding.getLevels();
                        WritableArray levelArray = Arguments.createArray();
                        // Levels are numbered from 0 in list order, so three levels give the
                        // indices 0, 1 and 2.
                        int levelIndex = 0;
                        for (IndoorLevelWrapper level : (ArrayList<IndoorLevelWrapper>) levels) {
                            WritableMap levelMap = Arguments.createMap();
                            levelMap.putInt("index", levelIndex);
                            levelMap.putString("name", level.getName());
                            levelMap.putString("shortName", level.getShortName());
                            levelArray.pushMap(levelMap);
                            levelIndex++;
                        }
                        WritableMap buildingEvent = Arguments.createMap();
                        WritableMap building = Arguments.createMap();
                        building.putArray("levels", levelArray);
                        building.putInt("activeLevelIndex", activeIndoorBuilding.getActiveLevelIndex());
                        boolean underground;
                        try {
                            // underground comes from a direct transaction with code 4 on the
                            // building's proxy, which requires the delegate to be an
                            // IndoorBuildingProxy; one int is read, nonzero meaning true, and the
                            // reply parcel is recycled afterwards.
                            RemoteCallProxy buildingProxy = (IndoorBuildingProxy) activeIndoorBuilding.delegate;
                            Parcel buildingReply = buildingProxy.transactAndReadException(4, buildingProxy.obtainAndWriteInterfaceToken());
                            underground = buildingReply.readInt() != 0;
                            buildingReply.recycle();
                        } catch (RemoteException e) {
                            throw new RemoteExceptionWrapper(e);
                        }
                        building.putBoolean("underground", underground);
                        buildingEvent.putMap("IndoorBuilding", building);
                        mapManager.pushEvent(reactContext, focusedView, "onIndoorBuildingFocused", buildingEvent);
                    } else {
                        WritableMap emptyBuildingEvent = Arguments.createMap();
                        WritableArray emptyLevels = Arguments.createArray();
                        WritableMap emptyBuilding = Arguments.createMap();
                        emptyBuilding.putArray("levels", emptyLevels);
                        emptyBuilding.putInt("activeLevelIndex", 0);
                        emptyBuilding.putBoolean("underground", false);
                        emptyBuildingEvent.putMap("IndoorBuilding", emptyBuilding);
                        mapManager.pushEvent(reactContext, focusedView, "onIndoorBuildingFocused", emptyBuildingEvent);
                    }
                } else if (code != 2) {
                    return false;
                } else {
                    // Code 2 carries the building as a binder, resolved the same way as the map
                    // delegate: the local object if present, otherwise an IndoorBuildingProxy.
                    IBinder buildingBinder = data.readStrongBinder();
                    if (buildingBinder == null) {
                        remote = null;
                    } else {
                        IInterface buildingLocal = buildingBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
                        remote = buildingLocal instanceof IndoorBuildingDelegate ? (IndoorBuildingDelegate) buildingLocal : new IndoorBuildingProxy(buildingBinder, "com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate", 6);
                    }
                    ParcelUtil.enforceNoDataAvail(data);
                    IndoorBuildingWrapper indoorBuildingWrapper = new IndoorBuildingWrapper((IndoorBuildingDelegate) remote);
                    MapView levelView = (MapView) listener;
                    int activeLevelIndex = indoorBuildingWrapper.getActiveLevelIndex();
                    // The event goes out only for a valid list position: with three levels,
                    // indices 0 to 2 send it, while -1 or 3 send nothing and the call is still
                    // acknowledged.
                    if (activeLevelIndex >= 0 && activeLevelIndex < indoorBuildingWrapper.getLevels().size()) {
                        IndoorLevelWrapper indoorLevelWrapper = (IndoorLevelWrapper) indoorBuildingWrapper.getLevels().get(activeLevelIndex);
                        WritableMap levelEvent = Arguments.createMap();
                        WritableMap activeLevel = Arguments.createMap();
                        activeLevel.putInt("activeLevelIndex", activeLevelIndex);
                        activeLevel.putString("name", indoorLevelWrapper.getName());
                        activeLevel.putString("shortName", indoorLevelWrapper.getShortName());
                        levelEvent.putMap("IndoorLevel", activeLevel);
                        ThemedReactContext levelContext = levelView.j0;
                        levelView.f0.pushEvent(levelContext, levelView, "onIndoorLevelActivated", levelEvent);
                    }
                }
                reply.writeNoException();
                return true;
            case 10:
                if (code != 1) {
                    return false;
                }
                // The ground overlay binder is resolved to a local delegate or a
                // GroundOverlayProxy and wrapped before the click listener runs.
                IBinder overlayBinder = data.readStrongBinder();
                if (overlayBinder == null) {
                    remote = null;
                } else {
                    IInterface overlayLocal = overlayBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
                    remote = overlayLocal instanceof GroundOverlayDelegate ? (GroundOverlayDelegate) overlayLocal : new GroundOverlayProxy(overlayBinder, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate", 6);
                }
                ParcelUtil.enforceNoDataAvail(data);
                ((GroundOverlayClickListener) listener).onGroundOverlayClick(new GroundOverlayWrapper((GroundOverlayDelegate) remote));
                reply.writeNoException();
                return true;
            case 11:
                if (code != 1) {
                    return false;
                }
                // The circle binder is resolved the same way; the resulting CircleWrapper is the
                // key into the registry's records map, so lookup depends on its equality and
                // hashing.
                IBinder circleBinder = data.readStrongBinder();
                if (circleBinder == null) {
                    remote = null;
                } else {
                    IInterface circleLocal = circleBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
                    remote = circleLocal instanceof CircleDelegate ? (CircleDelegate) circleLocal : new CircleDelegateProxy(circleBinder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 6);
                }
                ParcelUtil.enforceNoDataAvail(data);
                CircleWrapper circleWrapper = new CircleWrapper((CircleDelegate) remote);
                CircleRecord clickedCircles = (CircleRecord) ((HashMap) ((CircleRegistry) listener).records).get(circleWrapper);
                reply.writeNoException();
                return true;
            case 12:
                if (code != 1) {
                    return false;
                }
                // Polygon click uses the same resolve, wrap and call steps with
                // PolygonDelegateProxy as the fallback.
                IBinder polygonBinder = data.readStrongBinder();
                if (polygonBinder == null) {
                    remote = null;
                } else {
                    IInterface polygonLocal = polygonBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
                    remote = polygonLocal instanceof PolygonDelegate ? (PolygonDelegate) polygonLocal : new PolygonDelegateProxy(polygonBinder, "com.google.android.gms.maps.model.internal.IPolygonDelegate", 6);
                }
                ParcelUtil.enforceNoDataAvail(data);
                ((PolygonClickListener) listener).onPolygonClick(new PolygonWrapper((PolygonDelegate) remote));
                reply.writeNoException();
                return true;
            case 13:
                if (code != 1) {
                    return false;
                }
                // Polyline click follows the same pattern with PolylineDelegateProxy as the
                // fallback.
                IBinder polylineBinder = data.readStrongBinder();
                if (polylineBinder == null) {
                    remote = null;
                } else {
                    IInterface polylineLocal = polylineBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
                    remote = polylineLocal instanceof PolylineDelegate ? (PolylineDelegate) polylineLocal : new PolylineDelegateProxy(polylineBinder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 6);
                }
                ParcelUtil.enforceNoDataAvail(data);
                ((PolylineClickListener) listener).onPolylineClick(new PolylineWrapper((PolylineDelegate) remote));
                reply.writeNoException();
                return true;
            case 14:
                // Code 1 carries the snapshot as a Bitmap parcelable and code 2 as a wrapped
                // binder value; both end in the same onSnapshotReady call.
                SnapshotReadyCallback snapshotReadyCallback = (SnapshotReadyCallback) listener;
                if (code != 1) {
                    if (code != 2) {
                        return false;
                    }
                    WrappedValue wrappedSnapshot = WrapperFactory.asInterface(data.readStrongBinder());
                    ParcelUtil.enforceNoDataAvail(data);
                    snapshotReadyCallback.onSnapshotReady((Bitmap) WrapperFactory.unwrap(wrappedSnapshot));
                } else {
                    Bitmap bitmap = (Bitmap) ParcelUtil.createParcelable(data, Bitmap.CREATOR);
                    ParcelUtil.enforceNoDataAvail(data);
                    snapshotReadyCallback.onSnapshotReady(bitmap);
                }
                reply.writeNoException();
                return true;
            case 15:
                if (code != 1) {
                    return false;
                }
                // The point of interest arrives as a parcelable; p builds the event from it, which
                // is then extended with placeId and name and pushed as onPoiClick.
                PointOfInterest pointOfInterest = (PointOfInterest) ParcelUtil.createParcelable(data, PointOfInterest.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                MapView poiView = (MapView) listener;
                WritableMap poiEvent = poiView.p(pointOfInterest.a);
                poiEvent.putString("placeId", pointOfInterest.b);
                poiEvent.putString("name", pointOfInterest.c);
                ThemedReactContext poiContext = poiView.j0;
                poiView.f0.pushEvent(poiContext, poiView, "onPoiClick", poiEvent);
                reply.writeNoException();
                return true;
            case 16:
                // Code 1 starts location delivery and code 2 stops it, both through the delegate's
                // FusedLocationProviderClient.
                LocationSourceDelegate locationSourceDelegate = (LocationSourceDelegate) listener;
                if (code == 1) {
                    // Unlike the other branches, remote is only assigned for a non-null binder; a
                    // null one leaves the initial null, which the forwarder receives unchanged.
                    IBinder sourceBinder = data.readStrongBinder();
                    if (sourceBinder != null) {
                        IInterface sourceLocal = sourceBinder.queryLocalInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
                        remote = sourceLocal instanceof LocationChangeListener ? (LocationChangeListener) sourceLocal : new LocationChangeListener(sourceBinder, "com.google.android.gms.maps.internal.IOnLocationChangeListener", 6);
                    }
                    ParcelUtil.enforceNoDataAvail(data);
                    // The forwarder is handed the last known location through a
                    // TaskSuccessListener, and then wrapped in an a_2 callback stored on the
                    // delegate, so that code 2 can later remove that same callback object.
                    LocationForwarder locationForwarder = new LocationForwarder(10, remote);
                    FusedLocationProviderClient fusedLocationProviderClient = (FusedLocationProviderClient) locationSourceDelegate.client;
                    try {
                        fusedLocationProviderClient.getLastLocation().d(new TaskSuccessListener(28, locationForwarder));
                        locationSourceDelegate.callback = new a_2(1, locationForwarder);
                        // Looper.myLooper() returns the looper of the thread running this call,
                        // and location updates are delivered on it.
                        fusedLocationProviderClient.requestLocationUpdates((LocationRequest) locationSourceDelegate.request, (a_2) locationSourceDelegate.callback, Looper.myLooper());
                    } catch (SecurityException securityException) {
                        securityException.printStackTrace();
                    }
                } else if (code != 2) {
                    // Stopping removes whatever callback an earlier code 1 stored, so it relies on
                    // a successful start having happened first.
                    return false;
                } else {
                    ((FusedLocationProviderClient) locationSourceDelegate.client).removeLocationUpdates((a_2) locationSourceDelegate.callback);
                }
                reply.writeNoException();
                return true;
            case 17:
                if (code != 1) {
                    return false;
                }
                // The reason int is stored in the view's S; the move and idle branches compare it
                // with 1, and idle also checks it against 0.
                int moveReason = data.readInt();
                ParcelUtil.enforceNoDataAvail(data);
                MapView moveStartedView = (MapView) ((CameraMoveStartedListener) listener).mapView;
                moveStartedView.S = moveReason;
                reply.writeNoException();
                return true;
            case 18:
                if (code != 1) {
                    return false;
                }
                // Bounds are read from the map kept by the listener at registration time.
                CameraMoveListener cameraMoveListener = (CameraMoveListener) listener;
                LatLngBounds movingBounds = ((m_2) cameraMoveListener.map).u().r().e;
                MapView movingView = (MapView) cameraMoveListener.view;
                // Clearing R makes the next idle call dispatch without the tolerance check,
                // because that check only runs against non-null earlier bounds.
                movingView.R = null;
                // The move event carries true as its third argument, while idle sends false; the
                // fourth is true only when the stored reason equals 1.
                movingView.k0.dispatchEvent(new RegionChangeEvent(movingView.getId(), movingBounds, true, 1 == movingView.S));
                reply.writeNoException();
                return true;
            case 19:
                if (code != 1) {
                    return false;
                }
                j_2 cameraIdleListener = (j_2) listener;
                LatLngBounds idleBounds = ((m_2) cameraIdleListener.b).u().r().e;
                MapView idleView = (MapView) cameraIdleListener.c;
                // Idle events are dropped entirely while S is 0, for example when no move-started
                // call has changed it since it was last 0.
                if (idleView.S != 0) {
                    LatLngBounds lastIdleBounds = idleView.R;
                    // Without earlier bounds the event always goes out; otherwise a centre or
                    // span has to differ from the earlier bounds by more than its tolerance.
                    boolean dispatch = true;
                    // All four values are compared against the bounds stored with the last
                    // dispatched idle event, not the last idle call.
                    if (lastIdleBounds != null) {
                        LatLng idleCenter = idleBounds.b();
                        LatLng idleEnd = idleBounds.b;
                        LatLng idleStart = idleBounds.a;
                        double idleSpanA = idleEnd.a - idleStart.a;
                        double idleSpanB = idleEnd.b - idleStart.b;
                        LatLng lastCenter = lastIdleBounds.b();
                        LatLng lastEnd = lastIdleBounds.b;
                        LatLng lastStart = lastIdleBounds.a;
                        double lastSpanA = lastEnd.a - lastStart.a;
                        double lastSpanB = lastEnd.b - lastStart.b;
                        // Each tolerance is the smaller absolute span divided by 2560; for spans
                        // 0.256 and 0.512 that is 0.256 / 2560 = 0.0001, and Math.abs keeps a
                        // negative difference from producing a negative tolerance.
                        double toleranceA = Math.min(Math.abs(idleSpanA), Math.abs(lastSpanA)) / 2560.0d;
                        double toleranceB = Math.min(Math.abs(idleSpanB), Math.abs(lastSpanB)) / 2560.0d;
                        dispatch = !ToleranceUtil.isWithin(idleCenter.a, lastCenter.a, toleranceA)
                                || !ToleranceUtil.isWithin(idleCenter.b, lastCenter.b, toleranceB)
                                || !ToleranceUtil.isWithin(idleSpanA, lastSpanA, toleranceA)
                                || !ToleranceUtil.isWithin(idleSpanB, lastSpanB, toleranceB);
                    }
                    // R changes only when an event goes out, so a slow drift is measured from the
                    // last dispatched bounds and adds up across idles until one value passes its
                    // tolerance.
                    if (dispatch) {
                        idleView.R = idleBounds;
                        idleView.k0.dispatchEvent(new RegionChangeEvent(idleView.getId(), idleBounds, false, 1 == idleView.S));
                    }
                }
                reply.writeNoException();
                return true;
            default:
                // Serves kind 20, the map click, and any other kind that has no case; only the
                // code 1 call is handled.
                if (code != 1) {
                    return false;
                }
                LatLng pressPoint = (LatLng) ParcelUtil.createParcelable(data, LatLng.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                m_2 mapClickTarget = (m_2) listener;
                MapView pressView = (MapView) mapClickTarget.c;
                // Built the same way as the long-press event but tagged press and pushed as
                // onPress, with b as the pushEvent argument and c as the view that pushes it.
                WritableMap pressEvent = pressView.p(pressPoint);
                pressEvent.putString("action", "press");
                MapView pressSource = (MapView) mapClickTarget.b;
                pressView.f0.pushEvent(pressView.j0, pressSource, "onPress", pressEvent);
                // MapView.a runs with null only after the press event has been pushed.
                MapView.a(pressView, null);
                reply.writeNoException();
                return true;
        }
    }

    /**
     * Kind 20 has no case in the switch, so these calls fall to the default branch, which casts
     * target back to m_2.
     */
    public MapListenerStub(m_2 mapClickListener) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 6);
        this.kind = 20;
        this.target = mapClickListener;
    }

    /**
     * The idle branch casts target to j_2 and reads the map and view from it.
     */
    public MapListenerStub(j_2 cameraIdleListener) {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 6);
        this.kind = 19;
        this.target = cameraIdleListener;
    }

    /**
     * The move branch casts target to CameraMoveListener and needs its map to be an m_2 and its
     * view a MapView.
     */
    public MapListenerStub(CameraMoveListener cameraMoveListener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 6);
        this.kind = 18;
        this.target = cameraMoveListener;
    }

    public MapListenerStub(CameraMoveStartedListener cameraMoveStartedListener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 6);
        this.kind = 17;
        this.target = cameraMoveStartedListener;
    }

    /**
     * Branch 16 reads the client, request and callback fields from this delegate and writes the
     * callback field on code 1.
     */
    public MapListenerStub(LocationSourceDelegate locationSourceDelegate) {
        super("com.google.android.gms.maps.internal.ILocationSourceDelegate", 6);
        this.kind = 16;
        this.target = locationSourceDelegate;
    }

    /**
     * Branch 15 casts target to MapView, so the listener passed here must be a MapView.
     */
    public MapListenerStub(PoiClickListener poiClickListener) {
        super("com.google.android.gms.maps.internal.IOnPoiClickListener", 6);
        this.kind = 15;
        this.target = poiClickListener;
    }

    public MapListenerStub(SnapshotReadyCallback snapshotReadyCallback) {
        super("com.google.android.gms.maps.internal.ISnapshotReadyCallback", 6);
        this.kind = 14;
        this.target = snapshotReadyCallback;
    }

    public MapListenerStub(PolylineClickListener polylineClickListener) {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener", 6);
        this.kind = 13;
        this.target = polylineClickListener;
    }

    public MapListenerStub(PolygonClickListener polygonClickListener) {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener", 6);
        this.kind = 12;
        this.target = polygonClickListener;
    }

    /**
     * Shares its parameter type with the info window long-click constructor; the one-argument form
     * gives kind 11, circle click.
     */
    public MapListenerStub(CircleRegistry circleRegistry) {
        super("com.google.android.gms.maps.internal.IOnCircleClickListener", 6);
        this.kind = 11;
        this.target = circleRegistry;
    }

    public MapListenerStub(GroundOverlayClickListener groundOverlayClickListener) {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener", 6);
        this.kind = 10;
        this.target = groundOverlayClickListener;
    }

    /**
     * Branch 9 casts target to MapView and calls s on its map wrapper, so the listener passed here
     * must be a MapView whose map is already set.
     */
    public MapListenerStub(IndoorStateListener indoorStateListener) {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener", 6);
        this.kind = 9;
        this.target = indoorStateListener;
    }

    public MapListenerStub(w_2 mapLoadedListener) {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 6);
        this.kind = 8;
        this.target = mapLoadedListener;
    }

    /**
     * Shares its parameter type with the long-click constructor; the one-argument form gives kind
     * 7, location change.
     */
    public MapListenerStub(z_2 myLocationChangeListener) {
        super("com.google.android.gms.maps.internal.IOnMyLocationChangeListener", 6);
        this.kind = 7;
        this.target = myLocationChangeListener;
    }

    public MapListenerStub(InfoWindowAdapter infoWindowAdapter) {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 6);
        this.kind = 6;
        this.target = infoWindowAdapter;
    }

    /**
     * The byte argument only selects this overload to get kind 5 instead of 11; its value is
     * ignored.
     */
    public MapListenerStub(CircleRegistry circleRegistry, byte variant) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener", 6);
        this.kind = 5;
        this.target = circleRegistry;
    }

    public MapListenerStub(InfoWindowClickListener infoWindowClickListener) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 6);
        this.kind = 4;
        this.target = infoWindowClickListener;
    }

    public MapListenerStub(MarkerDragListener markerDragListener) {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener", 6);
        this.kind = 3;
        this.target = markerDragListener;
    }

    /**
     * Branch 2 casts target to MapView, so the callback passed here must be a MapView for setup to
     * run.
     */
    public MapListenerStub(MapReadyCallback mapReadyCallback) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 6);
        this.kind = 2;
        this.target = mapReadyCallback;
    }

    /**
     * The byte argument only selects this overload to get kind 1 instead of 7; its value is
     * ignored.
     */
    public MapListenerStub(z_2 mapLongClickListener, byte variant) {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener", 6);
        this.kind = 1;
        this.target = mapLongClickListener;
    }

    /**
     * Kind 0 is the only branch that writes a result value, the handled flag, after the exception
     * header.
     */
    public MapListenerStub(MarkerClickListener markerClickListener) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 6);
        this.kind = 0;
        this.target = markerClickListener;
    }
}
