// The start command's host, not a test: Robolectric stands in for a device. It starts the
// backend stand-in on loopback with the data file given, points the app at it through the data
// layer's setting (-Dlure.devBaseUrl), opens MainActivity, takes its AppNavHost to the route given, prints
// the texts on the screen and saves a screenshot.
//   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.data=FILE -Dstart.route=ROUTE
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.compose.rememberNavController
import com.dravebex.client.android.MainActivity
import com.dravebex.client.android.navigation.AppNavHost
import com.dravebex.client.android.ui.theme.LureTheme
import com.dravebex.client.android.data.remote.EnvManager
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartApp {
    private val route = System.getProperty("start.route", "index")
    private val stub = BackendStub(File(System.getProperty("start.data", "start-data.json")), Integer.getInteger("start.port", 0))
        .start().also { System.setProperty(EnvManager.DEV_BASE_URL_PROPERTY, it.baseUrl) }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // the app's own content, its nav host started at the route given (the host's way in: a device's launcher
        // opens only the start route)
        if (route != "index") openRoute(rule.activity, route)
        // let the screen load from the stand-in: posted results land on the main looper
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        rule.waitForIdle()
        println("== $route on ${stub.baseUrl}")
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it.text) }
        val view = rule.activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val file = File("target/start/${route.substringBefore('?')}.png").also { it.parentFile?.mkdirs() }
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
        stub.stop()
    }
}

/** Sets [activity]'s content to the app's own nav host and navigates it to [route], as a navigate() would. */
fun openRoute(activity: MainActivity, route: String) = activity.setContent {
    LureTheme {
        val navController = rememberNavController()
        AppNavHost(navController, activity.sessionStore)
        LaunchedEffect(route) { navController.navigate(route) }
    }
}
