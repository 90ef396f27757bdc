/*
 * Wraps a service id string unchanged in a RestServiceKey.
 */
package com.dravilor.sgmarkets.data.net.documents

class ServiceKeyMapper {

    fun map(serviceId: String): RestServiceKey {
        return RestServiceKey(serviceId)
    }

}
