/*
 * Holds the community screen's state in one StateFlow and pages through a list of anglers from the
 * community API, loading banners once when the model is created. Every list load goes through
 * submitLoad, which decides whether to cancel the running job or leave it alone. loadListInternal
 * then checks for a session token, builds paging and filter parameters, and either replaces or
 * extends the list. Changing the tab or angler type forces a reset load. The follow and like
 * handlers navigate to login when there is no token; otherwise they call the API and flip the
 * matching item locally only after a 200 code.
 */
package com.dravebex.client.android.ui.community

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.EnvType
import com.dravebex.client.android.data.remote.api.Angler
import com.dravebex.client.android.data.remote.api.Article
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.Video
import com.dravebex.client.android.data.store.SessionStore
import com.dravebex.client.android.utils.LocationUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val communityApi: CommunityApi,
    private val commonApi: CommonApi,
    private val sessionStore: SessionStore,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    /**
     * Every update reads the current value and writes back a copy, so each change keeps whatever
     * other fields are current at that moment.
     */
    private val _state = MutableStateFlow(CommunityState())
    val state: StateFlow<CommunityState> = _state
    private val pageSize = 10
    /**
     * The next page to request. A reset sets it back to 1, and only a successful response moves it
     * on, so after page 1 succeeds it becomes 2.
     */
    private var currentPage = 1
    /**
     * The one list load submitLoad tracks: a reset cancels it, and append requests are skipped
     * while it is active.
     */
    private var loadJob: Job? = null

    val currentEnv: EnvType = EnvManager.current

    init {
        // Banners load in their own coroutine, separate from loadJob, so a reset never cancels
        // them.
        viewModelScope.launch { loadBannersInternal() }
        submitLoad(reset = true)
    }

    // A reset cancels the running load; otherwise a running load is left alone.
    private fun submitLoad(reset: Boolean) {
        if (reset) {
            loadJob?.cancel()
            loadJob = viewModelScope.launch { loadListInternal(reset = true) }
        } else if (loadJob?.isActive != true) {
            loadJob = viewModelScope.launch { loadListInternal(reset = false) }
        }
    }

    private suspend fun loadBannersInternal() {
        try {
            val resp = commonApi.getBanners("friend_circle")
            if (resp.code == 200 && resp.data != null) {
                _state.value = _state.value.copy(anglerBanners = resp.data)
            }
        } catch (_: Exception) {}
    }

    fun switchTab(tab: String) {
        // Reselecting the current tab returns early, so the running load is neither cancelled nor
        // restarted.
        if (tab == _state.value.activeTab) return
        _state.value = _state.value.copy(activeTab = tab)
        submitLoad(reset = true)
    }

    fun selectAnglerType(type: String) {
        // Unlike switchTab, there is no equality check here, so picking the same type again still
        // triggers a reset load.
        _state.value = _state.value.copy(activeAnglerType = type)
        submitLoad(reset = true)
    }

    fun loadList(reset: Boolean = false) = submitLoad(reset)

    private suspend fun loadListInternal(reset: Boolean = false) {
        val cur = _state.value
        // Appends stop while a load runs or after the last page; a reset bypasses both checks.
        if (!reset && (cur.isLoading || cur.isFinished)) return
        if (sessionStore.getAccessToken() == null) {
            // Without a token the list is emptied and needLogin is set; currentPage is not
            // touched.
            _state.value = _state.value.copy(anglerList = emptyList(), isLoading = false, isRefreshing = false, needLogin = true, listLength = 0)
            return
        }
        _state.value = _state.value.copy(needLogin = false)
        if (reset) {
            currentPage = 1
            // isFinished is cleared so that appends can follow a fresh first page.
            _state.value = _state.value.copy(isLoading = true, isRefreshing = true, isFinished = false)
        } else {
            _state.value = _state.value.copy(isLoading = true)
        }
        try {
            val params = mutableMapOf<String, Any?>("page_num" to currentPage, "page_size" to pageSize)
            params["type"] = _state.value.activeAnglerType
            // Nearby anglers are only filtered by position when a real location is known
            if (_state.value.activeAnglerType == "nearby" && LocationUtils.hasLocationPermission(appContext)) {
                val location = LocationUtils.getLocation(appContext)
                if (!LocationUtils.isDefaultCenter(location.lat, location.lng)) {
                    params["lat"] = location.lat
                    params["lng"] = location.lng
                }
            }
            val resp = communityApi.anglers(params)
            if (resp.code == 200 && resp.data != null) {
                val result = resp.data
                val newList = if (reset) result.records else _state.value.anglerList + result.records
                _state.value = _state.value.copy(
                    anglerList = newList,
                    isLoading = false,
                    isRefreshing = false,
                    isFinished = result.records.size < pageSize || currentPage >= result.total_pages,
                    listLength = newList.size
                )
                currentPage++
            } else {
                // On a non-200 code the list and currentPage stay as they were, so the next call
                // asks for the same page again.
                _state.value = _state.value.copy(isLoading = false, isRefreshing = false)
            }
        } catch (e: Exception) {
            // A reset cancels the old job while the new one has already set isLoading. Swallowing
            // the cancellation would let the old job clear those flags under the new load.
            if (e is CancellationException) throw e
            Log.e("CommunityVM", "loadList failed", e)
            _state.value = _state.value.copy(isLoading = false, isRefreshing = false)
        }
    }

    fun handleFollow(angler: Angler, navController: NavHostController) {
        viewModelScope.launch {
            if (sessionStore.getAccessToken() == null) {
                navController.navigate("login")
                return@launch
            }
            try {
                // check throws on any code other than 200; the catch below logs it and the list
                // stays unchanged.
                check(communityApi.followUser(angler.id).code == 200)
                // The local flag toggles once followUser returns code 200. The response body is
                // not read.
                val newList = _state.value.anglerList.map {
                    if (it.id == angler.id) it.copy(isFollowed = !it.isFollowed) else it
                }
                _state.value = _state.value.copy(anglerList = newList)
            } catch (e: Exception) {
                Log.e("CommunityVM", "followUser failed", e)
            }
        }
    }

    fun handleLikeArticle(article: Article, navController: NavHostController) {
        viewModelScope.launch {
            if (sessionStore.getAccessToken() == null) {
                navController.navigate("login")
                return@launch
            }
            try {
                check(communityApi.likeArticle(article.id).code == 200)
                val newList = _state.value.articleList.map {
                    // Count and flag flip together: a liked article with 5 likes becomes unliked
                    // with 4, and an unliked one with 5 becomes liked with 6.
                    if (it.id == article.id) it.copy(likeCount = it.likeCount + if (it.isLiked) -1 else 1, isLiked = !it.isLiked)
                    else it
                }
                _state.value = _state.value.copy(articleList = newList)
            } catch (e: Exception) {
                Log.e("CommunityVM", "likeArticle failed", e)
            }
        }
    }

    fun handleLikeVideo(video: Video, navController: NavHostController) {
        viewModelScope.launch {
            if (sessionStore.getAccessToken() == null) {
                navController.navigate("login")
                return@launch
            }
            try {
                check(communityApi.likeVideo(video.id).code == 200)
                val newList = _state.value.videoList.map {
                    // Same toggle as for articles, applied to videoList; only entries whose id
                    // matches are copied.
                    if (it.id == video.id) it.copy(likeCount = it.likeCount + if (it.isLiked) -1 else 1, isLiked = !it.isLiked)
                    else it
                }
                _state.value = _state.value.copy(videoList = newList)
            } catch (e: Exception) {
                Log.e("CommunityVM", "likeVideo failed", e)
            }
        }
    }

    fun goLogin(navController: NavHostController) {
        // Unlike the handlers above, this navigates without checking for a token.
        navController.navigate("login")
    }
}
