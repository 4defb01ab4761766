package com.dravebex.client.android.ui.article

import android.content.Context
import androidx.navigation.NavHostController

internal class FinishPublishDraft(private val navController: NavHostController, private val context: Context) : () -> Unit {
    /**
     * Passes 0 as the third argument; FinishPublishSubmit passes 1 instead.
     */
    override fun invoke() = finishPublish(navController, context, 0)
}
