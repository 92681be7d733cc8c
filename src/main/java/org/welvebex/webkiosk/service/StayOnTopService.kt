/*
 * Runs a coroutine loop on the main thread that keeps relaunching MainActivity. The period is read
 * from KioskSettings each time the service is started. restart stops and then starts the service,
 * so a newly stored interval is picked up.
 */
package org.welvebex.webkiosk.service

import android.app.Service
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.welvebex.webkiosk.MainActivity
import org.welvebex.webkiosk.data.KioskSettings

// Brings MainActivity back to the front every check interval while it runs.
class StayOnTopService : Service() {
    private var job: Job? = null

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Read once per start, so a stored change has no effect until onStartCommand runs again.
        val interval = runBlocking { KioskSettings(this@StayOnTopService).checkInterval() }
        val front = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // Cancelling first keeps repeated starts from stacking loops.
        job?.cancel()
        job = MainScope().launch {
            while (true) {
                // The delay comes first, so with 3000 ms the first relaunch happens at 3000 ms,
                // not at start.
                delay(interval)
                startActivity(front)
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        job?.cancel()
    }

    companion object {
        fun restart(context: Context) {
            val intent = Intent(context, StayOnTopService::class.java)
            context.stopService(intent)
            context.startService(intent)
        }
    }
}
