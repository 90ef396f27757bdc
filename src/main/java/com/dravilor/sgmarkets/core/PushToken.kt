package com.dravilor.sgmarkets.core

/**
 * Inline wrapper that keeps push tokens apart from other strings at compile time.
 */
@JvmInline
value class PushToken(val value: String)
