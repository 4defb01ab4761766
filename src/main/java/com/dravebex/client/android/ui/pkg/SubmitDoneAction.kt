/*
 * Reads the view model's current isEdit at call time to choose which message afterSave gets.
 */
package com.dravebex.client.android.ui.pkg

class SubmitDoneAction(private val afterSave: (String) -> Unit, private val vm: ShopPublishViewModel) : () -> Unit {
    override fun invoke(): Unit = afterSave(if (vm.ui.value.isEdit) "已重新提交审核" else "发布成功，等待审核")
}
