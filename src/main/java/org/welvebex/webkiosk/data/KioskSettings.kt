/*
 * Persists kiosk options in a Preferences DataStore. Each setter writes one typed key through a
 * shared suspending edit helper. Only the check interval has a reader, and it takes the current
 * snapshot of the stored values.
 */
package org.welvebex.webkiosk.data

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

/**
 * The delegate yields one DataStore per process for this name, so every KioskSettings instance
 * reads and writes the same store.
 */
private val Context.dataStore by preferencesDataStore("kiosk_settings")
private val CHECK_INTERVAL = longPreferencesKey("check_interval")

class KioskSettings(private val context: Context) {
    // Suspends until the edit is written; a later call with the same key overwrites the earlier
    // value.
    private suspend fun <T> set(key: Preferences.Key<T>, value: T) { context.dataStore.edit { it[key] = value } }

    suspend fun setCheckInterval(millis: Long) = set(CHECK_INTERVAL, millis)
    suspend fun setStartUrl(url: String) = set(stringPreferencesKey("start_url"), url)
    suspend fun setRotation(rotation: Rotation) = set(stringPreferencesKey("rotation"), rotation.name)
    suspend fun setIdleTimeout(timeout: Long) = set(longPreferencesKey("idle_timeout"), timeout)
    suspend fun setIdleBrightness(brightness: Int) = set(intPreferencesKey("idle_brightness"), brightness)
    suspend fun setActiveBrightness(brightness: Int) = set(intPreferencesKey("active_brightness"), brightness)

    // In milliseconds; 10 seconds until one is stored.
    suspend fun checkInterval(): Long = context.dataStore.data.first()[CHECK_INTERVAL] ?: 10_000
}
