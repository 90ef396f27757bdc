/*
 * One entry of RestContact.emails: an address and its type, both nullable.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestEmail(val email:String?,val type:String?)
