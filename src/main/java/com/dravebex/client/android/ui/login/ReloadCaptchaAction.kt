/*
 * Captures the tap lists, scope, error message, captcha state and loader once, so a reload can be
 * passed around as a plain () -> Unit that forwards them to reloadCaptcha.
 */
package com.dravebex.client.android.ui.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dravebex.client.android.data.remote.api.CaptchaData
import kotlinx.coroutines.CoroutineScope

/** 重新加载验证码 */
internal class ReloadCaptchaAction(
    private val points: SnapshotStateList<Pair<Int, Int>>,
    private val marks: SnapshotStateList<Pair<Float, Float>>,
    private val scope: CoroutineScope,
    private val errorMsg: MutableState<String>,
    private val dataState: MutableState<CaptchaData?>,
    private val loadCaptcha: suspend () -> CaptchaData,
) : () -> Unit {
    override fun invoke() = reloadCaptcha(points, marks, scope, errorMsg, dataState, loadCaptcha)
}
