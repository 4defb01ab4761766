/*
 * Shared function that returns null for any argument, including null.
 */
package com.dravebex.client.android.ui.order

val nullResultLambda: (Any?) -> Any? = { null }
