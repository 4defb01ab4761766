package com.dravebex.client.android.ui.user

// No-op callback taking a string.
internal object EmptyStringCallback : (String) -> Unit {
	/**
	 * It is a single shared instance, so its identity stays stable across recompositions.
	 */
	override fun invoke(it: String) = Unit
}
