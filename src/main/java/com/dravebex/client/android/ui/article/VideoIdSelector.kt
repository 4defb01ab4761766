/*
 * Selects a video's id, a per-item key that ItemKeyMapper can turn into an index-based key.
 */
package com.dravebex.client.android.ui.article

import com.dravebex.client.android.data.remote.api.Video

internal object VideoIdSelector : (Video) -> Any{
    override fun invoke(it: Video) = it.id
}
