package com.dravebex.client.android.ui.home

import androidx.compose.foundation.ScrollState

// True once the scroll position is within 800 px of the bottom.
internal fun isNearEnd(homeScrollState: ScrollState): Boolean =
    homeScrollState.value + 800 >= homeScrollState.maxValue
