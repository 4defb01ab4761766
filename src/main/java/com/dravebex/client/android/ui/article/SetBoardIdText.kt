/*
 * State transform that returns a copy with boardId set to the given raw string.
 */
package com.dravebex.client.android.ui.article

class SetBoardIdText(private val value: String) : Function1<PublishState, PublishState> { override fun invoke(it: PublishState) = it.copy(boardId = value) }
