/*
 * Provides three titled screens whose back button pops the navigation stack. DiscoverScreen
 * requests page 1 of recommended articles at 20 per page and lists them as cards that open
 * article_detail with the article's id. FeedScreen and AchievementScreen only render the shared
 * empty page.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Article
import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.TopBar

/** 发现：推荐的帖子（articles/recommend），点开看详情 */
@Composable
fun DiscoverScreen(navController: NavHostController) {
    // produceState without keys starts this request once, when the screen enters composition.
    val articles by produceState(emptyList<Article>()) {
        // Any failure, whether from the network, parsing, or a non-200 code thrown by dataOrThrow,
        // becomes an empty list.
        value = runCatching {
            ApiClient.retrofit.create(CommunityApi::class.java)
                .recommendArticles(mapOf("page_num" to 1, "page_size" to 20)).dataOrThrow().records
        }.getOrDefault(emptyList())
    }
    // An empty list also stands for still loading, so the empty page shows until a non-empty
    // result arrives.
    if (articles.isEmpty()) return TitledEmptyPage(navController, "发现")
    Column(Modifier.fillMaxSize()) {
        TopBar("发现", { navController.popBackStack() })
        LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(articles) { a -> ArticleCard(a) { navController.navigate("article_detail?id=${a.id}") } }
        }
    }
}

/** 动态 */
@Composable
fun FeedScreen(navController: NavHostController) = TitledEmptyPage(navController, "动态")

/** 成就 */
@Composable
fun AchievementScreen(navController: NavHostController) = TitledEmptyPage(navController, "成就")

@Composable
private fun TitledEmptyPage(navController: NavHostController, title: String) {
    Column(Modifier.fillMaxSize()) {
        TopBar(title, { navController.popBackStack() })
        EmptyState(message = "暂无内容")
    }
}
