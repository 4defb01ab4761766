/*
 * Holds one article together with its view model, navigator and report flag so that a lazy list
 * item can render ArticleDetailContent for it. Each composition builds new report and login
 * callbacks from the stored navigator.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Article

/** 文章详情列表项：渲染 ArticleDetailContent。 */
internal class ArticleDetailItem(
    private val article: Article,
    private val vm: ArticleDetailViewModel,
    private val navController: NavHostController,
    private val showReport: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        // The report action writes to the same showReport state that the owner passed in, so its
        // effect is visible outside this item.
        ArticleDetailContent(
            article,
            vm,
            ReportLoginAction(navController, showReport),
            LoginCheck(navController)
        )
    }
}
