/*
 * Adds or clears a bookmark by id, and each call returns a Maybe<SoGeError>.
 */
package com.dravilor.sgmarkets.core

import io.reactivex.Maybe

interface BookmarkRepository {

    fun bookmark(id: String): Maybe<SoGeError>

    fun clearBookmark(id: String): Maybe<SoGeError>

}
