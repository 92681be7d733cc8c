/*
 * Fixed screen rotations, each carrying its angle in degrees.
 */
package org.welvebex.webkiosk.data

enum class Rotation(val degrees: Int) { ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270) }
