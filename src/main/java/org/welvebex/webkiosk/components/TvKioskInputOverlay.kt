/*
 * Fills the screen with a focusable box that turns a remote's center press, or a click, into
 * onTap. A one-time effect requests focus on entry so that key events reach the box, and arrow and
 * Back keys are swallowed.
 */
package org.welvebex.webkiosk.components

import android.view.KeyEvent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent

@Composable
fun TvKioskInputOverlay(onTap: () -> Unit) {
    // remember keeps one requester across recompositions, so the effect below focuses the same
    // node this modifier is attached to.
    val focusRequester = remember { FocusRequester() }

    // Navigation keys that are consumed so they don't move focus away from the overlay
    val consumedKeys = setOf(
        Key.DirectionDown,
        Key.DirectionUp,
        Key.DirectionLeft,
        Key.DirectionRight,
        Key.Back,
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .focusable()
            .focusRequester(focusRequester)
            .onKeyEvent {
                // Only ACTION_DOWN fires onTap, so one press taps once; the matching up event
                // falls to the check below, returns false and passes on.
                if (it.key == Key.DirectionCenter && it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                    onTap()
                    return@onKeyEvent true
                }
                // Returning true consumes the event; any other key, such as volume, returns false
                // and is passed on.
                consumedKeys.contains(it.key)
            }
            .clickable { onTap() },
    )

    // Keyed on Unit, this runs once per entry into composition; without focus the box receives no
    // key events.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
