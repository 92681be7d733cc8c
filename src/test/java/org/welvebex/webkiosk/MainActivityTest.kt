/*
 * Robolectric tests drive MainActivity through Compose. They cover opening settings with a
 * top-left tap or the TV center key, and the rotation-button layout, judged by vertical positions.
 * They also cover storing values through Apply and the service's relaunch timing, measured by
 * advancing the main looper.
 */
package org.welvebex.webkiosk

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.welvebex.webkiosk.data.KioskSettings
import org.welvebex.webkiosk.service.StayOnTopService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Returns the node's vertical position in root coordinates; equal values mean the nodes share
     * a row.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    private fun openSettings() = rule.onRoot().performTouchInput { click(Offset(20f, 20f)) }

    @Test
    fun tapInTopLeftCornerOpensSettingsWithRotationButtonsInTwoRows() {
        // A tap at the center must not open settings, so Apply stays absent.
        rule.onRoot().performTouchInput { click(center) }
        rule.onNodeWithText("Apply").assertDoesNotExist()
        openSettings()
        assertEquals(top("0°"), top("90°"))
        assertEquals(top("180°"), top("270°"))
        assertTrue(top("180°") > top("0°"))
    }

    @Test
    fun applyStoresSettingsAndReturnsToKiosk() {
        openSettings()
        listOf("Kiosk URL", "Idle timeout", "Idle brightness", "Active brightness").forEach {
            rule.onNodeWithText(it).performScrollTo().performTextInput("1")
        }
        // Check interval is still empty, so Apply stays disabled.
        rule.onNodeWithText("Apply").performScrollTo().assertIsNotEnabled()
        // The 45 seconds entered here must come back as 45_000 ms from checkInterval.
        rule.onNodeWithText("Check interval (s)").performScrollTo().performTextInput("45")
        rule.onNodeWithText("180°").performScrollTo().performClick()
        rule.onNodeWithText("Apply").performScrollTo().performClick()
        // Apply works inside a coroutine, so the test waits for the form to leave the tree before
        // reading storage.
        rule.waitUntil { rule.onAllNodesWithText("Apply").fetchSemanticsNodes().isEmpty() }
        assertEquals(45_000L, runBlocking { KioskSettings(rule.activity).checkInterval() })
        // Apply is expected to stop StayOnTopService, as restart does.
        val stopped = shadowOf(rule.activity.application).nextStoppedService.component
        assertEquals(StayOnTopService::class.java.name, stopped?.className)
    }

    @Test
    @Config(qualifiers = "television")
    @OptIn(ExperimentalTestApi::class)
    fun tvCenterKeyOpensSettingsWithRotationButtonsInOneRow() {
        rule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        // On a television all four rotation buttons share a row, so the first and last tops match.
        assertEquals(top("0°"), top("270°"))
    }

    @Test
    fun serviceBringsMainActivityToFrontEveryCheckInterval() {
        val app = shadowOf(rule.activity.application)
        runBlocking { KioskSettings(rule.activity).setCheckInterval(3000) }
        // onStartCommand reads the 3000 ms stored just above.
        Robolectric.buildService(StayOnTopService::class.java).create().startCommand(0, 1)
        val looper = shadowOf(Looper.getMainLooper())
        // The loop runs on the main looper's clock. Nothing starts at 2999 ms, and the next
        // millisecond triggers the relaunch.
        looper.idleFor(Duration.ofMillis(2999))
        assertNull(app.nextStartedActivity)
        looper.idleFor(Duration.ofMillis(1))
        val started = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)
    }
}
