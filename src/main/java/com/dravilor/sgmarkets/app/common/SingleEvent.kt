package com.dravilor.sgmarkets.app.common

/**
 * Only the first getContentIfNotHandled call returns content; if content is null, that call looks
 * the same as an already-handled event.
 */
open class SingleEvent<T>(private val content: T) {
    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
