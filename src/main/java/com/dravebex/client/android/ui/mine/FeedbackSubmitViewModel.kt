/*
 * Holds the feedback form in one StateFlow and sends it to the server. The setters edit the type,
 * the contact and the list of image URI strings. submit checks the text, uploads each image and
 * posts a FeedbackBody. When the response carries data, it adds a FeedbackItem to FeedbackStore
 * and sets submitted; any failure clears submitting and sets error.
 */
package com.dravebex.client.android.ui.mine

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.FeedbackBody
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FeedbackSubmitViewModel @Inject constructor(
    private val api: CommonApi,
    private val app: Application,
) : ViewModel() {

    private val _ui = MutableStateFlow(FeedbackSubmitUi())
    val ui: StateFlow<FeedbackSubmitUi> = _ui.asStateFlow()

    fun setType(type: String) = _ui.update { it.copy(type = type) }
    fun setContact(contact: String) = _ui.update { it.copy(contact = contact) }

    fun setImages(images: List<String>) = _ui.update { it.copy(images = images) }
    fun removeImage(uri: String) = _ui.update { it.copy(images = it.images - uri) }

    fun submit(content: String, onSuccess: () -> Unit = {}) {
        val trimmed = content.trim()
        // Length counts the characters of the trimmed text, so "  abc  " has length 3 and is
        // rejected here without any network call.
        if (trimmed.length < 10) {
            _ui.update { it.copy(error = "请输入至少10个字的反馈内容") }
            return
        }
        _ui.update { it.copy(submitting = true, error = null) }
        viewModelScope.launch {
            try {
                // Type, contact and images are read from the current state while the coroutine
                // runs, so edits made after submit starts can still be sent.
                val uploaded = mutableListOf<String>()
                // Images whose upload fails are skipped.
                _ui.value.images.forEach { uri ->
                    runCatching {
                        ImagePickerUtil.upload(app, api, Uri.parse(uri), "feedback")
                    }.getOrNull()?.let { uploaded.add(it) }
                }
                // Upload results are joined into one string of quoted items, so results a and b
                // give ["a","b"]; with no successful upload the field is null.
                val body = FeedbackBody(
                    type = _ui.value.type,
                    content = trimmed,
                    contact = _ui.value.contact,
                    images = if (uploaded.isEmpty()) null
                       else uploaded.joinToString(prefix = "[", postfix = "]", separator = ",") { "\"$it\"" },
                )
                val result = api.feedback(body)
                if (result.dataOrNull() != null) {
                    FeedbackStore.add(
                        FeedbackItem(
                            type = _ui.value.type,
                            content = trimmed,
                            contact = _ui.value.contact,
                            images = uploaded,
                        )
                    )
                    _ui.update { it.copy(submitting = false, submitted = true) }
                    onSuccess()
                } else {
                    _ui.update { it.copy(submitting = false, error = result.message ?: "提交失败") }
                }
            } catch (e: Exception) {
                // Reached when building the body or the feedback call throws; upload errors never
                // get here because runCatching absorbs them.
                _ui.update { it.copy(submitting = false, error = e.message ?: "提交失败") }
            }
        }
    }
}
