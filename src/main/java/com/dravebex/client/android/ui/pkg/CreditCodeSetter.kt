package com.dravebex.client.android.ui.pkg

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference; its arity and signature strings must match setCreditCode.
 */
private class CreditCodeSetter(vm: ShopPublishViewModel) :
    FunctionReferenceImpl(1, vm, ShopPublishViewModel::class.java, "setCreditCode", "setCreditCode(Ljava/lang/String;)V", 0), (String) -> Unit {
    override fun invoke(p0: String): Unit = (receiver as ShopPublishViewModel).setCreditCode(p0)
}
