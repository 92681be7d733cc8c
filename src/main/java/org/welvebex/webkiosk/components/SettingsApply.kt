package org.welvebex.webkiosk.components

import android.content.Context
import androidx.compose.runtime.MutableState
import org.welvebex.webkiosk.data.KioskSettings
import org.welvebex.webkiosk.data.Rotation
import org.welvebex.webkiosk.service.StayOnTopService

// Persists the edited settings one after another (check interval is given in
// seconds and stored in milliseconds), then restarts StayOnTopService.
suspend fun applySettings(
    settings: KioskSettings,
    checkIntervalValue: Long?,
    idleTimeoutValue: Long?,
    idleBrightnessValue: Int?,
    activeBrightnessValue: Int?,
    context: Context,
    kioskUrl: MutableState<String>,
    rotation: MutableState<Rotation>,
) {
    // A null value throws here or below, leaving earlier settings already written. Seconds become
    // milliseconds: 30 is stored as 30000.
    settings.setCheckInterval(checkIntervalValue!! * 1000)
    settings.setStartUrl(kioskUrl.value)
    settings.setRotation(rotation.value)
    settings.setIdleTimeout(idleTimeoutValue!!)
    settings.setIdleBrightness(idleBrightnessValue!!)
    settings.setActiveBrightness(activeBrightnessValue!!)
    // Runs only after every setter has returned.
    StayOnTopService.restart(context)
}
