/*
 * Renders a comment and message input bar in Compose, keeping draft text, picked image Uris,
 * mentioned users and one recorded voice clip in remembered state. The send action gathers these
 * into one callback call and then resets every draft field. The mic button checks the RECORD_AUDIO
 * permission, asking for it if needed, before a MediaRecorder starts writing an AAC clip to the
 * cache directory. Stopping releases the recorder and, if the stop succeeded, exposes the file Uri
 * and its seconds. A DisposableEffect tears down any running recorder and timer when the bar
 * leaves composition, and small top-level helpers wrap the MutableState reads and writes.
 */
package com.dravebex.client.android.ui.pkg

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens
import kotlinx.coroutines.Job
import java.io.File

/**
 * Each helper only reads or writes the passed state's value, so callers and the dispose cleanup
 * change the same remembered objects.
 */
internal fun setText(text: MutableState<String>, value: String) { text.value = value }
internal fun textOf(text: MutableState<String>): String = text.value
internal fun setRecorder(recorder: MutableState<MediaRecorder?>, value: MediaRecorder?) { recorder.value = value }
internal fun setRecordStart(recordStart: MutableState<Long>, value: Long) { recordStart.value = value }
internal fun setRecording(recording: MutableState<Boolean>, value: Boolean) { recording.value = value }
internal fun isRecording(recording: MutableState<Boolean>): Boolean = recording.value
internal fun setRecordSeconds(recordSeconds: MutableState<Int>, value: Int) { recordSeconds.value = value }
internal fun recordSecondsOf(recordSeconds: MutableState<Int>): Int = recordSeconds.value
internal fun setRecordTimer(recordTimer: MutableState<Job?>, value: Job?) { recordTimer.value = value }

/**
 * Choices in the emoji panel, shown left to right in this order.
 */
private val EMOJIS = listOf("😀", "😂", "😍", "👍", "👏", "🎣", "🐟", "🔥", "💪", "🙏", "😅", "😭")

/**
 * Enforced twice: the picker result keeps only the free slots, and the image button is disabled
 * once this many are selected.
 */
private const val MAX_IMAGES = 9

/**
 * On API 31 and above the recorder is built with the Context constructor; older versions use the
 * deprecated no-argument one.
 */
private fun newRecorder(context: Context): MediaRecorder =
    if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else @Suppress("DEPRECATION") MediaRecorder()

/**
 * 评论 / 私信输入栏：文字、表情、图片（最多 9 张）、按一下开始再按一下结束的语音，
 * 给了 mentionUsers 时可 @ 人；在回复某条评论时顶部显示「回复 某人」，✕ 取消。
 *
 * 「发送」交给 onSend（onSubmit 同义）：(去掉首尾空白的文字, 语音 Uri, 语音秒数, 图片 Uri,
 * 仍留在文字里的被 @ 用户 id, 其名称, 回复目标的 id)。文字、图片、语音都没有时不能发送；
 * 发送后清空输入，在回复中时再调 onCancelReply。disabled 时不能输入与发送。
 * 回复目标 replyTo / replyingTo / replyTarget / replyToComment 同义，取消 onCancelReply / onClearReply 同义。
 */
@Composable
fun RichCommentInput(
    onSend: ((String, Uri?, Int, List<Uri>, List<String>, List<String>, String?) -> Unit)? = null,
    modifier: Modifier = Modifier,
    replyTo: CommentResponse? = null,
    onCancelReply: (() -> Unit)? = null,
    disabled: Boolean = false,
    mentionUsers: List<MentionUser> = emptyList(),
    onSubmit: ((String, Uri?, Int, List<Uri>, List<String>, List<String>, String?) -> Unit)? = null,
    replyingTo: CommentResponse? = null,
    replyTarget: CommentResponse? = null,
    replyToComment: CommentResponse? = null,
    onClearReply: (() -> Unit)? = null,
) {
    // The reply aliases are checked in this order and the first non-null one wins, so replyTo
    // overrides the others when several are passed.
    val target = replyTo ?: replyingTo ?: replyTarget ?: replyToComment
    val cancelReply = onCancelReply ?: onClearReply ?: RichCommentInputNoOp
    // send can still be null; doSend then invokes nothing but still clears the draft.
    val send = onSend ?: onSubmit
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Plain remember keeps the draft across recompositions only, not across configuration changes.
    val text = remember { mutableStateOf("") }
    val selectedImages = remember { mutableStateListOf<Uri>() }
    val mentioned = remember { mutableStateListOf<MentionUser>() }
    // An empty string hides both panels; the emoji and @ buttons toggle between their own value
    // and empty.
    val panel = remember { mutableStateOf("") } // "", "emoji", "mention"
    val voiceUri = remember { mutableStateOf<Uri?>(null) }
    val voiceSeconds = remember { mutableStateOf(0) }
    val recorder = remember { mutableStateOf<MediaRecorder?>(null) }
    val recordStart = remember { mutableStateOf(0L) }
    val recording = remember { mutableStateOf(false) }
    val recordSeconds = remember { mutableStateOf(0) }
    val recordTimer = remember { mutableStateOf<Job?>(null) }
    val recordFile = remember { mutableStateOf<File?>(null) }
    // Cleanup cancels the timer first, then stops inside runCatching because MediaRecorder.stop
    // throws when no audio was captured, and always releases so the microphone is freed.
    DisposableEffect(Unit) {
        onDispose {
            recordTimer.value?.cancel()
            setRecordTimer(recordTimer, null)
            runCatching { recorder.value?.stop() }
            recorder.value?.release()
            setRecorder(recorder, null)
            setRecording(recording, false)
        }
    }

    // The result list is empty when the user cancels. Example: with 7 images already selected and
    // 5 picked, take(2) keeps only the first two.
    val pickImages = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        uris.take(MAX_IMAGES - selectedImages.size).forEach { selectedImages.add(it) }
    }
    // created lives outside runCatching so a recorder that fails during prepare or start can still
    // be released. The configuration calls follow MediaRecorder's required order: source, format,
    // encoder, output file, prepare, start.
    val startRecording = {
        var created: MediaRecorder? = null
        runCatching {
            // The millisecond timestamp gives each recording its own file name.
            val file = File(context.cacheDir, "voice_${System.currentTimeMillis()}.m4a")
            val rec = newRecorder(context).also { created = it }.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            // recordFile is set only after start() returned, so a failed start leaves the previous
            // file reference unchanged.
            recordFile.value = file
            RecordStartHandler(scope, recorder, recordStart, recording, recordSeconds, recordTimer)(rec, System.currentTimeMillis())
        }.onFailure {
            Log.w("RichCommentInput", "Recording could not start", it)
            // A recorder that already became recorder.value is not released here; stopRecording or
            // the dispose cleanup releases it.
            if (recorder.value !== created) created?.release()
        }
    }
    // If permission is denied nothing happens, and a later tap asks again.
    val askMic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startRecording()
    }
    // The timer and recording flag are cleared before stop(), so the UI leaves recording mode even
    // when stop() throws. The recorder is always released. When stop fails, for example on a very
    // short clip, voiceUri keeps its previous value.
    val stopRecording = {
        recordTimer.value?.cancel()
        setRecordTimer(recordTimer, null)
        setRecording(recording, false)
        val ok = runCatching { recorder.value?.stop() }.isSuccess
        recorder.value?.release()
        setRecorder(recorder, null)
        if (ok && recordFile.value != null) {
            voiceUri.value = Uri.fromFile(recordFile.value)
            // A clip stopped while recordSeconds is still 0 is shown and sent as 1 second.
            voiceSeconds.value = recordSecondsOf(recordSeconds).coerceAtLeast(1)
        }
    }

    // Sending is blocked while recording, so an unfinished clip cannot go out. Example: text of
    // only spaces with no images or voice gives false.
    val canSend = !disabled && !recording.value &&
        (text.value.isNotBlank() || selectedImages.isNotEmpty() || voiceUri.value != null)
    // Only users whose "@name" still appears in the trimmed text are reported, with duplicate ids
    // dropped. Example: picking Ann and then deleting "@Ann" leaves her out. toList() copies the
    // images, so the clear() below does not empty the list the callback received.
    val doSend = {
        val content = text.value.trim()
        val stillMentioned = mentioned.filter { content.contains("@${it.name}") }.distinctBy { it.id }
        send?.invoke(
            content,
            voiceUri.value,
            if (voiceUri.value != null) voiceSeconds.value else 0,
            selectedImages.toList(),
            stillMentioned.map { it.id },
            stillMentioned.map { it.name },
            target?.id,
        )
        setText(text, "")
        selectedImages.clear()
        mentioned.clear()
        voiceUri.value = null
        voiceSeconds.value = 0
        panel.value = ""
        if (target != null) cancelReply()
    }

    Column(modifier.padding(horizontal = LureDimens.SpaceMd, vertical = LureDimens.SpaceSm)) {
        // The reply banner appears only while a target exists, and its ✕ calls the chosen cancel
        // callback.
        if (target != null) {
            Row(Modifier.fillMaxWidth().padding(bottom = LureDimens.SpaceXs), verticalAlignment = Alignment.CenterVertically) {
                Text("回复 @${target.displayNickName}", color = LureColors.textSecondary, fontSize = LureDimens.FontSm, modifier = Modifier.weight(1f))
                Text("✕", color = LureColors.textSecondary, fontSize = LureDimens.FontSm, modifier = Modifier.clickable { cancelReply() }.padding(horizontal = LureDimens.SpaceSm))
            }
        }
        // The image strip is shown only when at least one image is selected.
        if (selectedImages.isNotEmpty()) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.padding(bottom = LureDimens.SpaceXs)) {
                val imageItem = RichCommentImageItem(selectedImages)
                items(selectedImages.size) { i -> imageItem(this, i) }
            }
        }
        // While recording this row shows the live counter; afterwards it shows the saved clip
        // length. ✕ appears only after recording ends and drops the Uri, so doSend then sends 0
        // seconds.
        if (voiceUri.value != null || recording.value) {
            Row(Modifier.padding(bottom = LureDimens.SpaceXs), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (recording.value) "🔴 录音中 ${recordSeconds.value}″" else "🎤 ${voiceSeconds.value}″",
                    color = LureColors.primary,
                    fontSize = LureDimens.FontSm,
                )
                if (!recording.value) {
                    Text("✕", color = LureColors.textSecondary, fontSize = LureDimens.FontSm, modifier = Modifier.clickable { voiceUri.value = null }.padding(horizontal = LureDimens.SpaceSm))
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(LureDimens.SpaceSm)) {
            // The field grows to at most 4 lines and takes all width left over by the icons.
            BasicTextField(
                value = text.value,
                onValueChange = { setText(text, it) },
                enabled = !disabled,
                maxLines = 4,
                textStyle = TextStyle(color = LureColors.textPrimary, fontSize = LureDimens.FontMd),
                modifier = Modifier.weight(1f)
                    .background(LureColors.bgPage, RoundedCornerShape(LureDimens.RadiusRound))
                    .padding(horizontal = LureDimens.SpaceMd, vertical = LureDimens.SpaceSm),
                decorationBox = { inner ->
                    Box {
                        // The placeholder is drawn under the inner field only while the text is
                        // empty, and it names the reply target when one exists.
                        if (text.value.isEmpty()) {
                            Text(
                                if (target != null) "回复 ${target.displayNickName}" else "说点什么…",
                                color = LureColors.textPlaceholder,
                                fontSize = LureDimens.FontMd,
                            )
                        }
                        inner()
                    }
                },
            )
            InputIcon("😊", !disabled) { panel.value = if (panel.value == "emoji") "" else "emoji" }
            // The @ button is hidden when no mention candidates are passed.
            if (mentionUsers.isNotEmpty()) InputIcon("@", !disabled) { panel.value = if (panel.value == "mention") "" else "mention" }
            InputIcon("🖼️", !disabled && selectedImages.size < MAX_IMAGES) { pickImages.launch("image/*") }
            // The same button starts or stops recording depending on the current recording state;
            // permission is checked only when starting.
            InputIcon(if (recording.value) "⏹️" else "🎤", !disabled) {
                when {
                    recording.value -> stopRecording()
                    ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED -> startRecording()
                    else -> askMic.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
            // Both the button colour and whether it can be clicked come from canSend, so a
            // disabled send button looks greyed out.
            Text(
                "发送",
                color = LureColors.white,
                fontSize = LureDimens.FontMd,
                modifier = Modifier
                    .background(if (canSend) LureColors.primary else LureColors.textPlaceholder, RoundedCornerShape(LureDimens.RadiusRound))
                    .clickable(enabled = canSend) { doSend() }
                    .padding(horizontal = LureDimens.SpaceMd, vertical = 6.dp),
            )
        }
        when (panel.value) {
            "emoji" -> LazyRow(Modifier.padding(top = LureDimens.SpaceSm)) {
                items(EMOJIS, contentType = RichCommentItemsKeyNull) { e ->
                    Text(e, fontSize = 24.sp, modifier = Modifier.clickable(onClick = AppendEmojiAction(e, text)).padding(6.dp))
                }
            }
            "mention" -> LazyRow(Modifier.padding(top = LureDimens.SpaceSm), horizontalArrangement = Arrangement.spacedBy(LureDimens.SpaceSm)) {
                items(mentionUsers, contentType = RichCommentItemsKeyNull) { u ->
                    Text(
                        "@${u.name}",
                        color = LureColors.primary,
                        fontSize = LureDimens.FontSm,
                        modifier = Modifier.clickable {
                            // Picking a user appends "@name " with a trailing space and records
                            // the user; repeated picks add duplicates, which doSend removes by id.
                            setText(text, textOf(text) + "@${u.name} ")
                            mentioned.add(u)
                        }.padding(6.dp),
                    )
                }
            }
        }
    }
}

/**
 * Shared icon button: a text glyph whose click handler runs only when enabled is true.
 */
@Composable
private fun InputIcon(icon: String, enabled: Boolean, onClick: () -> Unit) {
    Text(icon, fontSize = 20.sp, modifier = Modifier.clickable(enabled = enabled, onClick = onClick).padding(2.dp))
}
