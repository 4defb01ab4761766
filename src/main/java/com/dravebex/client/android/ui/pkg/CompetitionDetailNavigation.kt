/*
 * Zero-argument callback that opens one competition's detail screen.
 */
package com.dravebex.client.android.ui.pkg

import androidx.navigation.NavHostController

import com.dravebex.client.android.data.remote.api.OpCompetition

/** 赛事列表：跳转赛事详情 */
class CompetitionDetailNavigation internal constructor(
    private val navController: NavHostController,
    private val competition: OpCompetition,
) : () -> Unit {
    override fun invoke() {
        // The route embeds the competition id as its id query argument, so id 7 gives
        // competition_detail?id=7.
        navController.navigate("competition_detail?id=${competition.id}")
    }
}
