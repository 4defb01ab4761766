/*
 * Checks the brand index, one brand's paged assets and one asset's comment tab through their view
 * models, against a TestBackend seeded with the JSON in setUp. Each test builds its view model
 * from api() clients, starts loads, and polls the state with waitUntil until loading has settled
 * before asserting. The backend is started before any view model exists and stopped after each
 * test. One test also stops it partway, so that the next page request fails.
 */
package com.dravebex.client.android.product

import android.app.Application
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.ui.equipment.EquipmentViewModel
import com.dravebex.client.android.ui.product.BrandDetailViewModel
import com.dravebex.client.android.ui.product.ManufacturerAssetDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 15: the brand index, a brand's assets and an asset's comments, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EquipmentBrandsTest {
    @Before fun setUp() {
        // Thirteen assets (a1..a13) belong to b1 and two (a14, a15) to b2, priced 100 + i, so b1
        // fills one page of 12 plus a second page holding one asset.
        val assets = (1..15).joinToString(",") { i ->
            """{"id": "a$i", "brand_id": "${if (i <= 13) "b1" else "b2"}", "product_name": "竿$i", "price": ${100 + i}}"""
        }
        // b3 has no first_letter and b4 a lowercase one, so both are expected under "#"; b2 and b5
        // share "A", and only n1 of the banners is positioned for equipment.
        TestBackend.start(
            """{
              "brands": [
                {"id": "b1", "brand_name": "Banax", "first_letter": "B"},
                {"id": "b2", "brand_name": "Abu", "first_letter": "A"},
                {"id": "b3", "brand_name": "达亿瓦"},
                {"id": "b4", "brand_name": "camel", "first_letter": "c"},
                {"id": "b5", "brand_name": "Alpha", "first_letter": "A"}
              ],
              "brands/recommended": [{"id": "b1", "brand_name": "Banax", "first_letter": "B"}],
              "dicts/banners": [
                {"id": "n1", "image_url": "/e.png", "position": "equipment"},
                {"id": "n2", "image_url": "/m.png", "position": "mall"}
              ],
              "manufacturer-assets": [$assets],
              "manufacturer-assets/a1/comments": [{"id": "c1", "content": "好用", "customer_nick_name": "钓友"}]
            }"""
        )
    }

    @After fun tearDown() = TestBackend.stop()

    @Test fun brandsAreGroupedAToZWithOthersLastUnderHash() {
        val vm = EquipmentViewModel(api(), api())
        waitUntil { !vm.ui.value.loading }
        val ui = vm.ui.value
        // the letter index offers exactly these letters, in this order
        assertEquals(listOf("A", "B", "#"), ui.brandGroups.map { it.letter })
        // Within "A", b2 (Abu) comes before b5 (Alpha), which is both their listing order and
        // alphabetical order.
        assertEquals(listOf("b2", "b5"), ui.brandGroups[0].brands.map { it.id })
        assertEquals(listOf("b1"), ui.brandGroups[1].brands.map { it.id })
        // no letter or a lowercase one: "#"
        assertEquals(listOf("b3", "b4"), ui.brandGroups[2].brands.map { it.id })
        assertEquals(listOf("b1"), ui.recommendedBrands.map { it.id })
        // n2 is a mall banner and must be left out of the equipment screen.
        assertEquals(listOf("n1"), ui.banners.map { it.id })
    }

    @Test fun aBrandPagesItsOwnAssets() {
        val vm = BrandDetailViewModel(api(), api())
        vm.load("b1")
        waitUntil { vm.ui.value.assets.isNotEmpty() && !vm.ui.value.assetLoading }
        assertEquals("Banax", vm.ui.value.brand?.brand_name)
        // Thirteen b1 assets with 12 per page give 12 now and leave one for the next page.
        assertEquals(12, vm.ui.value.assets.size)
        assertTrue(vm.ui.value.assetHasMore)
        vm.loadMoreAssets()
        waitUntil { vm.ui.value.assets.size > 12 && !vm.ui.value.assetLoading }
        assertEquals((1..13).map { "a$it" }, vm.ui.value.assets.map { it.id })
        assertFalse(vm.ui.value.assetHasMore)
        // Every asset request must carry brand_id=b1, which is why a14 and a15 never show up.
        assertTrue(TestBackend.stub.requests.filter { it.path == "manufacturer-assets" }.all { it.query["brand_id"] == "b1" })

        // a page that fails keeps "加载更多", so a later tap asks for that page again
        val again = BrandDetailViewModel(api(), api())
        again.load("b1")
        waitUntil { again.ui.value.assets.size == 12 && !again.ui.value.assetLoading }
        // Stopping the backend after the first page makes the next page request fail while the
        // loaded rows stay.
        TestBackend.stop()
        again.loadMoreAssets()
        waitUntil { !again.ui.value.assetLoading }
        assertTrue(again.ui.value.assetHasMore)
        // assetPage stays at 1 after the failure, so a later loadMoreAssets asks for page 2 again
        // rather than skipping it.
        assertEquals(1, again.ui.value.assetPage)
    }

    @Test fun anAssetsCommentsLoadOnTheirTabAndTakeANewOne() {
        val vm = ManufacturerAssetDetailViewModel(api(), api(), api(), api())
        vm.load("a1")
        waitUntil { !vm.ui.value.loading }
        assertEquals("竿1", vm.ui.value.asset?.product_name)
        // Loading the asset does not fetch comments; only choosing tab 2 does.
        assertTrue(vm.ui.value.comments.isEmpty())
        vm.setTab(2)
        waitUntil { vm.ui.value.commentLoaded }
        assertEquals(listOf("好用"), vm.ui.value.comments.map { it.content })
        var posted: Boolean? = null
        // onResult gets true on success, and the new comment is expected after the existing one
        // with commentSubmitting back to false.
        vm.submitComment(TestBackend.context, "手感不错", onResult = { posted = it })
        waitUntil { posted != null }
        assertEquals(true, posted)
        waitUntil { vm.ui.value.comments.size == 2 }
        assertEquals(listOf("好用", "手感不错"), vm.ui.value.comments.map { it.content })
        assertFalse(vm.ui.value.commentSubmitting)
    }
}
