/*
 * Hosts the kiosk: on creation it starts StayOnTopService, then shows an input overlay until that
 * overlay asks for editing. The overlay is the TV variant when the configuration reports a
 * television and the touch variant otherwise. A shared editing flag then swaps in a settings form.
 * Its Apply button passes the parsed numbers, the URL text state and the rotation state to
 * applySettings, and once that call returns it flips the flag back to the overlay.
 */
package org.welvebex.webkiosk

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.welvebex.webkiosk.components.RotationSelector
import org.welvebex.webkiosk.components.TouchKioskInputOverlay
import org.welvebex.webkiosk.components.TvKioskInputOverlay
import org.welvebex.webkiosk.components.applySettings
import org.welvebex.webkiosk.data.KioskSettings
import org.welvebex.webkiosk.data.Rotation
import org.welvebex.webkiosk.service.StayOnTopService
import org.welvebex.webkiosk.ui.theme.isTvDevice

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate. The service cancels its previous loop on each start, so
        // recreating the activity does not add a second timer.
        startService(Intent(this, StayOnTopService::class.java))
        val settings = KioskSettings(this)
        setContent {
            MaterialTheme {
                // Held with remember, so it survives recomposition but falls back to the overlay
                // if the activity is recreated.
                val editing = remember { mutableStateOf(false) }
                if (editing.value) SettingsScreen(settings) { editing.value = false }
                else Box(Modifier.fillMaxSize()) {
                    if (isTvDevice) TvKioskInputOverlay { editing.value = true }
                    else TouchKioskInputOverlay({ editing.value = true })
                }
            }
        }
    }

    @Composable
    private fun SettingsScreen(settings: KioskSettings, onApplied: () -> Unit) {
        val labels = listOf("Kiosk URL", "Check interval (s)", "Idle timeout", "Idle brightness", "Active brightness")
        // There is one state per label in the same order, so texts[i] lines up with labels[i].
        // Every field starts blank rather than showing stored values.
        val texts = remember { labels.map { mutableStateOf("") } }
        val rotation = remember { mutableStateOf(Rotation.ROTATION_0) }
        val scope = rememberCoroutineScope()
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            labels.forEachIndexed { i, label ->
                TextField(texts[i].value, { texts[i].value = it }, label = { Text(label) })
            }
            RotationSelector(rotation.value) { rotation.value = it }
            // Indices 1..2 are parsed as Long and 3..4 as Int. Any text that does not parse, such
            // as "" or "4.5", becomes null.
            val (checkInterval, idleTimeout) = texts.slice(1..2).map { it.value.toLongOrNull() }
            val (idleBrightness, activeBrightness) = texts.slice(3..4).map { it.value.toIntOrNull() }
            // Enabled only when all four numeric fields parse, for example "45", "1", "1", "1".
            // The URL field plays no part in enabling.
            Button({
                scope.launch {
                    applySettings(
                        settings, checkInterval, idleTimeout, idleBrightness, activeBrightness,
                        this@MainActivity, texts[0], rotation
                    )
                    // Runs in the same coroutine after applySettings returns, so the form closes
                    // only once that call has finished.
                    onApplied()
                }
            }, enabled = null !in listOf(checkInterval, idleTimeout, idleBrightness, activeBrightness)) { Text("Apply") }
        }
    }
}
