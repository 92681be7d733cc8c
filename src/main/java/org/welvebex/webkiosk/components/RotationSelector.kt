/*
 * Shows a "Rotation" heading and one outlined button per rotation option. Tapping a button passes
 * its option to the callback. The caller holds the selected value and passes it back as rotation,
 * and the matching button is tinted. On TV devices every Rotation entry sits in one row. Elsewhere
 * a fixed two-by-two grid is used.
 */
package org.welvebex.webkiosk.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.welvebex.webkiosk.data.Rotation
import org.welvebex.webkiosk.ui.theme.isTvDevice

/**
 * Holds no state of its own, so the highlight only moves when the caller passes in a new rotation.
 * Tapping the already selected button still calls onRotationChange.
 */
@Composable
fun RotationSelector(
    rotation: Rotation,
    onRotationChange: (Rotation) -> Unit
) {
    // The heading and the button layout are emitted as siblings with no wrapping container, so the
    // caller's layout decides how they stack.
    Text(
        text = "Rotation",
        style = MaterialTheme.typography.titleLarge,
        modifier = Modifier.padding(top = 24.dp, bottom = 8.dp)
    )

    // The TV branch tints the selected button at alpha 0.7, while the grid uses 0.3.
    if (isTvDevice) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Buttons appear in the declaration order of the Rotation entries.
            Rotation.entries.forEach { option ->
                OutlinedButton(
                    onClick = { onRotationChange(option) },
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = if (rotation == option)
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)
                        else Color.Transparent
                    )
                ) { Text("${option.degrees}°") }
            }
        }
    } else {
        // Two rows of two buttons each
        val rows = listOf(
            listOf(Rotation.ROTATION_0,  Rotation.ROTATION_90),
            listOf(Rotation.ROTATION_180, Rotation.ROTATION_270)
        )

        // Only the four options listed in rows appear here, whatever Rotation.entries holds.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            rows.forEach { rotationRow ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives each of the two buttons half of the row width left after
                    // the 12 dp gap.
                    rotationRow.forEach { option ->
                        OutlinedButton(
                            onClick = { onRotationChange(option) },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = if (rotation == option)
                                    MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
                                else Color.Transparent
                            )
                        ) { Text("${option.degrees}°") }
                    }
                }
            }
        }
    }
}
