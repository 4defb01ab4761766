package com.dravebex.client.android.ui.article

import android.content.Context
import androidx.navigation.NavHostController

internal class FinishPublishAlt(private val navController: NavHostController, private val context: Context) : () -> Unit {
    /**
     * Identical to FinishPublishNormal except that it passes 1 to finishPublish.
     */
    override fun invoke() = finishPublish(navController, context, 1)
}
