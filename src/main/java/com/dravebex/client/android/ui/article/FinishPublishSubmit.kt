package com.dravebex.client.android.ui.article

import android.content.Context
import androidx.navigation.NavHostController

internal class FinishPublishSubmit(private val navController: NavHostController, private val context: Context) : () -> Unit {
    /**
     * Identical to FinishPublishDraft except that it passes 1 to finishPublish.
     */
    override fun invoke() = finishPublish(navController, context, 1)
}
