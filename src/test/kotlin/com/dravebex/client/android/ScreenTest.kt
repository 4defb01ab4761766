package com.dravebex.client.android

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A test of screens set as the content of a bare ComponentActivity, under a plain Application; the app's
 * manifest has no ComponentActivity for the compose rule to start, so it is registered first. The backend
 * stand-in a test starts is stopped after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class ScreenTest {
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(rule)

    @After fun stopBackend() = TestBackend.stop()
}
