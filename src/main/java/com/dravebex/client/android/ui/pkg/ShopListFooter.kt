package com.dravebex.client.android.ui.pkg

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.common.LoadingMore

/**
 * List rows that capture no state, so one instance serves every use.
 */
object ShopListFooter {

    /** 门店列表底部「加载中…」。 */
    internal val loadingMore: @Composable LazyItemScope.() -> Unit = {
        LoadingMore()
    }
}
