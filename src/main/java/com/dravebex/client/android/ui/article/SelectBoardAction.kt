/*
 * Click handler that sets the chosen board as boardId through the view model's updateField.
 */
package com.dravebex.client.android.ui.article

import com.dravebex.client.android.data.remote.api.Board

class SelectBoardAction(private val viewModel: PublishViewModel, private val board: Board) : Function0<Unit> { 
    override fun invoke() { viewModel.updateField(SetBoardIdField(board)) } 
}
