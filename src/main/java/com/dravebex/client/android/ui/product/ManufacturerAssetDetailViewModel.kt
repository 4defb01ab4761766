/*
 * Holds the screen state for one manufacturer asset and drives its remote calls. load fetches the
 * asset, then checks its favorite state, and stores the id that the later comment, favorite, like
 * and report requests reuse. Results land in one MutableStateFlow, exposed read-only as ui and
 * changed through copy, so each coroutine rewrites only its own fields. Comments load lazily the
 * first time tab 2 opens and reload after a successful submit. Likes update optimistically and
 * roll back on failure, while favorites change only after the server confirms.
 */
package com.dravebex.client.android.ui.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dravebex.client.android.data.remote.api.CommentBody
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.jsonArrayOf
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.toNode

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ManufacturerAssetDetailViewModel @Inject constructor(
    private val api: ShopApi,
    private val userApi: UserApi,
    private val commonApi: CommonApi,
    private val communityApi: CommunityApi,
) : ViewModel() {

    /**
     * The single source of screen state; it starts as a default ManufacturerAssetDetailUi until
     * load replaces it whole.
     */
    private val _ui = MutableStateFlow(ManufacturerAssetDetailUi())
    val ui: StateFlow<ManufacturerAssetDetailUi> = _ui.asStateFlow()

    /**
     * Empty until load runs; report checks it for blank, while the other requests send whatever
     * value it holds.
     */
    private var assetId: String = ""

    fun load(id: String) {
        assetId = id

        viewModelScope.launch {
            // A thrown request and a null data result both leave asset null, which becomes the
            // not-found error text below.
            val asset = runCatching { dataOrNull(api.manufacturerAssetDetail(id)) }.getOrNull()
            _ui.value = ManufacturerAssetDetailUi(
                loading = false,
                asset = asset,
                error = if (asset == null) "产品不存在" else null,
                isFavorite = asset?.favorited ?: false,
                isLiked = asset?.liked ?: false,
                likeCount = asset?.like_count ?: 0,
                favoriteCount = asset?.favorite_count ?: 0,
            )
            // Runs after the detail result is written, so its answer overrides the favorited flag
            // from the detail response.
            checkFavorite()
        }
    }

    fun setTab(tab: Int) {
        // Reselecting the current tab does nothing, so it never refetches comments.
        if (_ui.value.tab == tab) return
        _ui.update { it.copy(tab = tab) }
        // Comments load once, on the first visit to tab 2; after that, only a successful
        // submitComment refreshes them.
        if (tab == 2 && !_ui.value.commentLoaded) loadComments()
    }

    fun loadComments() {
        viewModelScope.launch {
            val result = runCatching {
                dataOrNull(api.manufacturerAssetComments(assetId, mapOf(
                    "page_num" to "1",
                    "page_size" to "20",
                    "parent_id" to "#NULL#",
                )))
            }.getOrNull()
            // A failed request still marks comments as loaded, with an empty list and a total of
            // 0, so setTab won't retry.
            _ui.update {
                it.copy(
                    comments = result?.records.orEmpty(),
                    commentTotal = result?.total ?: 0,
                    commentLoaded = true,
                )
            }
        }
    }

    /** 加载某评论的子回复 */
    suspend fun loadReplies(parentId: String, page: Int): List<CommentNode> =
        runCatching {
            // Fetches page `page` of replies under parentId, 10 per page; cancellation is rethrown
            // so the caller's scope can stop, and any other failure yields an empty list.
            val result = dataOrNull(communityApi.commentReplies(parentId, page, 10))
            result?.records?.map { c ->
                val pn = if (c.parent_id == parentId) null else c.parentInfo?.get("nickName")
                c.toNode().copy(replyToName = pn)
            }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: emptyList()

    fun submitComment(
        context: android.content.Context,
        content: String,
        voiceUri: android.net.Uri? = null,
        voiceDuration: Int = 0,
        imageUris: List<android.net.Uri> = emptyList(),
        mentionedUserIds: List<String> = emptyList(),
        parentId: String? = null,
        onResult: (Boolean) -> Unit = {},
    ) {
        // Ignores taps while a submit is in flight; the flag clears when the coroutine finishes,
        // whether the submit succeeded or failed.
        if (_ui.value.commentSubmitting) return
        _ui.update { it.copy(commentSubmitting = true) }
        viewModelScope.launch {
            val ok = runCatching {
                // The voice file is uploaded first; a failure here throws out of runCatching, and
                // the whole submit reports false.
                val audioUrl = voiceUri?.let { uri ->
                    val file = com.dravebex.client.android.ui.fishing.ImagePickerUtil.uriToFile(context, uri)
                    val part = okhttp3.MultipartBody.Part.createFormData(
                        "file", file.name,
                        file.asRequestBody("audio/*".toMediaTypeOrNull()),
                    )
                    // The temporary file from uriToFile is deleted whether the upload succeeds or
                    // throws.
                    try { dataOrThrow(commonApi.upload(part, "product".toRequestBody("text/plain".toMediaTypeOrNull()))).url } finally { file.delete() }
                }
                // Each image upload fails on its own: a failed image is dropped, and the comment
                // posts with the rest.
                val imageUrls = imageUris.mapNotNull { uri ->
                    runCatching { com.dravebex.client.android.ui.fishing.ImagePickerUtil.upload(context, commonApi, uri, "product") }.getOrNull()
                }
                val resp = api.addManufacturerAssetComment(
                    assetId,
                    CommentBody(
                        content = content,
                        voice_url = audioUrl,
                        voice_duration = if (audioUrl != null) voiceDuration else null,
                        images = imageUrls.takeIf { it.isNotEmpty() }?.let { jsonArrayOf(it) },
                        mentioned_user_ids = mentionedUserIds.takeIf { it.isNotEmpty() }?.let { jsonArrayOf(it) },
                        parent_id = parentId,
                    )
                )
                resp.code == 200
            }.getOrDefault(false)
            _ui.update { it.copy(commentSubmitting = false) }
            // Success reloads the first comment page so the new comment and total appear.
            if (ok) loadComments()
            onResult(ok)
        }
    }

    private fun checkFavorite() {
        // favoriteChecking stays true until the lookup below finishes.
        _ui.update { it.copy(favoriteChecking = true) }
        viewModelScope.launch {
            val resp = runCatching {
                dataOrNull(userApi.checkFavorite(mapOf(
                    "target_type" to "manufacturer_asset",
                    "target_id" to assetId,
                )))
            }.getOrNull()
            // The asset counts as favorited only when the lookup returns a non-empty favId; a
            // failed lookup reads as not favorited.
            val isFav = !resp?.favId.isNullOrEmpty()
            _ui.update { it.copy(isFavorite = isFav, favoriteChecking = false) }
        }
    }

    fun toggleFavorite(onResult: (Boolean) -> Unit = {}) {
        // Captured before launch, so the direction of the toggle stays fixed even if state changes
        // while the request runs.
        val wasFav = _ui.value.isFavorite
        viewModelScope.launch {
            val body = mapOf(
                "target_type" to "manufacturer_asset",
                "target_id" to assetId,
            )
            val ok = runCatching {
                if (!wasFav) {
                    userApi.addFavorite(body)
                } else {
                    // 取消：先查 favId 再删除
                    val favId = runCatching {
                        dataOrNull(userApi.checkFavorite(body))?.favId
                    }.getOrNull()
                    // Removing needs the server's favId; if none is found, ok stays null and the
                    // toggle counts as failed.
                    if (favId.isNullOrEmpty()) null else userApi.removeFavorite(favId)
                }
            }.getOrNull()
            // Unlike likes, favorite state changes only after the server returns code 200. The count
            // is floored at zero, so 0 - 1 gives 0.
            val success = ok != null && ok.code == 200
            if (success) {
                _ui.update {
                    it.copy(
                        isFavorite = !wasFav,
                        favoriteCount = (it.favoriteCount + if (wasFav) -1 else 1).coerceAtLeast(0),
                    )
                }
            }
            onResult(success)
        }
    }

    fun toggleLike(onResult: (Boolean) -> Unit = {}) {
        // Captured so that a rollback restores exactly the state from before this tap.
        val wasLiked = _ui.value.isLiked
        // 乐观更新
        _ui.update {
            it.copy(
                isLiked = !wasLiked,
                likeCount = (it.likeCount + if (wasLiked) -1 else 1).coerceAtLeast(0),
            )
        }
        viewModelScope.launch {
            val ok = runCatching {
                // Any exception or non-200 code counts as failure.
                api.toggleManufacturerAssetLike(assetId).code == 200
            }.getOrDefault(false)
            if (!ok) {
                // 回滚
                _ui.update {
                    it.copy(
                        isLiked = wasLiked,
                        likeCount = (it.likeCount + if (wasLiked) 1 else -1).coerceAtLeast(0),
                    )
                }
            }
            onResult(ok)
        }
    }

    /**
     * 举报产品。
     * `reported_id` 传空串。
     */
    fun report(
        violationType: String,
        reportReason: String,
        description: String,
        onDone: () -> Unit,
    ) {
        val targetId = assetId
        // If load hasn't set an id yet, reporting is skipped and onDone is not called.
        if (targetId.isBlank()) return
        viewModelScope.launch {
            runCatching {
                // check turns a non-200 code into a failure, so onDone runs only on code 200;
                // failures are dropped without notice.
                userApi.submitReport(
                    buildMap {
                        put("report_type", "manufacturer_asset")
                        put("target_type", "manufacturer_asset")
                        put("target_id", targetId)
                        put("reported_id", "")
                        put("violation_type", violationType)
                        put("report_reason", reportReason)
                        put("description", description)
                    }
                ).also { check(it.code == 200) }
            }.onSuccess { onDone() }
        }
    }
}
