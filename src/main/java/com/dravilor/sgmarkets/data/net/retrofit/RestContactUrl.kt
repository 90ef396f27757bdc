/*
 * Pairs a url with an id; both must be passed, either may be null.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestContactUrl(val url:String?,val id:String?)
