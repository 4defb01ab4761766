/*
 * Drives VideoPublishViewModel against TestBackend with real files in the cache directory. A pick
 * runs onVideoPicked, then the test advances Robolectric's main looper until the pick phase is
 * DONE or FAILED. Compression does not succeed here, so the picked file itself is uploaded, and
 * publish posts a record to videos. The tests check the posted record's fields and how many
 * uploads reached files/upload.
 */
package com.dravebex.client.android.video

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.ui.article.VideoPickPhase
import com.dravebex.client.android.ui.article.VideoPublishViewModel
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * Publishing a video (VideoPublishViewModel) against the stand-in server. media3 can't encode here,
 * so the code's own fallback runs: the original file is uploaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoPublishViewModelTest {
    @After fun tearDown() = TestBackend.stop()

    @Test fun publishesWithAndWithoutADescription() {
        // Posts to videos are stored in the list and answered with the new record's id instead of
        // the record.
        TestBackend.start("""{"videos": [], "reply:videos": "{id}"}""")
        // 2048 bytes, so file_size has a known value to check.
        val clip = File(TestBackend.context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val vm = VideoPublishViewModel(api<CommunityApi>(), api<CommonApi>())

        var error: String? = null
        vm.publish(onError = { error = it })
        // Publishing before any pick reports through onError that the video is still being
        // processed.
        assertEquals("视频还在处理中，请稍候", error)

        // Picks the clip, waits for processing, publishes, and returns the last record the backend
        // stored under videos.
        fun pickAndPublish(): JsonObject {
            vm.onVideoPicked(TestBackend.context, Uri.fromFile(clip))
            // the clock moves on, so media3's export gives up at once rather than after its timeout
            waitUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                vm.state.value.phase == VideoPickPhase.DONE || vm.state.value.phase == VideoPickPhase.FAILED
            }
            assertEquals(VideoPickPhase.DONE, vm.state.value.phase)
            // Compression did not succeed, so the size in state is the picked file's own.
            assertFalse(vm.state.value.compressSucceeded)
            assertEquals(clip.length(), vm.state.value.fileSize)
            var done = false
            vm.publish(onError = { error = it }) { done = true }
            waitUntil { done }
            assertTrue(vm.state.value.publishSucceeded)
            return (TestBackend.stub["videos"] as JsonArray).last() as JsonObject
        }

        val plain = pickAndPublish()
        // With no description, the body carries no content key at all.
        assertFalse("content" in plain)
        assertEquals(vm.state.value.videoUrl, plain["video_url"]!!.jsonPrimitive.content)
        // 2048 comes from the file length; content reads it the same whether it was sent as a
        // string or a number.
        assertEquals("2048", plain["file_size"]!!.jsonPrimitive.content)
        assertTrue(TestBackend.stub.requests.any { it.path == "files/upload" })

        vm.updateField { it.copy(description = "今天的渔获") }
        // Picking again uploads the file again, and publishing adds a second record.
        val described = pickAndPublish()
        assertEquals("今天的渔获", described["content"]!!.jsonPrimitive.content)
        assertEquals(2, (TestBackend.stub["videos"] as JsonArray).size)
    }

    /** A second video picked while the first is still being processed replaces it: only the second is uploaded and published. */
    @Test fun aSecondPickReplacesTheFirstOne() {
        TestBackend.start("""{"videos": [], "reply:videos": "{id}"}""")
        // Two files of 2048 and 4096 bytes, so the size in state shows which pick won.
        val (first, second) = listOf(2048, 4096).map { n ->
            File(TestBackend.context.cacheDir, "clip$n.mp4").apply { writeBytes(ByteArray(n) { it.toByte() }) }
        }
        val vm = VideoPublishViewModel(api<CommunityApi>(), api<CommonApi>())
        vm.onVideoPicked(TestBackend.context, Uri.fromFile(first))
        // The second pick starts at once, while the first may still be processing.
        vm.onVideoPicked(TestBackend.context, Uri.fromFile(second))
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            vm.state.value.phase == VideoPickPhase.DONE || vm.state.value.phase == VideoPickPhase.FAILED
        }
        repeat(3) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) } // time for the first pick to go on, were it still running
        assertEquals(second.length(), vm.state.value.fileSize)
        // Only one upload reached the backend, so the first pick's work was dropped, not just
        // overwritten.
        assertEquals(1, TestBackend.stub.requests.count { it.path == "files/upload" })
        var done = false
        vm.publish { done = true }
        waitUntil { done }
        assertEquals("4096", ((TestBackend.stub["videos"] as JsonArray).last() as JsonObject)["file_size"]!!.jsonPrimitive.content)
    }
}
