package com.dravebex.client.android.ui.login

/** 将 (x,y) 对格式化为 JSON 字符串 */
internal object PointJsonFormatter : (Pair<Int, Int>) -> CharSequence {
    /**
     * For example {"x":12,"y":34}, which joins into a JSON array.
     */
    override fun invoke(p: Pair<Int, Int>): CharSequence = """{"x":${p.first},"y":${p.second}}"""
}
