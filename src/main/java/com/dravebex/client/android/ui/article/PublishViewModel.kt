/*
 * Holds the state of an article publishing form and turns it into a publish request. On creation
 * it fetches the boards and keeps only those with status 1. The screen edits the form through
 * updateField, uploadImage appends each uploaded image URL, and removeImage drops one image by
 * position. publish checks title and content, marks the form as submitting, builds the request
 * from a snapshot of the state, and reports back through the onError or onDone callbacks. Each
 * change replaces the whole PublishState held in one StateFlow.
 */
package com.dravebex.client.android.ui.article

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.ArticlePublishBody
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PublishViewModel @Inject constructor(
    private val communityApi: CommunityApi,
    private val commonApi: CommonApi,
) : ViewModel() {

    private val _state = MutableStateFlow(PublishState())
    val state: StateFlow<PublishState> = _state

    init { loadBoards() }

    private fun loadBoards() {
        viewModelScope.launch {
            try {
                val resp = communityApi.boards()
                // A reply other than 200, or null data, leaves boards as they were, and exceptions
                // are swallowed, so the list stays empty from the initial state.
                if (resp.code == 200 && resp.data != null) {
                    _state.value = _state.value.copy(
                        boards = resp.data.filter { it.status == 1 } // 只显示正常的板块
                    )
                }
            } catch (_: Exception) { /* ignore */ }
        }
    }

    /**
     * Stores whatever the caller's transform returns from the current state, for example
     * updateField { it.copy(title = "a") }.
     */
    fun updateField(update: (PublishState) -> PublishState) {
        _state.value = update(_state.value)
    }

    fun uploadImage(context: android.content.Context, uri: Uri) {
        viewModelScope.launch {
            _state.value = _state.value.copy(uploadingImage = true)
            try {
                val url = ImagePickerUtil.upload(context, commonApi, uri, "article")
                // Rereads the state after the suspending upload, so edits made during the upload
                // are kept; URLs are appended in the order uploads finish.
                _state.value = _state.value.copy(
                    uploadingImage = false,
                    images = _state.value.images + url,
                )
            } catch (e: Exception) {
                Log.e("PublishVM", "upload image failed", e)
                _state.value = _state.value.copy(uploadingImage = false)
            }
        }
    }

    /**
     * An index outside 0 until images.size makes removeAt throw; the current list is copied before
     * removal, so the old list is left unchanged.
     */
    fun removeImage(index: Int) {
        _state.value = _state.value.copy(
            images = _state.value.images.toMutableList().apply { removeAt(index) },
        )
    }

    fun publish(
        auditStatus: Int = 1,
        onError: (String) -> Unit = {},
        onDone: () -> Unit,
    ) {
        // The flag is set at once before the coroutine starts, so a second tap while a request is
        // in flight returns here.
        if (_state.value.submitting) return
        val s = _state.value
        if (s.title.isBlank()) { onError("请输入标题"); return }
        if (s.content.isBlank()) { onError("请输入正文"); return }

        _state.value = s.copy(submitting = true)
        viewModelScope.launch {
            try {
                // Blank strings, an empty image list and weights not above zero are sent as null,
                // for example totalWeight 0 becomes null; coordinates are sent only when an
                // address is set.
                val body = ArticlePublishBody(
                    title = s.title.ifBlank { null },
                    content = s.content.ifBlank { null },
                    boardId = s.boardId.ifBlank { null },
                    images = s.images.ifEmpty { null },
                    fishSpecies = s.fishSpecies.ifBlank { null },
                    totalWeight = s.totalWeight.takeIf { it > 0 },
                    maxWeight = s.maxWeight.takeIf { it > 0 },
                    fishingMethod = s.fishingMethod.ifBlank { null },
                    bait = s.bait.ifBlank { null },
                    fishingDuration = s.fishingDuration.ifBlank { null },
                    catchTime = s.catchTime.ifBlank { null },
                    visibility = s.visibility,
                    auditStatus = auditStatus,
                    locationAddress = s.locationAddress.ifBlank { null },
                    locationLat = if (s.locationAddress.isBlank()) null else s.locationLat,
                    locationLng = if (s.locationAddress.isBlank()) null else s.locationLng,
                )
                // Only a reply with code 200 counts as success.
                check(communityApi.publishArticle(body).code == 200) { "发布失败" }
                _state.value = _state.value.copy(submitting = false, success = true)
                onDone()
            } catch (e: Exception) {
                // Cancellation is rethrown so that clearing the scope is not reported as a failed
                // publish; the IllegalStateException from check lands in this handler.
                if (e is CancellationException) throw e
                Log.e("PublishVM", "failed", e)
                _state.value = _state.value.copy(submitting = false)
                onError("发布失败")
            }
        }
    }
}
