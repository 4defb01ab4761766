/*
 * Backs a shop detail screen: load stores the shop id, fetches the shop and its favorite status,
 * and starts the comment and mention loads alongside. Every result is merged into one ShopDetailUi
 * held in a StateFlow that the screen observes. Favorite and like toggles change the UI first and
 * roll back to a captured snapshot if the request fails. Reporting and commenting reuse the shop
 * id stored by load, so load must run first or they silently do nothing.
 */
package com.dravebex.client.android.ui.pkg

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.jsonArrayOf
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each remote call goes through one of the four injected API interfaces; the view model keeps no
 * other data source.
 */
class ShopDetailViewModel @Inject constructor(
    private val shopEntryApi: ShopEntryApi,
    private val userApi: UserApi,
    private val commonApi: CommonApi,
    private val communityApi: CommunityApi,
) : ViewModel() {

    /**
     * Every write goes through update with copy, so concurrent coroutines change only the fields
     * they touch.
     */
    private val _ui = MutableStateFlow(ShopDetailUi())
    val ui: StateFlow<ShopDetailUi> = _ui.asStateFlow()

    /**
     * Empty until load runs; report and addComment check it and return early while it is blank.
     */
    private var shopId: String = ""

    fun load(id: String) {
        shopId = id
        // The detail fetch runs in its own coroutine, so the comment and mention loads below start
        // without waiting for it.
        viewModelScope.launch {
            try {
                val shop = shopEntryApi.shopDetail(id).dataOrNull()
                // The comma-separated list is trimmed and blanks are dropped, so "a.jpg, ,b.jpg"
                // becomes ["a.jpg", "b.jpg"], and a missing shop or field gives an empty list.
                val imgs = shop?.image_urls
                    ?.split(",")
                    ?.map { it.trim() }
                    ?.filter { it.isNotBlank() }
                    ?: emptyList()
                // Null address parts are skipped before joining, so a missing city leaves no
                // double space.
                val addr = listOfNotNull(
                    shop?.province_name, shop?.city_name, shop?.area_name, shop?.street_name, shop?.detail_address,
                ).joinToString(" ")
                _ui.update { it.copy(loading = false, shop = shop, images = imgs, addressText = addr) }

                // 同步收藏状态
                try {
                    // Inner try: if the favorite check fails, the shop stays displayed with its
                    // default favorite state instead of falling into the outer catch.
                    val fav = userApi.checkFavorite(mapOf("target_type" to "fish_shop", "target_id" to id))
                        .dataOrNull()
                    val isFav = fav?.isFav == true
                    _ui.update { it.copy(isFavorite = isFav, favoriteId = fav?.favId, shop = shop?.copy(favorited = isFav)) }
                } catch (_: Throwable) {}
            } catch (_: Throwable) {
                // Only reached when the detail request fails; the shop, images and address keep
                // their previous values.
                _ui.update { it.copy(loading = false) }
            }
        }
        loadComments(id)
        loadMentions()
    }

    /**
     * The id defaults to the one stored by load, so a plain refresh needs no argument.
     */
    fun loadComments(id: String = shopId): Job = viewModelScope.launch {
        _ui.update { it.copy(commentsLoading = true) }
        try {
            val r = shopEntryApi.shopComments(id, mapOf("page_num" to "1", "page_size" to "20", "parent_id" to "#NULL#")).dataOrNull()
            val list = r?.records
            // Only the first page of 20 is fetched; commentTotal is the server's total.
            _ui.update { it.copy(comments = list ?: emptyList(), commentTotal = r?.total ?: 0, commentsLoading = false) }
        } catch (_: Throwable) {
            _ui.update { it.copy(commentsLoading = false) }
        }
    }

    /**
     * Fetches one page of 10 replies under a top-level comment and returns it to the caller
     * instead of writing to the UI state.
     */
    suspend fun loadReplies(parentId: String, page: Int): List<CommentNode> {
        return try {
            val r = shopEntryApi.commentReplies(parentId, page, 10).dataOrNull()
            r?.records?.map { it.toNode().let { n ->
                val pName = if (it.parent_id != parentId) it.parentInfo?.get("nickName") else null
                n.copy(replyToName = pName)
            } } ?: emptyList()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) { emptyList() }
    }

    fun loadMentions(): Job = viewModelScope.launch {
        try {
            // Loads the first 50 members as mention candidates; on failure the previous list
            // stays.
            val r = communityApi.anglers(mapOf("type" to "member", "page_num" to "1", "page_size" to "50")).dataOrNull()
            val users = r?.records?.map { MentionUser(id = it.id, name = it.nickName, avatar = it.avatarUrl) }
            _ui.update { it.copy(mentionUsers = users ?: emptyList()) }
        } catch (_: Throwable) {}
    }

    fun toggleFavorite() {
        // The whole state is captured before the optimistic update, so the rollback and the
        // favoriteId check below use the values from before the toggle.
        val state = _ui.value
        val oldShop = state.shop ?: return
        val oldFavorite = state.isFavorite
        val newFav = !oldFavorite
        // Example: a count of 5 that is not yet a favorite shows 6; un-favoriting at a count of 0
        // gives -1, which is clamped to 0.
        val newCount = ((oldShop.favorite_count ?: 0) + if (newFav) 1 else -1).coerceAtLeast(0)
        // 立即更新 UI
        _ui.update { it.copy(isFavorite = newFav, shop = oldShop.copy(favorited = newFav, favorite_count = newCount)) }

        viewModelScope.launch {
            // Removal needs both the old favorite state and a favoriteId, from the favorite check
            // on load or from an earlier add; every other case goes through addFavorite.
            if (oldFavorite && state.favoriteId != null) {
                // 取消收藏
                try {
                    check(userApi.removeFavorite(state.favoriteId).code == 200)
                } catch (_: Throwable) {
                    // Restoring oldShop also restores the favorite count and the favorited flag.
                    _ui.update { it.copy(isFavorite = oldFavorite, shop = oldShop) }
                }
            } else {
                // 添加收藏
                val favMap = try {
                    userApi.addFavorite(mapOf("type" to "fish_shop", "target_id" to oldShop.id)).dataOrNull()
                } catch (_: Throwable) { null }
                if (favMap == null) {
                    _ui.update { it.copy(isFavorite = oldFavorite, shop = oldShop) }
                } else {
                    // The id from the add response is kept so that the next toggle can take the
                    // removal branch.
                    _ui.update { it.copy(favoriteId = favMap["id"]) }
                }
            }
        }
    }

    fun toggleLike() {
        val oldShop = _ui.value.shop ?: return
        // A null liked flag is treated as not liked.
        val oldLiked = oldShop.liked ?: false
        val newLiked = !oldLiked
        val newCount = ((oldShop.like_count ?: 0) + if (newLiked) 1 else -1).coerceAtLeast(0)
        // 立即更新 UI
        _ui.update { it.copy(shop = oldShop.copy(liked = newLiked, like_count = newCount)) }

        viewModelScope.launch {
            try {
                // An exception or a code other than 200 reverts the change.
                check(shopEntryApi.toggleShopLike(oldShop.id).code == 200)
            } catch (_: Throwable) {
                _ui.update { it.copy(shop = oldShop) }
            }
        }
    }

    /**
     * Failures are swallowed with no message; the caller only learns of success through onDone.
     */
    fun report(violationType: String, reportReason: String, description: String, onDone: () -> Unit) {
        val id = shopId
        if (id.isBlank()) return
        viewModelScope.launch {
            try {
                userApi.submitReport(mapOf(
                    "report_type" to "fish_shop",
                    "target_type" to "fish_shop",
                    "target_id" to id,
                    "reported_id" to "",
                    "violation_type" to violationType,
                    "report_reason" to reportReason,
                    "description" to description,
                )).also { check(it.code == 200) }
            } catch (_: Throwable) { return@launch }
            // The callback runs only when the report request succeeded.
            onDone()
        }
    }

    fun addComment(
        context: Context,
        content: String,
        voiceUri: Uri? = null,
        voiceDuration: Int = 0,
        imageUris: List<Uri> = emptyList(),
        mentionedUserIds: List<String> = emptyList(),
        parentId: String? = null,
    ) {
        val targetId = shopId
        if (targetId.isBlank()) return
        viewModelScope.launch {
            try {
                // Failure here cancels the whole comment, because dataOrThrow throws into the
                // outer catch and the toast is shown.
                val audioUrl = voiceUri?.let {
                    val file = ImagePickerUtil.uriToFile(context, it)
                    val reqFile = file.asRequestBody("audio/*".toMediaTypeOrNull())
                    val part = MultipartBody.Part.createFormData("file", file.name, reqFile)
                    val bizType = "fish_shop".toRequestBody("text/plain".toMediaTypeOrNull())
                    // The temporary file is deleted in finally, whether the upload returns or
                    // throws.
                    try { commonApi.upload(part, bizType).dataOrThrow().url } finally { file.delete() }
                }
                // Unlike the voice file, each image upload that fails is just left out, so the
                // comment can still post with fewer images.
                val commentImageUrls = imageUris.mapNotNull { uri ->
                    try { ImagePickerUtil.upload(context, commonApi, uri, "fish-shop") } catch (_: Throwable) { null }
                }
                val body = com.dravebex.client.android.data.remote.api.CommentBody(
                    content = content,
                    voice_url = audioUrl,
                    voice_duration = if (audioUrl != null) voiceDuration else null,
                    images = if (commentImageUrls.isNotEmpty()) jsonArrayOf(commentImageUrls) else null,
                    mentioned_user_ids = if (mentionedUserIds.isNotEmpty()) jsonArrayOf(mentionedUserIds) else null,
                    parent_id = parentId,
                )
                val resp = shopEntryApi.addShopComment(targetId, body)
                android.util.Log.d("ShopComment", "addComment code=${resp.code} msg=${resp.message}")
                // A response other than 200 is turned into an exception so that it takes the same
                // toast path as network errors.
                if (resp.code != 200) { throw IllegalStateException(resp.message ?: "评论失败") }
                // 刷新评论列表
                loadComments(targetId)
            } catch (e: Exception) {
                // Cancellation is rethrown, so leaving the screen shows no error toast.
                if (e is CancellationException) throw e
                android.util.Log.e("ShopComment", "addComment failed", e)
                Toast.makeText(context, "评论发送失败：${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
