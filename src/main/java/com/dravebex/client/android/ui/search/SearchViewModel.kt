/*
 * Drives a multi-category search screen. Typed text passes through a debounce, and startSearch
 * first fetches a result total for nine categories in parallel, then opens the first non-empty tab
 * and loads paged rows for it. All screen state is one SearchUiState in _ui, and every step
 * replaces it with a copy. Two jobs coordinate the work: searchJob covers the count phase and
 * loadJob covers page loads, and each new search or load cancels the one before it. queryTab maps
 * each category's API records into uniform SearchResultItem rows, and the station favorite toggle
 * patches those rows in place.
 */
package com.dravebex.client.android.ui.search

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.FishingApi
import com.dravebex.client.android.data.remote.api.HydrologyApi
import com.dravebex.client.android.data.remote.api.SecondhandApi
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import com.dravebex.client.android.data.remote.api.UserApi
import java.time.Duration
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

/**
 * Tag used by every Log call in this class.
 */
private const val TAG = "LureSearch"

/**
 * Rows per page for list loads; the count requests ask for a single row instead.
 */
private const val PAGE_SIZE = 20

class SearchViewModel @Inject constructor(
    val fishingApi: FishingApi,
    val hydrologyApi: HydrologyApi,
    private val userApi: UserApi,
    val shopApi: ShopApi,
    val communityApi: CommunityApi,
    val shopEntryApi: ShopEntryApi,
    val secondhandApi: SecondhandApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(SearchUiState())
    val ui: StateFlow<SearchUiState> = _ui.asStateFlow()

    /**
     * Job of the count phase started by startSearch; cancelled by a newer search or a blank query.
     */
    private var searchJob: Job? = null
    /**
     * Job of the running page load; loadPage, startSearch and a blank query each cancel it before
     * anything new starts.
     */
    private var loadJob: Job? = null
    /**
     * One extra buffer slot lets the non-suspending tryEmit in setQuery hand over a value; tryEmit
     * returns false only while that slot is still full.
     */
    private val queryFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        // 输入防抖：停顿 400ms 才视为有效查询，避免每个字符触发请求。
        viewModelScope.launch {
            // Typing b, ba, bas, bass quickly emits four values, but only bass outlives the pause
            // and reaches SearchQueryCollector, which is given this view model.
            queryFlow.debounce(400).filter { it.isNotBlank() }.collect(SearchQueryCollector(this@SearchViewModel))
        }
    }

    /**
     * The raw text is stored at once so the field reflects every keystroke, while the search
     * itself waits for the debounce.
     */
    fun setQuery(q: String) {
        _ui.value = _ui.value.copy(query = q)
        // A blank query only displaces a pending one in the debounce flow and is dropped after it;
        // the results and counts are cleared here instead.
        if (q.isBlank()) {
            searchJob?.cancel()
            loadJob?.cancel()
            queryFlow.tryEmit(q)
            _ui.value = _ui.value.copy(counts = emptyMap(), results = emptyList(), page = 1, loading = false, loadingMore = false, searching = false)
        } else {
            queryFlow.tryEmit(q)
        }
    }

    /**
     * Reselecting the current tab does nothing; a new tab reloads from page 1 with the same query
     * and keeps the existing counts.
     */
    fun setTab(tab: SearchTab) {
        if (tab == _ui.value.tab) return
        _ui.value = _ui.value.copy(tab = tab)
        val q = _ui.value.query
        if (q.isNotBlank()) loadPage(q, 1)
    }

    /**
     * Reloads page 1 of the current tab without refetching counts; ignored for a blank query.
     */
    fun refresh() {
        val q = _ui.value.query
        if (q.isNotBlank()) loadPage(q, 1)
    }

    fun loadMore() {
        val s = _ui.value
        // Runs only while no load is in flight and hasMore is set; the next page number comes from
        // the page the last successful load stored.
        if (!s.loading && !s.loadingMore && s.hasMore) loadPage(s.query, s.page + 1)
    }

    /** 触发超级搜索：并行拉 9 类 total，默认跳到第一个非空分类并拉第一页。 */
    fun startSearch(q: String) {
        // Both jobs are cancelled so an earlier search's counts or pages stop before this one
        // starts writing state.
        searchJob?.cancel()
        loadJob?.cancel()
        searchJob = viewModelScope.launch {
            // Load flags are reset here because a cancelled load rethrows without clearing them.
            _ui.value = _ui.value.copy(searching = true, loading = false, loadingMore = false)
            val totals = fetchCounts(q)
            // Takes the first tab, in enum declaration order, whose total is positive; if every
            // total is 0, including when all requests failed, the first constant is used.
            val firstNonEmpty = SearchTab.values().firstOrNull { (totals[it] ?: 0) > 0 }
                ?: SearchTab.values().first()
            Log.d(TAG, "startSearch q=$q counts=$totals -> tab=$firstNonEmpty")
            _ui.value = _ui.value.copy(tab = firstNonEmpty, counts = totals, searching = false)
            // The query enters history after the counts arrive and before the first page loads.
            addHistory(q)
            // loadPage launches its own loadJob in viewModelScope, so this page load is not a
            // child of searchJob.
            loadPage(q, 1)
        }
    }

    /** 每个分类单独请求第一页（size=1），只取返回的 total；单个分类失败记为 0。 */
    private suspend fun fetchCounts(q: String): Map<SearchTab, Int> = supervisorScope {
        // Each request asks for page 1 with size 1 only to read total; hydrology uses anyParams'
        // camelCase keys, all others baseParams, and a null body counts as 0.
        val hydrology = async { count(this@supervisorScope, q, "hydrology") {
            dataOrNull(hydrologyApi.stations(anyParams(q, 1, 1)))?.total ?: 0
        } }
        val competition = async { count(this@supervisorScope, q, "competition") {
            dataOrNull(shopEntryApi.competitionList(baseParams(q, 1, 1)))?.total ?: 0
        } }
        val shop = async { count(this@supervisorScope, q, "shop") {
            dataOrNull(shopEntryApi.shopList(baseParams(q, 1, 1)))?.total ?: 0
        } }
        val secondhand = async { count(this@supervisorScope, q, "secondhand") {
            dataOrNull(secondhandApi.list(baseParams(q, 1, 1)))?.total ?: 0
        } }
        val spot = async { count(this@supervisorScope, q, "spot") {
            dataOrNull(fishingApi.list(baseParams(q, 1, 1)))?.total ?: 0
        } }
        val article = async { count(this@supervisorScope, q, "article") {
            // Articles are matched through the title parameter and videos through content instead
            // of keyword.
            dataOrNull(communityApi.articles(baseParams(q, 1, 1, "title")))?.total ?: 0
        } }
        val video = async { count(this@supervisorScope, q, "video") {
            dataOrNull(communityApi.videos(baseParams(q, 1, 1, "content")))?.total ?: 0
        } }
        val brand = async { count(this@supervisorScope, q, "brand") {
            dataOrNull(shopApi.brandPage(baseParams(q, 1, 1)))?.total ?: 0
        } }
        val product = async { count(this@supervisorScope, q, "product") {
            dataOrNull(shopApi.list(baseParams(q, 1, 1)))?.total ?: 0
        } }
        // Awaiting in a fixed order does not serialize the requests; they already run together,
        // and the map is built once all nine finish.
        mapOf(
            SearchTab.HYDROLOGY to hydrology.await(),
            SearchTab.COMPETITION to competition.await(),
            SearchTab.SHOP to shop.await(),
            SearchTab.SECONDHAND to secondhand.await(),
            SearchTab.SPOT to spot.await(),
            SearchTab.ARTICLE to article.await(),
            SearchTab.VIDEO to video.await(),
            SearchTab.BRAND to brand.await(),
            SearchTab.PRODUCT to product.await(),
        )
    }

    /** 安全计数：任一资源失败不阻塞其他 */
    internal suspend inline fun count(
        scope: kotlinx.coroutines.CoroutineScope,
        q: String, label: String, block: suspend () -> Int?
    ): Int {
        // A null from block is reported as 0, the same as a caught Throwable, which is logged with
        // its label and query.
        return try {
            block() ?: 0
        } catch (e: Throwable) {
            Log.w(TAG, "count 失败 $label q=$q", e)
            0
        }
    }

    /** 拉取当前 tab 的列表 */
    private fun loadPage(q: String, page: Int) {
        // Blank queries never reach the network, so callers may pass state.query unchecked.
        if (q.isBlank()) return
        // Replaces any running load, so switching tabs or refreshing mid-load drops the older
        // request.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Page 1 shows the full loading indicator, later pages the footer indicator.
            _ui.value = if (page == 1) _ui.value.copy(loading = true) else _ui.value.copy(loadingMore = true)
            try {
                // The tab is read when the coroutine runs, not when loadPage was called.
                val tab = _ui.value.tab
                val (records, total) = queryTab(tab, q, page)
                // Example with total 45: page 1 gives 20 rows and page 2 gives 40, both with
                // hasMore true; page 3 adds 5 for 45 rows, and 45 < 45 is false, so hasMore ends.
                val merged = if (page == 1) records else (_ui.value.results + records)
                _ui.value = _ui.value.copy(
                    results = merged,
                    page = page,
                    hasMore = merged.size < total,
                    loading = false,
                    loadingMore = false,
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so the replacing load owns the flags; any other error
                // clears the flags and keeps the previous results and page.
                if (e is CancellationException) throw e
                _ui.value = _ui.value.copy(
                    loading = false, loadingMore = false,
                )
            }
        }
    }

    private suspend fun queryTab(tab: SearchTab, q: String, page: Int): Pair<List<SearchResultItem>, Int> {
        // Built once for the snake_case endpoints; the hydrology, article and video branches build
        // their own parameters.
        val baseP = baseParams(q, page, PAGE_SIZE)
        return when (tab) {
            SearchTab.HYDROLOGY -> {
                // The station object stays on the row so toggleStationFav can flip its favorited
                // flag later.
                val res = dataOrNull(hydrologyApi.stations(anyParams(q, page, PAGE_SIZE)))
                val list = res?.records?.map { st ->
                    SearchResultItem(
                        id = st.id,
                        title = st.stationName,
                        desc = "",
                        image = "",
                        station = st
                    )
                }.orEmpty()
                list to (res?.total ?: 0)
            }
            SearchTab.COMPETITION -> {
                val res = dataOrNull(shopEntryApi.competitionList(baseP))
                // Address parts are concatenated with no separator after null and blank parts are
                // dropped.
                val list = res?.records?.map { c ->
                    val areaParts = listOfNotNull(c.province_name, c.city_name, c.area_name, c.street_name, c.detail_address)
                        .filter { it.isNotBlank() }
                    // A null status reads as 0, and any code missing from COMPETITION_STATUS
                    // yields null, so no badge shows. Signup stats appear only when
                    // max_participants is above 0, e.g. 50 with a null signup_count gives 0/50; a
                    // fee of 0 or null shows the free label.
                    SearchResultItem(
                        id = c.id,
                        title = c.title,
                        desc = areaParts.joinToString(""),
                        image = c.cover_image ?: "",
                        status = (COMPETITION_STATUS[c.status ?: 0] ?: "").takeIf { it.isNotBlank() },
                        meta = formatRange(c.start_time, c.end_time),
                        stats = c.max_participants?.takeIf { it > 0 }?.let { listOf("已报名 ${c.signup_count ?: 0}/$it") }.orEmpty(),
                        priceText = c.signup_fee?.takeIf { it > 0 }?.let { "¥$it" } ?: "免费",
                        placeholder = "🏆"
                    )
                }.orEmpty()
                list to (res?.total ?: 0)
            }
            SearchTab.SHOP -> {
                val res = dataOrNull(shopEntryApi.shopList(baseP))
                val list = res?.records?.map { s ->
                    val areaParts = listOfNotNull(s.province_name, s.city_name, s.area_name, s.detail_address)
                        .filter { it.isNotBlank() }
                    // Stats list business hours when present, then a view count above 0 in compact
                    // form.
                    val meta = mutableListOf<String>()
                    s.business_hours?.takeIf { it.isNotBlank() }?.let { meta.add(it) }
                    s.view_count?.takeIf { it > 0 }?.let { meta.add("👁 ${formatCount(it)}") }
                    SearchResultItem(
                        id = s.id,
                        title = s.shop_name,
                        desc = areaParts.joinToString(""),
                        image = s.cover_image ?: "",
                        tags = s.main_category?.takeIf { it.isNotBlank() }?.let { listOf(it) }.orEmpty(),
                        stats = meta,
                        placeholder = "🎣"
                    )
                }.orEmpty()
                list to (res?.total ?: 0)
            }
            SearchTab.SECONDHAND -> {
                val res = dataOrNull(secondhandApi.list(baseP))
                val list = res?.records?.map { s ->
                    val meta = mutableListOf<String>()
                    s.view_count?.takeIf { it > 0 }?.let { meta.add("${formatCount(it)}浏览") }
                    s.favorite_count?.takeIf { it > 0 }?.let { meta.add("${formatCount(it)}收藏") }
                    // The image is the first entry of the comma-separated images string; price
                    // text appears only when price is non-null.
                    SearchResultItem(
                        id = s.id,
                        title = s.title,
                        desc = "",
                        image = firstImage(s.images),
                        price = s.price,
                        stats = meta,
                        priceText = s.price?.let { "¥$it" }
                    )
                }.orEmpty()
                list to (res?.total ?: 0)
            }
            SearchTab.SPOT -> {
                val res = dataOrNull(fishingApi.list(baseP))
                val list = res?.records?.map { s ->
                    val areaParts = listOfNotNull(s.province_name, s.city_name, s.area_name)
                        .filter { it.isNotBlank() }
                    // The spot row has no image, so the UI gets an empty string here.
                    val tags = mutableListOf<String>()
                    s.spot_type_name?.takeIf { it.isNotBlank() }?.let { tags.add(it) }
                    // Tags are the spot type followed by at most the first three species; species
                    // with a null name are skipped, so fewer tags may appear.
                    s.species_list?.take(3)?.forEach { sp -> sp.species_name?.let { tags.add(it) } }
                    SearchResultItem(
                        id = s.id,
                        title = s.spot_name,
                        desc = areaParts.joinToString(""),
                        image = "",
                        tags = tags,
                        stats = s.avg_rating?.takeIf { it > 0 }?.let { listOf("⭐ $it") }.orEmpty()
                    )
                }.orEmpty()
                list to (res?.total ?: 0)
            }
            SearchTab.ARTICLE -> {
                val res = dataOrNull(communityApi.articles(baseParams(q, page, PAGE_SIZE, "title")))
                // The subtitle joins author and relative time with a middle dot and leaves out
                // blank parts, which relativeTime returns for missing or future times.
                val list = res?.records?.map { a ->
                    val sub = listOfNotNull(
                        a.userName.takeIf { it.isNotBlank() },
                        relativeTime(a.createTime)
                    ).filter { it.isNotBlank() }.joinToString(" · ")
                    val meta = mutableListOf<String>()
                    // Each counter is shown only when it is above 0.
                    if (a.likeCount > 0) meta.add("❤️ ${formatCount(a.likeCount)}")
                    if (a.commentCount > 0) meta.add("💬 ${formatCount(a.commentCount)}")
                    if (a.viewCount > 0) meta.add("👁 ${formatCount(a.viewCount)}")
                    SearchResultItem(
                        id = a.id,
                        title = a.title,
                        desc = "",
                        image = a.images.firstOrNull() ?: "",
                        meta = sub,
                        stats = meta,
                    )
                }.orEmpty()
                list to (res?.total ?: 0)
            }
            SearchTab.VIDEO -> {
                val res = dataOrNull(communityApi.videos(baseParams(q, page, PAGE_SIZE, "content")))
                val list = res?.records?.map { v ->
                    val sub = listOfNotNull(
                        v.userName.takeIf { it.isNotBlank() },
                        relativeTime(v.createTime)
                    ).filter { it.isNotBlank() }.joinToString(" · ")
                    val meta = mutableListOf<String>()
                    if (v.viewCount > 0) meta.add("▶ ${formatCount(v.viewCount)}")
                    // Duration is appended as whole seconds, e.g. 95 gives 95s.
                    if (v.duration > 0) meta.add("${v.duration}s")
                    // A blank description falls back to a fixed video label as the title.
                    SearchResultItem(
                        id = v.id,
                        title = v.description.takeIf { it.isNotBlank() } ?: "视频",
                        desc = "",
                        image = v.coverUrl,
                        meta = sub,
                        stats = meta,
                        placeholder = "▶️"
                    )
                }.orEmpty()
                list to (res?.total ?: 0)
            }
            SearchTab.BRAND -> {
                val res = dataOrNull(shopApi.brandPage(baseP))
                val list = res?.records?.map { b ->
                    SearchResultItem(
                        id = b.id,
                        title = b.brand_name,
                        desc = "",
                        image = b.logo_url ?: "",
                        tags = b.region_name?.takeIf { it.isNotBlank() }?.let { listOf(it) }.orEmpty()
                    )
                }.orEmpty()
                list to (res?.total ?: 0)
            }
            SearchTab.PRODUCT -> {
                val res = dataOrNull(shopApi.list(baseP))
                val list = res?.records?.map { p ->
                    SearchResultItem(
                        id = p.id,
                        title = p.product_name,
                        desc = "",
                        image = p.main_image_url ?: "",
                        price = p.price,
                        priceText = p.price?.let { "¥$it" }
                    )
                }.orEmpty()
                list to (res?.total ?: 0)
            }
        }
    }

    /**
     * Snake_case paging keys with string values; keyParam lets articles and videos search by title
     * or content.
     */
    internal fun baseParams(q: String, page: Int, size: Int, keyParam: String = "keyword"): Map<String, String> {
        return mapOf(
            "page_num" to page.toString(),
            "page_size" to size.toString(),
            keyParam to q
        )
    }

    /**
     * Example: "a.jpg, b.jpg" gives "a.jpg"; null or blank input gives an empty string.
     */
    private fun firstImage(images: String?): String =
        images?.takeIf { it.isNotBlank() }?.split(",")?.firstOrNull()?.trim().orEmpty()

    /**
     * From 10000 up the value is shown with one decimal in units of ten thousand, e.g. 15300 gives
     * 1.5 plus the unit; smaller values print unchanged.
     */
    private fun formatCount(n: Int): String = if (n >= 10000) "%.1f万".format(n / 10000.0) else n.toString()

    /** "yyyy-MM-ddTHH:mm:ss" / ISO_LOCAL_DATE_TIME → "刚刚" / "N分钟前" / "N小时前" / "昨天" / "M-d" */
    private fun relativeTime(raw: String?): String {
        // Null, empty or all-space input renders nothing.
        val s = raw?.trim().takeIf { !it.isNullOrEmpty() } ?: return ""
        // 空格分隔统一替换成 T 再解析，并截掉毫秒 / 时区后缀
        val norm = s.replace(" ", "T").let { v ->
            if (v.length > 19) v.substring(0, 19) else v
        }
        // After normalization the text must be ISO local date-time; otherwise parse throws
        // DateTimeParseException, which leaves queryTab and ends the page load in loadPage's
        // catch.
        val ts = LocalDateTime.parse(norm)
        val now = LocalDateTime.now()
        // Example: a timestamp 90 minutes old gives 5,400,000 ms, at least an hour but under a
        // day, so 5,400,000 / 3,600,000 = 1 hour ago; 30 hours gives yesterday, and 48 hours or
        // more the month-day form.
        val diff = Duration.between(ts, now).toMillis()
        if (diff < 0) return ""  // 未来时间不渲染
        val min = 60_000L; val hour = 3_600_000L; val day = 86_400_000L
        return when {
            diff < min -> "刚刚"
            diff < hour -> "${diff / min}分钟前"
            diff < day -> "${diff / hour}小时前"
            diff < 2 * day -> "昨天"
            else -> "${ts.monthValue}-${ts.dayOfMonth}"  // 忽略年份
        }
    }

    private fun formatRange(start: String?, end: String?): String {
        // Each side turns T into a space and keeps 16 characters, the date plus hours and minutes;
        // null becomes empty.
        val f: (String?) -> String = { raw -> raw?.replace("T", " ")?.take(16).orEmpty() }
        val s = f(start)
        val e = f(end)
        // Both ends give a range joined by a tilde, only a start gives a from label, only an end
        // an until label.
        return when {
            s.isNotBlank() && e.isNotBlank() -> "$s ~ $e"
            s.isNotBlank() -> "$s 起"
            e.isNotBlank() -> "$e 止"
            else -> ""
        }
    }

    /**
     * CamelCase paging keys with integer values; in this class only the hydrology stations calls
     * use them.
     */
    internal fun anyParams(q: String, page: Int, size: Int): Map<String, Any> = mapOf(
        "pageNum" to page,
        "pageSize" to size,
        "keyword" to q
    )

    /** 切换水文站收藏；onDone(msg) 回传提示文案。 */
    fun toggleStationFav(id: String, onDone: ((String) -> Unit)? = null) {
        viewModelScope.launch {
            runCatching {
                // The current favorite state is read first; a null check result, or a favorite
                // without a favId, falls through to adding.
                val check = dataOrNull(userApi.checkFavorite(
                    mapOf("target_type" to "hydrology_station", "target_id" to id)
                ))
                val favId = check?.favId
                if (check?.isFav == true && !favId.isNullOrBlank()) {
                    // A thrown exception or a code other than 200 reaches onFailure.
                    if (userApi.removeFavorite(favId).code != 200) error("取消收藏失败")
                    // false means the station is no longer a favorite after removal.
                    false
                } else {
                    val added = userApi.addFavorite(
                        mapOf("target_type" to "hydrology_station", "target_id" to id)
                    )
                    if (added.code != 200) error("收藏失败")
                    true
                }
            }.onSuccess { isFav ->
                val updated = _ui.value.results.map { r ->
                    if (r.id == id) {
                        r.station?.let { st ->
                            r.copy(station = st.copy(favorited = isFav))
                        } ?: r
                    } else r
                }
                // Only rows with this id that carry a station are rewritten; all other rows stay
                // as they were.
                _ui.value = _ui.value.copy(results = updated)
                // The message reports the new state only after the server accepted the change.
                onDone?.invoke(if (isFav) "已收藏" else "已取消收藏")
            }.onFailure {
                // onDone receives a generic failure message and the results are not touched.
                onDone?.invoke("操作失败")
            }
        }
    }

    private fun addHistory(q: String) {
        // A repeated query moves to the end, so the newest entry is last, and at most 10 are kept.
        // Example: [a, b, c] plus a gives [b, c, a].
        val list = _ui.value.history.minus(q).plus(q).takeLast(10)
        _ui.value = _ui.value.copy(history = list)
    }

    fun clearHistory() {
        _ui.value = _ui.value.copy(history = emptyList())
    }

}

/** 比赛状态码的文字，搜索结果与比赛页共用。 */
internal val COMPETITION_STATUS = mapOf(
    1 to "报名中",
    2 to "报名截止",
    3 to "进行中",
    4 to "已结束",
    5 to "已取消",
)
