package com.dravebex.client.android.jobs

import com.dravebex.client.android.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 15-17: equipment by brand, the mall, the cart. */
class MallJobsTest : AppTest("""{
  "brands": [{"id": "b1", "brand_name": "Banax", "first_letter": "B"}],
  "manufacturer-assets": [{"id": "a1", "brand_id": "b1", "product_name": "竿1", "price": 101}],
  "manufacturer-assets/a1/comments": [{"id": "c1", "content": "好用", "customer_nick_name": "钓友"}]
}""") {
    /** Job 15: brand index → brand page → asset page and its comments. brand_list has no entry in the UI. */
    @Test fun choosesEquipmentByBrand() {
        tap("选装备")
        tap("Banax")
        tap("产品列表")
        tap("竿1")
        waitFor("¥101")
        tap("评论(")
        waitFor("好用")
        assertEquals("b1", stub.requests.last { it.path == "manufacturer-assets" }.query["brand_id"])
        assertTrue(stub.requests.any { it.path == "manufacturer-assets/a1/comments" })
    }
}
