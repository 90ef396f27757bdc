package com.dravilor.sgmarkets.core

import com.dravilor.sgmarkets.utils.Either

import io.reactivex.Single

/**
 * @see Banner
 */
interface BannerRepository {
    /**
     * Get a banner to be shown in the application.
     */
    fun banner(): Single<Either<SoGeError, Banner?>>
}
