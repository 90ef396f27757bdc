/*
 * Fetches services from the remote API and caches them through ServiceDao, falling back to the
 * cache when NetworkErrorHandler reports a Left. The second MetaData argument is true for a list
 * taken from the server and false for one read from the database. An HTTP error status is treated
 * differently from a Left and does not fall back to the cache.
 */
package com.dravilor.sgmarkets.data

import com.dravilor.sgmarkets.core.MetaData
import com.dravilor.sgmarkets.core.Service
import com.dravilor.sgmarkets.core.ServiceRepository
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.UnsuccessfulRequestError
import com.dravilor.sgmarkets.data.db.DbService
import com.dravilor.sgmarkets.data.db.ServiceDao
import com.dravilor.sgmarkets.data.db.mapDbService
import com.dravilor.sgmarkets.data.db.mapService
import com.dravilor.sgmarkets.data.net.common.NetworkErrorHandler
import com.dravilor.sgmarkets.data.net.retrofit.RestService
import com.dravilor.sgmarkets.data.net.retrofit.SoGeService
import com.dravilor.sgmarkets.data.net.retrofit.mapError
import com.dravilor.sgmarkets.data.net.retrofit.mapRestService
import com.dravilor.sgmarkets.utils.Either
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right
import io.reactivex.Single

class RetrofitServiceRepository(
        private val service: SoGeService,
        private val dao: ServiceDao) : ServiceRepository {

    companion object {
        /**
         * Fixed arguments passed on every getServices call.
         */
        private const val ACCESS_TYPE = "hasAccess"
        private const val ENRICH_SERVICE_INFO = true
    }

    override fun getServices(): Single<Either<SoGeError, MetaData<List<Service>>>> {
        return service.getServices(ACCESS_TYPE, ENRICH_SERVICE_INFO)
                .compose(NetworkErrorHandler())
                .map { either ->
                    when (either) {
                        is Right -> {
                            val response = either.value
                            if (response.isSuccessful) {
                                // A successful status with no body, or a body whose services list
                                // is null, gives UnsuccessfulRequestError("Empty body").
                                response.body()?.services?.let { restServices ->
                                    val services = restServices.map(RestService::mapRestService)

                                    val dbServices = services.map(Service::mapService)
                                    // The insert runs inside map, on the thread that delivers the
                                    // response, and the returned list is the mapped server list
                                    // rather than a fresh read from the database.
                                    dao.insert(dbServices)

                                    Right(MetaData(services, true))
                                } ?: run {
                                    Left(UnsuccessfulRequestError("Empty body"))
                                }
                            } else {
                                // An error status arrives as Right, so it skips the cache fallback
                                // and returns mapError() instead.
                                Left(mapError())
                            }
                        }
                        is Left -> {
                            // Network failure: fall back to the locally stored services
                            Right(MetaData(dao.getAll().map(DbService::mapDbService), false))
                        }
                    }
                }
    }

}
