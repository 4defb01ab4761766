/*
 * Drives the mall, product list, product detail and cart view models against TestBackend seeded in
 * setUp. It checks both their state and what the backend recorded or stored. Mall and product-list
 * paging start with 10 of the 12 products, then a page of 2, after which no further request may go
 * out. Filter and sort checks read the query of the newest products request through lastListQuery.
 * Cart checks read the stored rows back through cartRow to see which changes were sent.
 */
package com.dravebex.client.android.product

import android.app.Application
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.ui.mall.MallViewModel
import com.dravebex.client.android.ui.product.CartViewModel
import com.dravebex.client.android.ui.product.ProductDetailViewModel
import com.dravebex.client.android.ui.product.ProductListViewModel
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 16 and 17: mall filters and sort, product paging, SKU choice, and the cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MallCartTest {
    @Before fun setUp() {
        // p1..p8 in category c1, p9..p12 in c2; odd ones by brand b1, even ones by b2
        val products = (1..12).joinToString(",") { i ->
            """{"id": "p$i", "product_name": "商品$i", "price": ${10 * i}.0, "stock": 5,
               "category_id": "${if (i <= 8) "c1" else "c2"}", "brand_id": "${if (i % 2 == 1) "b1" else "b2"}"}"""
        }
        // p20 has two specs with two values each, and each SKU's spec_value_ids is a JSON string
        // mapping spec name to value; choosing 1.8m and M is expected to match s1, while s2 has
        // stock 0.
        TestBackend.start(
            """{
              "products": [$products],
              "products/p20": {"id": "p20", "product_name": "路亚竿", "price": 300.0,
                "spec_list": [{"spec_name": "长度", "spec_values": ["1.8m", "2.1m"]}, {"spec_name": "硬度", "spec_values": ["M", "ML"]}],
                "sku_list": [
                  {"id": "s1", "sku_name": "1.8m M", "price": 280.0, "stock": 3, "spec_value_ids": "{\"长度\":\"1.8m\",\"硬度\":\"M\"}"},
                  {"id": "s2", "sku_name": "2.1m ML", "price": 320.0, "stock": 0, "spec_value_ids": "{\"长度\":\"2.1m\",\"硬度\":\"ML\"}"}
                ]},
              "products/categories": [{"id": "c1", "category_name": "路亚竿"}, {"id": "c2", "category_name": "鱼线"}],
              "dicts/banners": [{"id": "n2", "image_url": "/m.png", "position": "mall"}],
              "cart": [
                {"id": "k1", "product_id": "p1", "product_name": "商品1", "price": 10.0, "quantity": 1, "selected": true},
                {"id": "k2", "product_id": "p2", "product_name": "商品2", "price": 20.0, "quantity": 2, "selected": true},
                {"id": "k3", "product_id": "p3", "product_name": "商品3", "price": 30.0, "quantity": 1, "selected": false}
              ]
            }"""
        )
    }

    @After fun tearDown() = TestBackend.stop()

    /**
     * Finds a row by id in the backend's current cart data; first throws if no row has that id,
     * and !! assumes every row has one.
     */
    private fun cartRow(id: String) =
        (TestBackend.stub["cart"] as JsonArray).map { it as JsonObject }.first { it["id"]!!.jsonPrimitive.content == id }

    /**
     * Query map of the latest products request; last throws if none has been made yet.
     */
    private fun lastListQuery() = TestBackend.stub.requests.last { it.path == "products" }.query

    @Test fun mallFiltersByCategoryAndBrandAndSortsByPrice() {
        val vm = MallViewModel(api(), api(), TestBackend.sessionStore)
        waitUntil {
            vm.state.value.products.size == 10 && !vm.state.value.isLoading &&
                vm.state.value.banners.isNotEmpty() && vm.state.value.categories.isNotEmpty()
        }
        // total is 12 while only 10 rows arrived, so the first page is 10 long and loadList
        // fetches the remaining 2.
        assertEquals(12, vm.state.value.total)
        assertEquals(listOf("c1", "c2"), vm.state.value.categories.map { it.id })
        vm.loadList()
        waitUntil { vm.state.value.products.size == 12 }
        assertTrue(vm.state.value.isFinished)

        // Choosing a category reloads from the first page and leaves p1..p8.
        vm.selectCategory("c1")
        waitUntil { lastListQuery()["category_id"] == "c1" && !vm.state.value.isLoading }
        assertEquals((1..8).map { "p$it" }, vm.state.value.products.map { it.id })
        vm.selectBrand("b2")
        waitUntil { lastListQuery()["brand_id"] == "b2" && !vm.state.value.isLoading }
        assertEquals(listOf("p2", "p4", "p6", "p8"), vm.state.value.products.map { it.id })
        // The brand filter is added to the category filter instead of replacing it.
        assertEquals("c1", lastListQuery()["category_id"])

        vm.selectSortType("price")
        waitUntil { lastListQuery()["sort_by"] == "price" && !vm.state.value.isLoading }
        // Price sorting starts ascending, and togglePriceOrder then flips it to desc.
        assertEquals("asc", lastListQuery()["sort_order"])
        vm.togglePriceOrder()
        waitUntil { lastListQuery()["sort_order"] == "desc" && !vm.state.value.isLoading }
        assertFalse(vm.state.value.priceAscending)
        vm.selectSortType("sales")
        waitUntil { lastListQuery()["sort_by"] == "sales" && !vm.state.value.isLoading }
        // Sales sorting sends no sort_order at all.
        assertEquals(null, lastListQuery()["sort_order"])
    }

    /** A sort chosen while the first page is still on its way replaces that load, so paging goes on at page 2. */
    @Test fun aSortChosenDuringTheFirstLoadPagesOnFromPageTwo() {
        val vm = MallViewModel(api(), api(), TestBackend.sessionStore)
        vm.selectSortType("price")
        waitUntil { TestBackend.stub.requests.any { it.query["sort_by"] == "price" } && !vm.state.value.isLoading }
        // The sleep plus an always-true waitUntil give a late reply to the replaced first load
        // time to arrive before paging on.
        Thread.sleep(300) // time for a reply to the first load to come back
        waitUntil { true }
        vm.loadList()
        waitUntil { !vm.state.value.isLoading && lastListQuery()["page_num"] != "1" }
        // Paging goes on at page 2, and the list holds p1..p12 once each, so the replaced first
        // load neither reset nor duplicated rows.
        assertEquals("2", lastListQuery()["page_num"])
        assertEquals((1..12).map { "p$it" }, vm.state.value.products.map { it.id })
    }

    @Test fun productListPagesUntilTheLastPage() {
        val vm = ProductListViewModel(api())
        vm.init(null, null, null)
        waitUntil { vm.ui.value.products.size == 10 && !vm.ui.value.loading }
        assertTrue(vm.ui.value.hasMore)
        vm.loadMore()
        waitUntil { vm.ui.value.products.size == 12 && !vm.ui.value.loading }
        assertFalse(vm.ui.value.hasMore)
        // Once hasMore is false, loadMore must send nothing, so the count of products requests
        // stays the same.
        val asked = TestBackend.stub.requests.count { it.path == "products" }
        vm.loadMore()
        waitUntil { true }
        assertEquals(asked, TestBackend.stub.requests.count { it.path == "products" })
    }

    @Test fun aChosenSkuGoesIntoTheCart() {
        val vm = ProductDetailViewModel(api(), api(), api())
        vm.load("p20")
        waitUntil { vm.ui.value.product != null && !vm.ui.value.loading }
        vm.selectSpec("长度", "1.8m")
        // one spec of two chosen: no SKU yet
        assertEquals(null, vm.ui.value.matchedSku)
        vm.selectSpec("硬度", "M")
        assertEquals("s1", vm.ui.value.matchedSku?.id)
        // skuStock comes from the matched SKU, and s1 has stock 3; p20 itself has no stock field.
        assertEquals(3, vm.ui.value.skuStock)
        // choosing the same value again clears it
        vm.selectSpec("硬度", "M")
        assertEquals(null, vm.ui.value.matchedSku)
        // Choosing M again restores the s1 match before quantity 2 is added to the cart.
        vm.selectSpec("硬度", "M")
        vm.setQuantity(2)
        var added = false
        vm.addCart(vm.ui.value.quantity) { added = true }
        waitUntil { added }
        // The added item is expected as the last stored cart row, carrying product p20, SKU s1 and
        // quantity 2.
        val row = (TestBackend.stub["cart"] as JsonArray).last() as JsonObject
        assertEquals(listOf("p20", "s1", "2"), listOf("product_id", "sku_id", "quantity").map { row[it]!!.jsonPrimitive.content })
    }

    @Test fun cartChangesQuantityRemovesAndTotalsTheSelection() {
        val vm = CartViewModel(api())
        // Total over the selected items, computed here from the view model's items as price times
        // qty: 10 x 1 + 20 x 2 = 50 at the start.
        fun total() = vm.ui.value.items.filter { it.isSelected }.sumOf { it.price * it.qty }
        fun sent(field: String, id: String) = cartRow(id)[field]?.jsonPrimitive?.content
        vm.load()
        waitUntil { !vm.ui.value.loading }
        assertEquals(50.0, total(), 0.001)

        vm.select("k2", false)
        vm.select("k3", true)
        // Unselecting k2 and selecting k3 gives 10 + 30 = 40; selecting all three then gives 10 +
        // 40 + 30 = 80.
        assertEquals(40.0, total(), 0.001)
        vm.selectAll(listOf("k1", "k2", "k3"), true)
        assertEquals(80.0, total(), 0.001)
        // Each selection change must reach the backend, so this polls until every stored row reads
        // selected true.
        waitUntil { listOf("k1", "k2", "k3").all { sent("selected", it) == "true" } }

        vm.updateQty("k1", 3)
        // The new quantity shows in the total at once, 30 + 40 + 30 = 100, before the backend
        // answers.
        assertEquals(100.0, total(), 0.001)
        // the change is sent, then the cart is read again
        waitUntil { sent("quantity", "k1") == "3" && TestBackend.stub.requests.count { it.path == "cart" } == 2 }

        // Removing k2 deletes it from both the view model and the stored cart; k1 keeps quantity 3
        // after the reload, so the total becomes 30 + 30 = 60.
        vm.remove("k2")
        waitUntil { vm.ui.value.items.size == 2 }
        assertEquals(listOf("k1", "k3"), vm.ui.value.items.map { it.id })
        assertEquals(listOf("k1", "k3"), (TestBackend.stub["cart"] as JsonArray).map { (it as JsonObject)["id"]!!.jsonPrimitive.content })
        assertEquals(3, vm.ui.value.items.first { it.id == "k1" }.qty)
        assertEquals(60.0, total(), 0.001)
    }
}
