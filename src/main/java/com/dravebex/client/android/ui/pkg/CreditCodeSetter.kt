package com.dravebex.client.android.ui.pkg

/**
 * Bound one-argument setter: forwards the credit code to the view model's setCreditCode.
 */
class CreditCodeSetter(private val vm: ShopPublishViewModel) : (String) -> Unit {
    override fun invoke(code: String): Unit = vm.setCreditCode(code)
}
