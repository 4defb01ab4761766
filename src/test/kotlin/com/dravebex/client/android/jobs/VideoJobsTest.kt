/*
 * Drives the app as a signed-in user through the video tab: opens the seeded clip, checks its
 * favourite glyph is painted white, likes it, then publishes a new clip from a picked file. The
 * backend is the stub set up by AppTest from the JSON above, and `stub` both records each request
 * and holds the stored collections the final assertions read. Steps run in a fixed order, because
 * each screen is reached from the one before it. The AppTest helpers do the waiting between steps.
 */
package com.dravebex.client.android.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.dravebex.client.android.AppTest
import kotlinx.serialization.json.JsonArray
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Jobs 12 and 13: watch short videos, publish a video (media3 can't encode here: the original is uploaded). */
class VideoJobsTest : AppTest(
    """{"users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}],
        "videos": [{"id": "v1", "content": "夜钓鲢鳙", "user_name": "老王", "like_count": 2}],
        "videos/feed": [{"id": "v1", "content": "夜钓鲢鳙", "user_name": "老王", "like_count": 2}],
        "reply:videos": "{id}"}""",
) {
    @Test fun watchLikeThenPublish() {
        signIn("angler", "secret123")
        tap("视频")
        tap("夜钓鲢鳙")
        waitFor("@老王")
        // the favourite icon (a plain glyph) is drawn white on the black feed
        val star = app.onAllNodesWithText("☆", useUnmergedTree = true).onLast().fetchSemanticsNode().boundsInWindow
        val view = app.activity.window.decorView
        // Draws the whole decor view into an ARGB_8888 bitmap so the test can read real pixel
        // colours; window bounds match this bitmap because the decor view is the window's root.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Passes if any pixel in the glyph's bounds is exactly Color.WHITE; the float bounds are
        // cut down by toInt, so left 10.7 and right 30.2 scan x from 10 to 29.
        assertTrue((star.left.toInt() until star.right.toInt()).any { x ->
            (star.top.toInt() until star.bottom.toInt()).any { y -> shot.getPixel(x, y) == Color.WHITE }
        })
        tap("🤍")
        // the stand-in's detail keeps is_liked unset, so the heart follows the server: only the request is checked
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "videos/v1/like" } }

        app.onNodeWithContentDescription("返回").performClick()
        tap("发布")
        tap("点击选择视频")
        // Fills 2048 bytes with 0, 1, …, 255 repeated (toByte wraps 256 back to 0), so the upload
        // has a known, non-empty body.
        val clip = File(app.activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // Robolectric records the picker started for a result; answering it with RESULT_OK and the
        // clip's file URI plays the part of the user choosing it.
        val pick = shadowOf(app.activity).nextStartedActivityForResult
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        waitUntil {
            // Advances the paused main looper by one second on each poll, so delayed work posted
            // during the upload gets to run before the text 上传完成 is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            app.onAllNodes(androidx.compose.ui.test.hasText("上传完成", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        tap("下一步")
        type(0, "今天的渔获")
        // More than one node can carry the text 发布; the click-action filter plus onLast takes the
        // last clickable match in tree order.
        app.onAllNodes(androidx.compose.ui.test.hasText("发布") and androidx.compose.ui.test.hasClickAction()).onLast().performClick()
        // The stored list starts with the single seeded video, so a size of 2 means the publish
        // request was saved.
        waitUntil { (stub["videos"] as JsonArray).size == 2 }
        assertTrue((stub["videos"] as JsonArray).last().toString().contains("今天的渔获"))
        assertTrue(stub.requests.any { it.path == "files/upload" })
    }
}
