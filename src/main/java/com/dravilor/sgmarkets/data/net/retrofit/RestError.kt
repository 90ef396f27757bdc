/*
 * Carries one nullable error string, with no code or other detail.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestError(val error:String?)
