/*
 * Serializable pair of name and code, and either field may be null.
 */
package com.dravilor.sgmarkets.core

import java.io.Serializable

data class Producer(val name: String?, val code: String?) : Serializable
