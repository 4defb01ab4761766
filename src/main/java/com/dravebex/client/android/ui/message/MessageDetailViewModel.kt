/*
 * Keeps one conversation's thread in a StateFlow and posts new messages into it. load must run
 * first: it stores the conversation id that sendMessage needs. It then fetches, in turn within one
 * coroutine, the first page of messages, the conversation list (to find the peer) and the stored
 * user info. sendMessage uploads any images and voice through CommonApi and hands each message
 * body to send, which appends the server's reply to the same list load filled. Every change goes
 * through _ui.update, so coroutines running at once do not overwrite each other's fields.
 */
package com.dravebex.client.android.ui.message

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.Message
import com.dravebex.client.android.data.remote.api.MessageApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.store.SessionStore
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** 一个会话的聊天记录与发送（文字、图片、语音）。message_type：1 文字，2 图片，3 语音。 */
@HiltViewModel
class MessageDetailViewModel @Inject constructor(
    private val api: MessageApi,
    private val commonApi: CommonApi,
    private val sessionStore: SessionStore,
) : ViewModel() {

    private val _ui = MutableStateFlow(MessageDetailUi())
    val ui: StateFlow<MessageDetailUi> = _ui.asStateFlow()

    /**
     * Null until load runs; while it is null, sendMessage returns at once without a toast.
     */
    private var conversationId: String? = null

    /** The thread's messages, oldest first as served; the peer's name and avatar come from the conversation list. */
    fun load(id: String) {
        conversationId = id
        _ui.update { it.copy(loading = true) }
        viewModelScope.launch {
            // Only page 1, of up to 100 messages, is requested. An exception or a missing payload
            // yields null, and the merge below then keeps the messages already shown.
            val page = runCatching { api.conversationMessages(id, mapOf("page_num" to "1", "page_size" to "100")).dataOrNull() }.getOrNull()
            val peer = runCatching {
                // The peer is found by matching the id among the first 100 conversations only. If
                // the conversation is further down the list, the name and avatar keep their
                // current values.
                api.conversations(mapOf("page_num" to "1", "page_size" to "100")).dataOrNull()?.records?.firstOrNull { it.id == id }
            }.getOrNull()
            val me = runCatching { sessionStore.getUserInfo() }.getOrNull()
            // Each field falls back to its current value, so a failed lookup never clears what an
            // earlier load showed; loading is cleared once all three lookups have finished.
            _ui.update {
                it.copy(
                    loading = false,
                    messages = page?.records ?: it.messages,
                    peerName = peer?.name ?: it.peerName,
                    peerAvatar = peer?.avatar_url ?: it.peerAvatar,
                    selfAvatar = me?.avatarUrl ?: it.selfAvatar,
                )
            }
        }
    }

    /**
     * Sends the text, then each image, then the voice clip, one message each; images and voice are
     * uploaded first. Each message the server takes is added to the thread; the first failure stops
     * and is shown in a toast.
     */
    fun sendMessage(context: Context, content: String, voiceUri: Uri?, voiceDuration: Int, imageUris: List<Uri>) {
        val id = conversationId ?: return
        viewModelScope.launch {
            runCatching {
                // Blank text is skipped and sent text is trimmed, so "  hi " goes out as "hi".
                if (content.isNotBlank()) send(id, mapOf("content" to content.trim(), "message_type" to "1"))
                imageUris.forEach { uri ->
                    send(id, mapOf("content" to ImagePickerUtil.upload(context, commonApi, uri, "chat"), "message_type" to "2"))
                }
                voiceUri?.let { uri ->
                    val file = ImagePickerUtil.uriToFile(context, uri)
                    val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("audio/*".toMediaTypeOrNull()))
                    // finally deletes the file whether or not the upload succeeds. A null url
                    // becomes an empty string, which is still sent as the content.
                    val url = try { dataOrThrow(commonApi.upload(part, "chat".toRequestBody("text/plain".toMediaTypeOrNull()))).url.orEmpty() } finally { file.delete() }
                    send(id, mapOf("content" to url, "message_type" to "3", "voice_duration" to "$voiceDuration"))
                }
            }.onFailure {
                // Cancellation is rethrown so that a cleared ViewModel ends the coroutine rather
                // than showing a toast. Messages already appended before the failure stay in the
                // list.
                if (it is CancellationException) throw it
                Toast.makeText(context, "发送失败：${it.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Throws when dataOrThrow rejects the reply, which stops the rest of sendMessage's sequence.
     */
    private suspend fun send(id: String, body: Map<String, String>) {
        // The message just sent is the user's own, whatever the reply leaves out.
        val m: Message = dataOrThrow(api.sendMessage(id, body)).copy(is_self = true)
        // Appending at the end keeps the oldest-first order that load uses.
        _ui.update { it.copy(messages = it.messages + m) }
    }
}
