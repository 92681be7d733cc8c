/*
 * Reports whether the current configuration's UI mode type is television, masking out other uiMode
 * bits such as night mode.
 */
package org.welvebex.webkiosk.ui.theme

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

val isTvDevice: Boolean
    @Composable get() = LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK ==
        Configuration.UI_MODE_TYPE_TELEVISION
