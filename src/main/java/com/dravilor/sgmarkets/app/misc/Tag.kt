/*
 * Builds a lifecycle tag by prefixing the owner's tag.
 */
package com.dravilor.sgmarkets.app.misc

import com.dravilor.sgmarkets.core.misc.tag

fun lifecycleTag(owner: Any): String =
    "lifecycle:${owner.tag()}"
