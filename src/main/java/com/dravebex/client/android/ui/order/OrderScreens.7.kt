package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar

/**
 * Refund detail screen: loads the refund through its view model, shows a top bar, and shows
 * either a loading state, an error state, or the list of refund sections.
 */
@Composable
fun RefundDetailScreen(
    navController: NavHostController,
    id: String?,
) {
    val vm = hiltViewModel<RefundDetailViewModel>()
    // The State object itself is passed to some sections so they read the current value on their
    // own.
    val state = vm.ui.collectAsStateWithLifecycle()
    val ui by state
    // Keyed on Unit, so this runs once while the screen stays in composition; a different id
    // passed on recomposition does not reload. A null or blank id skips loading and reports an
    // error instead.
    LaunchedEffect(Unit) {
        if (!id.isNullOrBlank()) vm.load(id) else vm.fail("缺少退款订单参数")
    }

    // Copied to a local so the null checks below smart-cast it to non-null in the else branch.
    val refund = ui.refund
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar(title = "退款详情", onBack = { navController.popBackStack() })
        when {
            // The full-screen loader shows only before any refund exists; a reload with data
            // present keeps showing the old list.
            ui.loading && refund == null -> LoadingFull()
            refund == null -> ErrorFull(error = ui.error, onRetry = { id?.let { vm.load(it) } })
            else -> {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(5.dp),
                ) {

                    item {
                        refundSection1(refund = refund)
                    }

                    item {
                        refundSection2(state = state)
                    }

                    item {
                        refundSection3(state = state, refund = refund)
                    }

                    item {
                        refundSection4(refund = refund)
                    }

                    item {
                        refundSection5(state = state)
                    }
                }
            }
        }
    }
}
