/*
 * Renders real screens under the Compose rule inherited from ScreenTest and reads the map through
 * MapStandIn.mapIn on the activity's decor view, checking its camera target, markers and taps.
 * until idles the main looper on every poll, so posted map and location work runs, and it gives up
 * after five seconds. The tests cover the publish form reaching the map picker through navigation
 * and back, a spot's map and the route intent it starts, and a hydrology station shown on its
 * detail screen's map.
 */
package com.dravebex.client.android.fishing

import android.Manifest
import android.app.Application
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import com.dravebex.client.android.ScreenTest
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.ui.fishing.FishingDetailScreen
import com.dravebex.client.android.ui.fishing.FishingDetailViewModel
import com.dravebex.client.android.ui.fishing.FishingPublishScreen
import com.dravebex.client.android.ui.fishing.FishingPublishViewModel
import com.dravebex.client.android.ui.fishing.MapPickerScreen
import com.dravebex.client.android.ui.fishing.PickerMode
import com.dravebex.client.android.ui.hydrology.HydrologyStationDetailScreen
import com.dravebex.client.android.ui.hydrology.HydrologyStationDetailViewModel
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.MapStandIn

/** The maps on the app's screens, through the map stand-in: picking a spot, the route to a spot, a station's place. */
class MapScreensTest : ScreenTest() {
    /**
     * The application context, used for the permission, location and package-manager shadows.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Idling the main looper inside the condition lets queued main-thread work run between polls.
     */
    private fun until(condition: () -> Boolean) = rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun map() = MapStandIn.mapIn(rule.activity.window.decorView)

    /**
     * runCatching turns a failed map lookup into null, so until keeps polling while the map is not
     * yet there or has no camera target.
     */
    private fun cameraLatitude() = runCatching { map().cameraTarget?.latitude }.getOrNull()

    @Test fun aTapOnThePickerMapFillsThePublishForm() {
        TestBackend.start("""{"regions/locate": {"province_name": "湖北省", "city_name": "武汉市"}}""")
        // the device knows where it is
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 30.6; longitude = 114.2 })
        val vm = FishingPublishViewModel(api(), api(), app)
        rule.setContent {
            val nav = rememberNavController()
            // The picker route takes mode and coordOnly as nullable query arguments; mode is
            // upper-cased into PickerMode, and coordOnly is true only for the exact text true.
            NavHost(nav, "fishing_publish") {
                composable("fishing_publish") { FishingPublishScreen(nav, viewModel = vm) }
                composable("map_picker?mode={mode}&coordOnly={coordOnly}",
                    listOf(navArgument("mode") { nullable = true }, navArgument("coordOnly") { nullable = true })) {
                    MapPickerScreen(nav, PickerMode.valueOf(it.arguments?.getString("mode")!!.uppercase()), it.arguments?.getString("coordOnly") == "true")
                }
            }
        }
        until { !vm.ui.value.loadingDict }
        // This click navigates to the picker route, which the camera wait below depends on.
        rule.onNodeWithText("点击选择钓点位置").performClick()

        // the picker starts on the device's place, marked and centred once the map has loaded
        until { cameraLatitude() == 30.6 }
        // Coordinates are shown with six decimals, so 30.6 becomes 30.600000.
        rule.onNodeWithText("已选坐标：30.600000,114.200000").assertExists()
        // A tap moves the selection and replaces the marker, so exactly one marker sits at 31.0,
        // 115.0.
        map().tapMap(LatLng(31.0, 115.0))
        rule.onNodeWithText("已选坐标：31.000000,115.000000").assertExists()
        assertEquals(listOf(31.0 to 115.0), map().markers.map { it.options.position.latitude to it.options.position.longitude })

        // Confirming returns to the form, which takes the coordinates, writes them into the detail
        // address, and shows the two seeded region names joined by a space.
        rule.onNodeWithText("确定").performClick()
        until { vm.ui.value.myLocationName.isNotEmpty() }
        assertEquals(Triple(31.0, 115.0, "31.000000,115.000000"), Triple(vm.ui.value.latitude, vm.ui.value.longitude, vm.ui.value.detailAddress))
        rule.onNodeWithText("湖北省 武汉市").assertExists()
    }

    @Test fun theRouteToASpotOpensAnInstalledMapApp() {
        TestBackend.start(
            """{"fishing-spots": [{"id": "7", "spot_name": "东湖", "province_name": "湖北省", "city_name": "武汉市",
                                    "latitude": 30.55, "longitude": 114.37}]}""",
        )
        val vm = FishingDetailViewModel(api(), api(), api())
        rule.setContent { FishingDetailScreen(rememberNavController(), "7", vm) }
        until { vm.ui.value.spot != null }
        // Clicking the province-and-city line opens the map, centred on the spot's latitude of
        // 30.55.
        rule.onNodeWithText("📍 湖北省武汉市").performClick()

        until { cameraLatitude() == 30.55 }
        // The marker's title is the spot name, its snippet is the province and city run together,
        // and its tag is the spot id.
        assertEquals(listOf("东湖" to "湖北省武汉市"), map().markers.map { it.options.title to it.options.snippet })
        assertEquals("7", map().markers.single().tag)

        // no map app: a note; with Tencent Maps installed it is opened on a driving route
        rule.onNodeWithText("去这里").performClick()
        // With no map package installed, the click shows only this toast.
        assertEquals("未安装地图应用，不可开启导航", ShadowToast.getTextOfLatestToast())
        // Once the package com.tencent.map is installed, the same click starts an activity for it
        // with a qqmap route-plan URI of type drive and tocoord 30.55,114.37.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.map" })
        rule.onNodeWithText("去这里").performClick()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals("com.tencent.map", started.`package`)
        assertTrue(started.dataString!!.startsWith("qqmap://map/routeplan?type=drive&to=%E4%B8%9C%E6%B9%96&tocoord=30.55,114.37"))
    }

    @Test fun aStationIsShownOnTheMap() {
        TestBackend.start("""{"hydrology/stations": [{"id": "s1", "station_name": "汉口", "province_name": "湖北", "lat": 30.58, "lng": 114.28}]}""")
        // the screen takes its ViewModel from the owner's store, where the test puts one built on its data layer
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        // Creating the view model here puts the instance in owner's store before composition; the
        // returned reference is not kept.
        ViewModelProvider(owner, viewModelFactory { initializer { HydrologyStationDetailViewModel(api(), api()) } })[HydrologyStationDetailViewModel::class.java]
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { HydrologyStationDetailScreen(rememberNavController(), "s1") }
        }
        // The button is polled for in the semantics tree because the station arrives from the stub
        // asynchronously.
        until { rule.onAllNodes(androidx.compose.ui.test.hasText("定位")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("定位").performClick()
        until { cameraLatitude() == 30.58 }
        assertEquals(listOf("汉口" to "湖北"), map().markers.map { it.options.title to it.options.snippet })
        // Closing the map also removes the route button shown with it.
        rule.onNodeWithText("✕ 关闭").performClick()
        rule.onNodeWithText("去这里").assertDoesNotExist()
    }
}
