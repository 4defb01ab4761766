/*
 * Zero-argument callback that checks the held competition's coordinates and returns early when
 * latitude or longitude is null.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.OpCompetition

/** 赛事详情坐标检查：无坐标时直接返回 */
class CompetitionLatitudeCheck internal constructor(
    private val competition: OpCompetition,
) : () -> Unit {
    override fun invoke() {
        if (competition.latitude == null || competition.longitude == null) return
    }
}
