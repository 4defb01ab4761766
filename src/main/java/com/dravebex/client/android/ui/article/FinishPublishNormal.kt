package com.dravebex.client.android.ui.article

import android.content.Context
import androidx.navigation.NavHostController

internal class FinishPublishNormal(private val navController: NavHostController, private val context: Context) : () -> Unit {
    /**
     * Passes 0 as the third argument; FinishPublishAlt passes 1 instead.
     */
    override fun invoke() = finishPublish(navController, context, 0)
}
