/*
 * On success it shows a fixed toast and reloads shops; on failure it toasts the message or a
 * fallback text.
 */
package com.dravebex.client.android.ui.pkg

class MyShopsDeleteResultHandler(private val toast:(String)->Unit,private val vm:MyShopsViewModel) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, msg: String?) {
        if (success) {
            toast("删除成功")
            vm.load()
        } else {
            toast(msg?:"删除失败")
        }
    }

}
