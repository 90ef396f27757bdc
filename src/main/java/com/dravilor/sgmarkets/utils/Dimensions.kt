package com.dravilor.sgmarkets.utils

import android.content.Context
import com.dravilor.sgmarkets.app.misc.dpToPixelF

/**
 * Converts whole dp to pixels; a fraction of a dp is dropped.
 */
fun Float.dpToPx(context: Context): Float = context.resources.dpToPixelF(toInt())
