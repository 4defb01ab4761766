// Stand-in for the Tencent map SDK's MapView and the TencentMap it hands out, which can't run under
// Robolectric (MapView's native engine doesn't load there). A Robolectric shadow of MapView, named
// in src/test/resources/robolectric.properties (shadows=stubs.MapStandIn, with com.tencent.tencentmap
// and com.tencent.map among instrumentedPackages), so tests and the start command load it; the app's
// code is unchanged. It has only the members the app calls:
//   MapView: getMap() and getMap(options) (which its constructor calls), onResume(), onPause(), onDestroy()
//     (the view itself is the SDK's FrameLayout, built as usual);
//   TencentMap: getUiSettings() (setZoomControlsEnabled, setRotateGesturesEnabled), setOnMapLoadedCallback,
//     setOnMarkerClickListener, setOnMapClickListener, addMarker (Marker: setTag, getTag, getPosition,
//     getTitle, getSnippet), clearAllOverlays, moveCamera.
// Anything else throws UnsupportedOperationException. It keeps the markers and camera moves it is
// given, reports the map as loaded on the main looper once a loaded callback is set, and lets a test
// fire a tap on a marker ([StandInMap.tapMarker]) or on the map ([StandInMap.tapMap]).
// LatLng, MarkerOptions, CameraUpdate and CameraUpdateFactory are the SDK's own.
package stubs

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import com.tencent.tencentmap.mapsdk.maps.UiSettings
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewGroup
import java.lang.reflect.Proxy

@Implements(MapView::class)
class MapStandIn : ShadowViewGroup() {
    val standIn = StandInMap()

    @Implementation fun getMap(): TencentMap = standIn.tencentMap

    /** What MapView's constructor asks for; the SDK's own would start its engine. */
    @Implementation fun getMap(options: TencentMapOptions?): TencentMap = standIn.tencentMap

    @Implementation fun onResume() {}

    @Implementation fun onPause() {}

    @Implementation fun onDestroy() {}

    companion object {
        /** The stand-in map of the first MapView under [root]. */
        fun mapIn(root: View): StandInMap {
            fun find(v: View): MapView? = v as? MapView
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            val view = checkNotNull(find(root)) { "no MapView on screen" }
            return Shadow.extract<MapStandIn>(view).standIn
        }
    }
}

/** One marker as added: the options given and the tag set on it. */
class StandInMarker(val options: MarkerOptions) {
    var tag: Any? = null
}

class StandInMap {
    /** The markers on the map now, in the order added. */
    val markers = mutableListOf<StandInMarker>()

    /** Every camera update given to moveCamera, in order. */
    val cameraMoves = mutableListOf<CameraUpdate>()

    var zoomControlsEnabled = true
    var rotateGesturesEnabled = true
    private var markerClick: TencentMap.OnMarkerClickListener? = null
    private var mapClick: TencentMap.OnMapClickListener? = null

    /** Where the last camera move pointed (newLatLng or newLatLngZoom), or null. */
    val cameraTarget: LatLng?
        get() = cameraMoves.lastOrNull()?.params?.let { it.newLatLngZoom_latLng ?: it.newLatLng_latLng }

    /** Taps the marker tagged [tag] as a user would; false when no marker has it or nothing listens. */
    fun tapMarker(tag: Any): Boolean {
        val m = markers.firstOrNull { it.tag == tag } ?: return false
        return markerClick?.onMarkerClick(marker(m)) ?: false
    }

    /** Taps the map at [at] as a user would. */
    fun tapMap(at: LatLng) {
        mapClick?.onMapClick(at)
    }

    val tencentMap: TencentMap = proxy(TencentMap::class.java) { name, args ->
        when (name) {
            "getUiSettings" -> uiSettings
            "setOnMapLoadedCallback" -> (args[0] as TencentMap.OnMapLoadedCallback?)?.let {
                Handler(Looper.getMainLooper()).post { it.onMapLoaded() }
            }
            "setOnMarkerClickListener" -> { markerClick = args[0] as TencentMap.OnMarkerClickListener?; null }
            "setOnMapClickListener" -> { mapClick = args[0] as TencentMap.OnMapClickListener?; null }
            "addMarker" -> marker(StandInMarker(args[0] as MarkerOptions).also { markers += it })
            "clearAllOverlays" -> markers.clear()
            "moveCamera" -> { cameraMoves += args[0] as CameraUpdate; null }
            else -> unsupported(name)
        }
    }

    private val uiSettings: UiSettings = proxy(UiSettings::class.java) { name, args ->
        when (name) {
            "setZoomControlsEnabled" -> { zoomControlsEnabled = args[0] as Boolean; null }
            "setRotateGesturesEnabled" -> { rotateGesturesEnabled = args[0] as Boolean; null }
            else -> unsupported(name)
        }
    }

    private fun marker(m: StandInMarker): Marker = proxy(Marker::class.java) { name, args ->
        when (name) {
            "setTag" -> { m.tag = args[0]; null }
            "getTag" -> m.tag
            "getPosition" -> m.options.position
            "getTitle" -> m.options.title
            "getSnippet" -> m.options.snippet
            else -> unsupported(name)
        }
    }

    private fun unsupported(name: String): Nothing =
        throw UnsupportedOperationException("the map stand-in has no $name (stubs/MapStandIn.kt)")

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, call: (String, Array<Any?>) -> Any?): T {
        lateinit var self: Any
        self = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            val a = args ?: emptyArray()
            when (method.name) {
                "equals" -> self === a[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> "${type.simpleName} stand-in"
                else -> call(method.name, a).takeIf { method.returnType != Void.TYPE }
            }
        }
        return self as T
    }
}
