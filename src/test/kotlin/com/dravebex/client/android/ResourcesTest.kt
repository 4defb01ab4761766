/*
 * Checks under Robolectric that the app's string, drawable, style and colour resources resolve by
 * their R ids. It runs with a plain Application, so the app's own Application class is not
 * created.
 */
package com.dravebex.client.android

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's own resources resolve under Robolectric with the ids of the hand-written R.java. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun resourcesResolveWithRJavaIds() {
        assertEquals("Lure", context.getString(R.string.app_name))
        // The drawable has to load as a bitmap, not merely exist.
        assertTrue(context.getDrawable(R.drawable.tab_home_active) is BitmapDrawable)
        assertEquals("Theme.Lure", context.resources.getResourceEntryName(R.style.Theme_Lure))
        // Applying the style to a fresh theme and reading windowBackground at index 0 checks that
        // the theme's attribute resolves to the white colour.
        val theme = context.resources.newTheme().apply { applyStyle(R.style.Theme_Lure, true) }
        val attrs = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
        assertEquals(context.getColor(R.color.white), attrs.getColor(0, 0))
        // Returns the TypedArray once it has been read.
        attrs.recycle()
    }
}
