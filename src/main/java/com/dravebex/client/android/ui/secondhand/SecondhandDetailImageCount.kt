/*
 * Returns the number of images in the captured list each time it is invoked.
 */
package com.dravebex.client.android.ui.secondhand

class SecondhandDetailImageCount(private val images: List<String>) :
    () -> Int {
    override fun invoke(): Int = images.size
}
