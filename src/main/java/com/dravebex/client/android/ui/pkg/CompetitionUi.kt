/*
 * Holds the screen state for the competition list: a loading flag, the results, an optional status
 * filter and a search keyword.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.OpCompetition

data class CompetitionUi(
    val loading: Boolean = true,
    val competitions: List<OpCompetition> = emptyList(),
    val activeStatus: Int? = null,
    val keyword: String = ""
)
