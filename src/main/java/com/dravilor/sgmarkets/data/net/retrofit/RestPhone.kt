/*
 * One entry of RestContact.phones: a number and its type, both nullable.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestPhone(val phone:String?, val type:String?) {
}
