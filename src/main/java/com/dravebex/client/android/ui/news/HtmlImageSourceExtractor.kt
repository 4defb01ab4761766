/*
 * Yields a regex match's first capture group, or null when missing or blank.
 */
package com.dravebex.client.android.ui.news

import kotlin.text.MatchResult

internal object HtmlImageSourceExtractor : (MatchResult) -> String? {
    override fun invoke(match: MatchResult): String? =
        match.groupValues.getOrNull(1)?.takeIf { !it.isNullOrBlank() }
}
