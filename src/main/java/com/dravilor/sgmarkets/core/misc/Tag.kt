/*
 * Builds log tags from an object's class name, optionally followed by its hash code.
 */
package com.dravilor.sgmarkets.core.misc

fun Any.tag() = "${javaClass.simpleName}@${hashCode()}"
fun Any.simpleTag() = javaClass.simpleName
