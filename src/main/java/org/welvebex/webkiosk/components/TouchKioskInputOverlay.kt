/*
 * Shows a square tap area, 100 dp by default, that calls onTap for each tap, with the size and tap
 * detection added after the caller's modifier.
 */
package org.welvebex.webkiosk.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun TouchKioskInputOverlay(
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
    touchAreaSize: Dp = 100.dp
) {
    // The box draws nothing and only catches taps; keyed on Unit, its tap detector starts once and
    // is not restarted on recomposition.
    Box(
        modifier = modifier
            .size(touchAreaSize)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        onTap()
                    }
                )
            }
    )
}
