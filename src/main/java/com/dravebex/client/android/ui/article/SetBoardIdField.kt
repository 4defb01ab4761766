package com.dravebex.client.android.ui.article

import com.dravebex.client.android.data.remote.api.Board

/**
 * Uses the board's id as boardId, so it matches SetBoardIdText when given board.id.
 */
class SetBoardIdField(private val board: Board) : Function1<PublishState, PublishState> { override fun invoke(it: PublishState) = it.copy(boardId = board.id) }
