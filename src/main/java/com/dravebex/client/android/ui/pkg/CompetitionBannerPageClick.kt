/*
 * Zero-argument callback that passes its stored page index to the image click handler.
 */
package com.dravebex.client.android.ui.pkg

/** 赛事 Banner 图片点击：回调当前页 */
class CompetitionBannerPageClick internal constructor(
    private val onImageClick: (Int) -> Unit,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        onImageClick(page)
    }
}
