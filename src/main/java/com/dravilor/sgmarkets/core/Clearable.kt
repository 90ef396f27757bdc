/*
 * Single-method contract for anything that exposes a parameterless clear().
 */
package com.dravilor.sgmarkets.core

interface Clearable {

    fun clear()
}
