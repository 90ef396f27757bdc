package com.dravilor.sgmarkets.app.contacts.scan

/**
 * Preview width divided by height; a 1920x1080 preview gives about 1.78.
 */
private const val PREVIEW_DIMS_IDEAL_RATIO = 1.77
