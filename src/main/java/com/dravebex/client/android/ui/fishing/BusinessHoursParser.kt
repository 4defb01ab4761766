package com.dravebex.client.android.ui.fishing

object BusinessHoursParser {
    /** Splits a "HH:mm" string into hour and minute; missing or invalid parts become 0. */
    operator fun invoke(time: String): Pair<Int, Int> {
        // A string without a colon has minute 0, e.g. "9" gives (9, 0).
        val parts = time.split(":")
        return Pair(
            parts.firstOrNull()?.toIntOrNull() ?: 0,
            parts.getOrNull(1)?.toIntOrNull() ?: 0
        )
    }
}
