/*
 * A callback that sets showReport to true only when requireLogin(navController) returns true;
 * otherwise the state is left unchanged.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

class ShowReportAction(private val navController: NavHostController, private val showReport: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { if (requireLogin(navController)) showReport.value = true }
}
