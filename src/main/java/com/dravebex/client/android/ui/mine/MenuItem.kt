package com.dravebex.client.android.ui.mine

/**
 * One entry of the mine screen's menus: the icon, the label and the route it opens.
 */
data class MenuItem(val icon: String, val text: String, val route: String)
