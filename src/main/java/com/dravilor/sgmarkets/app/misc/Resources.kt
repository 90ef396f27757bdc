/*
 * Converts dp to pixels with the display density; for example, 3dp at density 1.5 gives 4.5f,
 * which the Int version truncates to 4.
 */
package com.dravilor.sgmarkets.app.misc

import android.content.res.Resources
import android.util.TypedValue

fun Resources.dpToPixel(dp: Int): Int =
    dpToPixelF(dp).toInt()

fun Resources.dpToPixelF(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics)
