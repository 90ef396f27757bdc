/*
 * Distinguishes a local from a remote origin of synchronization.
 */
package com.dravilor.sgmarkets.core

enum class SyncSource {
    LOCAL, REMOTE
}
