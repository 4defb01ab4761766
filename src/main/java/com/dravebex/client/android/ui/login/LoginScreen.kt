/*
 * Builds the login screen from the state flows of LoginViewModel, collected with lifecycle
 * awareness, and sends every user edit and button press back through the view model's methods. A
 * local tab index picks either the SMS-code form or the account/password form, and both forms draw
 * their inputs with LureInputField. A click-captcha dialog appears whenever the view model raises
 * showCaptcha. Two effects react to state changes: one navigates away once loggedIn turns true,
 * and the other clears an error after five seconds. The header's back button and the register and
 * WeChat/Alipay buttons trigger navigation or view-model calls directly.
 */
package com.dravebex.client.android.ui.login

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.dravebex.client.android.R
import com.dravebex.client.android.ui.common.NavBackCircleButton
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.theme.LureColors
import kotlinx.coroutines.delay

@Composable
fun LoginScreen(
    navController: NavHostController,
    redirect: String? = null,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()
    val loggedIn by viewModel.loggedIn.collectAsStateWithLifecycle()
    val phone by viewModel.phone.collectAsStateWithLifecycle()
    val code by viewModel.code.collectAsStateWithLifecycle()
    val account by viewModel.username.collectAsStateWithLifecycle()
    val password by viewModel.password.collectAsStateWithLifecycle()
    val countdown by viewModel.smsCountdown.collectAsStateWithLifecycle()
    val showCaptcha by viewModel.showCaptcha.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The cast works only when LocalContext is the Activity itself; a wrapping context would throw
    // ClassCastException here. The activity is needed only by the WeChat and Alipay login calls
    // further down.
    val activity = context as Activity
    // The tab choice is held with remember rather than in the view model, so it starts at 0 (the
    // SMS form) each time the screen enters composition. The typed values survive a tab switch
    // because they live in the view model.
    var tabIndex by remember { mutableStateOf(0) }

    // The effect is keyed on loggedIn, so it reruns only when that value changes. A blank redirect
    // falls back to "index": for example, "  " fails isNotBlank and gives "index". Popping "login"
    // inclusively removes this screen from the back stack, so pressing back after login does not
    // return here.
    LaunchedEffect(loggedIn) {
        if (loggedIn) {
            val target = redirect?.takeIf { it.isNotBlank() } ?: "index"
            navController.navigate(target) { popUpTo("login") { inclusive = true } }
        }
    }
    // Because the effect is keyed on the error value, a new message cancels the pending delay and
    // gets its own five seconds. Setting the same text again does not restart the effect, so the
    // original timer keeps running.
    LaunchedEffect(error) {
        if (error != null) { delay(5000); viewModel.clearError() }
    }

    Column(
        Modifier.fillMaxSize().background(UiTheme.BG),
    ) {
        // Green header with logo, title and back button
        Box(Modifier.fillMaxWidth().background(LureColors.Green).statusBarsPadding()) {
            Column(
                Modifier.fillMaxWidth().padding(top = 20.dp, bottom = 26.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AsyncImage(
                    model = R.drawable.app_logo, contentDescription = "logo",
                    modifier = Modifier.height(56.dp),
                )
                Spacer(Modifier.height(12.dp))
                Text("码农路亚", fontSize = 22.sp, color = Color.White,
                    fontWeight = FontWeight.Bold)
            }
            // Pops when there is a screen underneath. Otherwise it replaces this screen with
            // "index", so pressing back never leaves the user on an empty stack.
            NavBackCircleButton(
                onClick = {
                    if (navController.previousBackStackEntry != null) navController.popBackStack()
                    else navController.navigate("index") { popUpTo("login") { inclusive = true } }
                },
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 4.dp, top = 4.dp),
            )
        }

        // Modifier order matters here: the outer padding makes the 12dp side and 8dp top margins,
        // the white rounded background is drawn inside them, and the final 16dp padding insets the
        // content within the card.
        Column(
            Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp).padding(top = 8.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(16.dp),
        ) {
            // Login mode tabs: 0 = SMS code, 1 = account and password
            TabRow(
                selectedTabIndex = tabIndex,
                modifier = Modifier.height(44.dp),
                containerColor = Color.Transparent,
            ) {
                Tab(
                    selected = tabIndex == 0,
                    onClick = { tabIndex = 0 },
                ) {
                    Text("短信登录", fontWeight = if (tabIndex == 0) FontWeight.SemiBold else FontWeight.Normal)
                }
                Tab(
                    selected = tabIndex == 1,
                    onClick = { tabIndex = 1 },
                ) {
                    Text("账号登录", fontWeight = if (tabIndex == 1) FontWeight.SemiBold else FontWeight.Normal)
                }
            }
            Spacer(Modifier.height(12.dp))

            if (tabIndex == 0) {
                // The view-model functions are passed as references, so the forms hold no state of
                // their own and only report edits and clicks.
                SmsLoginForm(phone, code, countdown, loading,
                    viewModel::setPhone, viewModel::setCode, viewModel::requestSmsCode, viewModel::smsLogin)
            } else {
                PasswordLoginForm(account, password, loading,
                    viewModel::setUsername, viewModel::setPassword, viewModel::passwordLogin)
            }
            // ── 点击按钮验证码弹窗 ──
            if (showCaptcha) {
                // The dialog receives only forwarding lambdas: the captcha key and points go to
                // checkCaptcha unchanged, and dismissal is left to the view model, which clears
                // showCaptcha.
                ClickCaptchaDialog(
                    loadCaptcha = { viewModel.loadCaptcha() },
                    checkCaptcha = { key, points -> viewModel.checkCaptcha(key, points) },
                    onVerified = { v -> viewModel.onCaptchaVerified(v) },
                    onDismiss = { viewModel.dismissCaptcha() },
                )
            }
            // The message stays on screen until clearError runs, either from the five-second
            // effect above or from some other path in the view model.
            error?.let {
                Spacer(Modifier.height(8.dp))
                Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
            }
            Spacer(Modifier.height(12.dp))
            TextButton(
                onClick = { navController.navigate("register") },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text("未注册过账号，去注册", fontSize = 14.sp)
            }
            // 微信 / 支付宝授权登录（activity 交给 SDK 拉起授权）
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Both third-party login buttons are disabled while a request is in progress,
                // matching the primary buttons, so only one login attempt runs at a time.
                TextButton(onClick = { viewModel.wechatLogin(activity) }, enabled = !loading) {
                    Text("微信登录", fontSize = 14.sp, color = LureColors.Green)
                }
                TextButton(onClick = { viewModel.alipayLogin(activity) }, enabled = !loading) {
                    Text("支付宝登录", fontSize = 14.sp, color = LureColors.Green)
                }
            }
        }
    }
}

@Composable
private fun SmsLoginForm(
    phone: String, code: String, countdown: Int, loading: Boolean,
    onPhone: (String) -> Unit, onCode: (String) -> Unit, onSend: () -> Unit, onLogin: () -> Unit,
) {
    Column {
        LureInput(phone, onPhone, "手机号", KeyboardType.Phone)
        Spacer(Modifier.height(12.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            LureInput(code, onCode, "验证码", KeyboardType.Number, modifier = Modifier.width(140.dp))
            Spacer(Modifier.width(8.dp))
            // The send button is enabled only when the countdown has reached 0 and nothing is
            // loading. With countdown = 42, the label reads "42秒后重发" in grey and clicks are
            // ignored. At 0, it switches back to the green "获取验证码".
            TextButton(onClick = onSend, enabled = countdown == 0 && !loading) {
                Text(if (countdown > 0) "${countdown}秒后重发" else "获取验证码",
                    fontSize = 14.sp, fontWeight = FontWeight.Medium,
                    color = if (countdown > 0) Color(0xFF999999) else LureColors.Green)
            }
        }
        Spacer(Modifier.height(20.dp))
        PrimaryButton("短信登录", loading, onLogin)
    }
}

@Composable
private fun PasswordLoginForm(
    account: String, password: String, loading: Boolean,
    onAccount: (String) -> Unit, onPassword: (String) -> Unit, onLogin: () -> Unit,
) {
    Column {
        LureInput(account, onAccount, "账号", KeyboardType.Text)
        Spacer(Modifier.height(12.dp))
        // isPassword = true masks the typed characters with PasswordVisualTransformation, while
        // the underlying value stays plain text in the view model.
        LureInput(password, onPassword, "密码", KeyboardType.Password, isPassword = true)
        Spacer(Modifier.height(20.dp))
        PrimaryButton("登录", loading, onLogin)
    }
}

/**
 * Single-line bordered input with a placeholder; the border turns green while focused.
 */
@Composable
fun LureInputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType,
    isPassword: Boolean = false,
    modifier: Modifier = Modifier,
    onDone: (() -> Unit)? = null,
    onFocusLost: (() -> Unit)? = null,
) {
    // The interaction source is remembered so the same instance is shared with BasicTextField
    // across recompositions. Reading its focus state is what drives both the border colour and the
    // focus-lost callback.
    val interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // onFocusLost runs when focus leaves the field, not while it has never been focused.
    var wasFocused by remember { mutableStateOf(false) }
    // Tracing it: at start, focused = false and wasFocused = false, so nothing fires. On focus,
    // wasFocused becomes true. On blur, onFocusLost runs. wasFocused is never reset, so every
    // later blur fires the callback too.
    LaunchedEffect(focused) {
        if (focused) wasFocused = true else if (wasFocused) onFocusLost?.invoke()
    }
    androidx.compose.foundation.text.BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().height(44.dp),
        textStyle = TextStyle(color = Color(0xFF333333), fontSize = 15.sp),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        keyboardActions = remember(onDone) {
            androidx.compose.foundation.text.KeyboardActions(onDone = { onDone?.invoke() })
        },
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        interactionSource = interactionSource,
        cursorBrush = androidx.compose.ui.graphics.SolidColor(LureColors.Green),
        decorationBox = { field ->
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.White, RoundedCornerShape(6.dp))
                    .border(1.dp, if (focused) LureColors.Green else Color(0xFFDDDDDD), RoundedCornerShape(6.dp))
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The placeholder is drawn only while the value is empty. field() comes after it
                // in the Box, so the cursor and typed text are layered on top.
                if (value.isEmpty()) {
                    Text(placeholder, color = Color(0xFFBBBBBB), fontSize = 15.sp)
                }
                field()
            }
        },
    )
}

/**
 * This wrapper forwards neither onDone nor onFocusLost, so the login forms get no Done handling or
 * blur callback from their fields.
 */
@Composable
private fun LureInput(
    value: String, onValueChange: (String) -> Unit, placeholder: String,
    keyboardType: KeyboardType, isPassword: Boolean = false,
    modifier: Modifier = Modifier,
) {
    LureInputField(value, onValueChange, placeholder, keyboardType, isPassword, modifier)
}

@Composable
private fun PrimaryButton(text: String, loading: Boolean, onClick: () -> Unit) {
    // Shared by both forms: while loading, the button is disabled and its label changes to
    // "处理中...". The caller's own text returns once loading clears.
    Button(
        onClick = onClick, modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = !loading, shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = LureColors.Green, contentColor = Color.White),
    ) { Text(if (loading) "处理中..." else text, fontSize = 15.sp) }
}
