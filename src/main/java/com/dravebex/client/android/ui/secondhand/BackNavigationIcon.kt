/*
 * Draws a back-arrow icon button that pops the current destination off the given NavController's
 * back stack when clicked.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
private fun BackNavigationIcon(
    navController: NavController,
) = IconButton(
    onClick = { navController.popBackStack() },
    content = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null,
        )
    },
)
