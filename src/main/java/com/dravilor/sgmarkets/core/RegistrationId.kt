package com.dravilor.sgmarkets.core

/**
 * Inline wrapper that keeps registration ids apart from other strings at compile time.
 */
@JvmInline
value class RegistrationId(val value: String)
