/*
 * Comment submission callback that passes the text, voice clip and its duration, images, mentioned
 * user ids and parent id to the view model's submitComment. It does so only when
 * requireLogin(navController) returns true and an item id exists; otherwise nothing is submitted.
 */
package com.dravebex.client.android.ui.secondhand

import android.net.Uri
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

class SecondhandCommentSubmitHandler(
    private val navController: NavHostController,
    private val itemId: String?,
    private val viewModel: SecondhandDetailViewModel,
) : (String, Uri?, Int, List<Uri>, List<String>, String?) -> Unit {
    override fun invoke(content: String, voiceUri: Uri?, voiceDuration: Int, imageUris: List<Uri>, mentionedUserIds: List<String>, parentId: String?) {
        if (requireLogin(navController)) {
                            if (itemId != null) {
                                viewModel.submitComment(itemId, content, voiceUri, voiceDuration, imageUris, mentionedUserIds, parentId)
                            }
                        }
    }
}
