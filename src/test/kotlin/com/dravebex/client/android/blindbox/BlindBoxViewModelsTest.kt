package com.dravebex.client.android.blindbox

import android.app.Application
import android.os.Looper
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.stub
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.data.remote.wechat.WeChatManager
import com.dravebex.client.android.ui.blindbox.BlindBoxDetailViewModel
import com.dravebex.client.android.ui.blindbox.BlindBoxListViewModel
import com.dravebex.client.android.ui.blindbox.BlindBoxOrderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Blind boxes: the list, a box's detail, a purchase WeChat never pays, my box orders and cancelling one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlindBoxViewModelsTest {
    @Before fun setUp() {
        // main_image_url is one comma-and-space separated string and detail_content is a JSON
        // array inside a string, and the detail test expects both as lists. remain_qty 2 is the
        // cap on the quantity.
        TestBackend.start(
            """{
              "blind-boxes/list": [{"id": "b1", "title": "路亚盲盒"}, {"id": "b2", "title": "鱼饵盲盒"}],
              "blind-boxes": [{"id": "b1", "title": "路亚盲盒", "price": 9.9, "remain_qty": 2, "main_image_url": "a.jpg, b.jpg",
                "detail_type": 2, "detail_content": "[\"d1.jpg\",\"d2.jpg\"]"}],
              "blind-boxes/b1/buy": {"appid": "wx-app", "partnerid": "p", "prepayid": "wx-prepay-1", "noncestr": "n", "timestamp": "1", "sign": "s"},
              "blind-boxes/my-orders": [
                {"id": "o1", "order_no": "N1", "blind_box_id": "b1", "payment_status": 0, "open_status": 0},
                {"id": "o2", "order_no": "N2", "blind_box_id": "b1", "payment_status": 1, "open_status": 0},
                {"id": "o3", "order_no": "N3", "blind_box_id": "b1", "payment_status": 1, "open_status": 1,
                 "record_list": [{"id": "p1", "prize_title": "鱼竿"}]}]
            }""",
        )
    }

    @After fun tearDown() = TestBackend.stop()

    @Test fun aBoxsDetailAndAPurchaseThatIsNotPaid() {
        val list = BlindBoxListViewModel(api())
        // The list loads when the ViewModel is built, and two entries show that the
        // blind-boxes/list data arrived.
        waitUntil { !list.ui.value.loading && list.ui.value.list.size == 2 }

        val vm = BlindBoxDetailViewModel(api())
        vm.load("b1")
        waitUntil { vm.ui.value.box != null }
        val s = vm.ui.value
        assertEquals(listOf("a.jpg", "b.jpg"), s.mainImages)
        assertEquals(listOf("d1.jpg", "d2.jpg"), s.detailImages)
        // the quantity stays within what is left
        repeat(3) { vm.incQty() }
        // Three increments end at 2, which is b1's remain_qty, so incQty stops there.
        assertEquals(2, vm.ui.value.quantity)

        // the order is placed and handed to WeChat; with no WeChat app here no answer ever comes
        WeChatManager.registerApp(TestBackend.context)
        var paid: Boolean? = null
        // buy suspends until it has a result. It is launched on the Main dispatcher so it runs on
        // the looper that waitUntil idles.
        CoroutineScope(Dispatchers.Main).launch { paid = vm.buy("b1", vm.ui.value.quantity) }
        waitUntil {
            // Each round moves the looper clock 30 seconds on, so any time-limited wait inside buy
            // can run out even though no answer arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            paid != null
        }
        assertEquals(false, paid)
        val buy = stub.requests.single { it.path == "blind-boxes/b1/buy" }
        // The quantity, 2 after the cap, and the platform go as query parameters on a POST.
        assertEquals("POST" to "2", buy.method to buy.query["quantity"])
        assertEquals("ANDROID", buy.query["platform"])
        // A purchase left unanswered clears buying and sets no payError.
        assertFalse(vm.ui.value.buying)
        assertNull(vm.ui.value.payError)
    }

    @Test fun myBoxOrdersByTabAndCancellingOne() {
        val vm = BlindBoxOrderViewModel(api())
        // The orders load when the ViewModel is built, and all three show before any tab is
        // chosen.
        waitUntil { !vm.ui.value.loading && vm.ui.value.orders.size == 3 }
        // Tab 1 keeps only o1, the unpaid order.
        vm.setTab(1)
        waitUntil { !vm.ui.value.loading && vm.ui.value.tab == 1 }
        assertEquals(listOf("o1"), vm.ui.value.orders.map { it.id })
        // Tab 3 keeps only o3, the opened order with a prize record.
        vm.setTab(3)
        waitUntil { !vm.ui.value.loading && vm.ui.value.tab == 3 }
        assertEquals(listOf("鱼竿"), vm.ui.value.orders.single().record_list.map { it.prize_title })

        var result: Pair<Boolean, String?>? = null
        // cancel reports through a callback taking (ok, message), and success gives true with no
        // message.
        vm.cancel("o1") { ok, msg -> result = ok to msg }
        waitUntil { result != null }
        assertEquals(true to null, result)
        // single also proves the cancel was sent exactly once.
        assertEquals("POST", stub.requests.single { it.path == "blind-boxes/orders/o1/cancel" }.method)
    }
}
