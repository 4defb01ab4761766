/*
 * Maps a list index to a key by applying the key function to that item.
 */
package com.dravebex.client.android.ui.order

// 按下标选择 key 的函数（包装 key）
private class RefundListKeySelector(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
