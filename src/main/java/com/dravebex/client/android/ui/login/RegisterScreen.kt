/*
 * Builds the registration form in Compose. Every field value, the loading flag, error, countdown,
 * availability results, consent flag and dialog visibility are read from RegisterViewModel flows,
 * and every user action goes back to it as a call. RegisterScreen lays out the scrolling form and
 * hosts two overlays, the click-captcha dialog and the agreement dialog. Each overlay is composed
 * only while its view-model state asks for it. LabeledInput wraps LureInputField so that leaving a
 * field can trigger an availability check, with the result drawn below the field. AgreementRow
 * handles the consent toggle and the document links, and AgreementContent renders the chosen
 * document.
 */
package com.dravebex.client.android.ui.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import kotlinx.coroutines.delay

/**
 * Register page.
 * Fields: username, password, confirm password, nickname, phone, SMS code.
 * Agreement links open the in-app agreement / privacy dialog.
 */
@Composable
fun RegisterScreen(
    navController: NavHostController,
    viewModel: RegisterViewModel = hiltViewModel(),
) {
    // Each flow is collected with collectAsStateWithLifecycle, so collection pauses while the
    // screen is below the started state, and any change recomposes the screen. The screen never
    // writes these values directly, only through the viewModel setters.
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()
    val registered by viewModel.registered.collectAsStateWithLifecycle()
    val username by viewModel.username.collectAsStateWithLifecycle()
    val password by viewModel.password.collectAsStateWithLifecycle()
    val confirmPassword by viewModel.confirmPassword.collectAsStateWithLifecycle()
    val nickname by viewModel.nickname.collectAsStateWithLifecycle()
    val phone by viewModel.phone.collectAsStateWithLifecycle()
    val code by viewModel.code.collectAsStateWithLifecycle()
    val countdown by viewModel.smsCountdown.collectAsStateWithLifecycle()
    val availability by viewModel.availability.collectAsStateWithLifecycle()
    val agreed by viewModel.agreed.collectAsStateWithLifecycle()
    val showCaptcha by viewModel.showCaptcha.collectAsStateWithLifecycle()
    val agreement by viewModel.agreement.collectAsStateWithLifecycle()

    // 行为验证码弹窗（弹窗由 ViewModel 状态控制）
    if (showCaptcha) {
        // The dialog exists only while showCaptcha is true, so it closes only when the view model
        // clears that flag, for example in dismissCaptcha. A verified ticket goes to
        // sendSmsCodeWithCaptcha, not to requestSmsCode.
        ClickCaptchaDialog(
            loadCaptcha = { viewModel.loadCaptcha() },
            checkCaptcha = { token, coords -> viewModel.checkCaptcha(token, coords) },
            onVerified = { ticket -> viewModel.sendSmsCodeWithCaptcha(ticket) },
            onDismiss = { viewModel.dismissCaptcha() },
        )
    }

    // 用户协议 / 隐私政策 弹窗
    agreement?.let { doc ->
        Dialog(onDismissRequest = { viewModel.dismissAgreement() }) {
            // Both an outside tap and the close button call dismissAgreement, so the dialog leaves
            // the screen only when agreement becomes null again.
            Surface(
                shape = RoundedCornerShape(14.dp),
                color = Color.White,
                border = BorderStroke(1.dp, Color(0xFFDDDDDD)),
                shadowElevation = 8.dp,
            ) {
                AgreementContent(doc, onClose = { viewModel.dismissAgreement() })
            }
        }
    }

    // The effect is keyed on registered, so it reruns only when the flag changes. popUpTo(0) with
    // inclusive pops the whole back stack before index opens, so back from there cannot return to
    // this form.
    LaunchedEffect(registered) {
        if (registered) navController.navigate("index") { popUpTo(0) { inclusive = true } }
    }

    // The effect is keyed on error, so a new message cancels the running delay and starts a fresh
    // 5000 ms timer before clearError. If error turns null first, the restarted effect does
    // nothing.
    LaunchedEffect(error) {
        if (error != null) {
            delay(5000)
            viewModel.clearError()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(UiTheme.BG),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Back from the top bar only pops the stack and leaves all view-model state as it is.
        TopBar("注册", { navController.popBackStack() })

        // verticalScroll comes first, so the margins scroll along with the card. The padding
        // before background insets the white card 12 dp from the sides and 8 dp from the top, and
        // the padding after it places the content 16 dp inside.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp)
                .padding(top = 8.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The key passed to checkAvailability is the same one used to read availability, so a
            // result shows under the field that asked for it. A key with no entry yields null and
            // no message.
            LabeledInput(
                label = "账号",
                value = username,
                placeholder = "至少 4 个字符",
                keyboardType = KeyboardType.Text,
                onValueChange = { viewModel.setUsername(it) },
                onCheck = { viewModel.checkAvailability("username", it) },
                check = availability["username"],
            )
            // The password fields pass no onCheck, so leaving them triggers nothing and no check
            // line ever appears under them.
            LabeledInput(
                label = "密码",
                value = password,
                placeholder = "至少 8 位",
                keyboardType = KeyboardType.Password,
                onValueChange = { viewModel.setPassword(it) },
                isPassword = true,
            )
            LabeledInput(
                label = "确认密码",
                value = confirmPassword,
                placeholder = "请再次输入密码",
                keyboardType = KeyboardType.Password,
                onValueChange = { viewModel.setConfirmPassword(it) },
                isPassword = true,
            )
            LabeledInput(
                label = "昵称",
                value = nickname,
                placeholder = "请输入昵称",
                keyboardType = KeyboardType.Text,
                onValueChange = { viewModel.setNickname(it) },
                onCheck = { viewModel.checkAvailability("nickname", it) },
                check = availability["nickname"],
            )
            // KeyboardType.Phone only picks the soft keyboard, and nothing here limits the input
            // to 11 digits.
            LabeledInput(
                label = "手机号",
                value = phone,
                placeholder = "11 位手机号",
                keyboardType = KeyboardType.Phone,
                onValueChange = { viewModel.setPhone(it) },
                onCheck = { viewModel.checkAvailability("phone", it) },
                check = availability["phone"],
            )

            // SMS code row with countdown button
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The code field bypasses LabeledInput, so it has no label prefix, no focus-loss
                // check and a fixed 140 dp width.
                LureInputField(
                    value = code,
                    onValueChange = { viewModel.setCode(it) },
                    placeholder = "短信验证码",
                    keyboardType = KeyboardType.Number,
                    modifier = Modifier.width(140.dp),
                )
                Spacer(Modifier.width(8.dp))
                // The button is enabled only when countdown is exactly 0. While the countdown is
                // positive, for example 45, it shows "45秒后重发" in grey.
                TextButton(
                    onClick = { viewModel.requestSmsCode() },
                    enabled = countdown == 0,
                ) {
                    Text(
                        if (countdown > 0) "${countdown}秒后重发" else "获取验证码",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = if (countdown > 0) Color(0xFF999999) else com.dravebex.client.android.ui.theme.LureColors.Green,
                    )
                }
            }

            Spacer(Modifier.height(16.dp))

            AgreementRow(
                agreed = agreed,
                onToggle = { viewModel.setAgreed(it) },
                onOpen = { type -> viewModel.openAgreement(type) },
            )

            Spacer(Modifier.height(20.dp))

            // Only loading disables submission. Neither agreed, matching passwords nor field
            // lengths gate this button here.
            Button(
                onClick = { viewModel.register() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !loading,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = com.dravebex.client.android.ui.theme.LureColors.Green,
                    contentColor = Color.White,
                ),
            ) {
                Text(if (loading) "提交中…" else "提交注册", fontSize = 15.sp)
            }

            // error!! is needed because a delegated property cannot be smart-cast after the null
            // check above.
            if (error != null) {
                Spacer(Modifier.height(8.dp))
                Text(error!!, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
            }
        }
    }
}

/**
 * The consent row is stateless: a tap sends !agreed through onToggle, and the icon changes only
 * when the caller passes a new agreed back in. The two links send the keys "agreement" and
 * "privacy" to onOpen, and RegisterScreen forwards these to openAgreement.
 */
@Composable
private fun AgreementRow(
    agreed: Boolean,
    onToggle: (Boolean) -> Unit,
    onOpen: (String) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Only this icon toggles consent. Tapping the surrounding text does nothing, and the links
        // open documents without touching agreed.
        IconButton(onClick = { onToggle(!agreed) }, modifier = Modifier.size(24.dp)) {
            Icon(
                imageVector = if (agreed) Icons.Filled.CheckCircle else Icons.Outlined.RadioButtonUnchecked,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (agreed) com.dravebex.client.android.ui.theme.LureColors.Green else Color(0xFFBBBBBB),
            )
        }
        Spacer(Modifier.width(4.dp))
        Text("我已阅读并同意", fontSize = 12.sp, color = Color(0xFF999999))
        Text(
            "《用户协议》",
            modifier = Modifier.clickable { onOpen("agreement") },
            fontSize = 12.sp,
            color = com.dravebex.client.android.ui.theme.LureColors.Green,
        )
        Text("和", fontSize = 12.sp, color = Color(0xFF999999))
        Text(
            "《隐私政策》",
            modifier = Modifier.clickable { onOpen("privacy") },
            fontSize = 12.sp,
            color = com.dravebex.client.android.ui.theme.LureColors.Green,
        )
    }
}

/**
 * The agreement dialog's body: title, the text scrolling within 400.dp, and a close button.
 */
@Composable
private fun AgreementContent(doc: AgreementDoc, onClose: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Text(doc.title, color = Color(0xFF1A1A1A), fontSize = 17.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        // heightIn comes before verticalScroll, so the viewport is capped at 400 dp while the text
        // inside measures at full height. Long documents scroll and short ones shrink to fit,
        // while the title and close button stay outside the scroll.
        Text(
            doc.content,
            modifier = Modifier.heightIn(max = 400.dp).verticalScroll(rememberScrollState()),
            color = Color(0xFF333333),
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(8.dp))
        // align here is the ColumnScope version and pushes the close button to the column's right
        // edge.
        TextButton(onClick = onClose, modifier = Modifier.align(Alignment.End)) { Text("关闭") }
    }
}

/**
 * Emits the field, an optional check line and a 12 dp gap as siblings in the caller's Column, with
 * no container of its own. Label and hint merge into one placeholder: label 账号 with placeholder 至少
 * 4 个字符 gives "账号（至少 4 个字符）".
 */
@Composable
private fun LabeledInput(
    label: String,
    value: String,
    placeholder: String,
    keyboardType: KeyboardType,
    onValueChange: (String) -> Unit,
    isPassword: Boolean = false,
    onCheck: ((String) -> Unit)? = null,
    check: com.dravebex.client.android.ui.login.CheckResult? = null,
) {
    // onFocusLost captures value from the latest recomposition, so the check receives the text as
    // last shown. When onCheck is null, the safe call does nothing.
    LureInputField(
        value = value,
        onValueChange = onValueChange,
        placeholder = "$label（$placeholder）",
        keyboardType = keyboardType,
        isPassword = isPassword,
        onFocusLost = { onCheck?.invoke(value) },
    )
    // A result appears whenever one exists for the field, in green when available is true and in
    // the theme error color otherwise. CheckResult.message is shown unchanged.
    if (check != null) {
        Spacer(Modifier.height(4.dp))
        Text(
            check.message,
            color = if (check.available) com.dravebex.client.android.ui.theme.LureColors.Green else MaterialTheme.colorScheme.error,
            fontSize = 12.sp,
        )
    }
    // The 12 dp gap follows every field whether or not a check line is shown, so fields with a
    // message sit that message's height further apart.
    Spacer(Modifier.height(12.dp))
}
