/*
 * Returns the services with a freshness flag, or a SoGeError, through Either.
 */
package com.dravilor.sgmarkets.core

import com.dravilor.sgmarkets.utils.Either
import io.reactivex.Single

interface ServiceRepository {
    fun getServices(): Single<Either<SoGeError, MetaData<List<Service>>>>
}
