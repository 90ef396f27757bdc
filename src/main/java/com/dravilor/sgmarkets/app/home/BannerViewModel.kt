/*
 * Keeps the home banner state for the screen. The banner is fetched from the repository when the
 * view model is created, every five minutes, and on each Refresh event, and the user can collapse
 * or expand it. The last banner and the current mode are the shared state. Every change maps them
 * through the mapper into bannerLiveData. Fetch results are moved to the main thread before they
 * touch that state.
 */
package com.dravilor.sgmarkets.app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dravilor.sgmarkets.app.common.BaseViewModel
import com.dravilor.sgmarkets.core.Banner
import com.dravilor.sgmarkets.core.BannerRepository
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.utils.Either
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import timber.log.Timber

class BannerViewModel(private val bannerRepository: BannerRepository,
                      private val bannerUiMapper: BannerUiModelMapper) : BaseViewModel() {

    private val _bannerLiveData: MutableLiveData<BannerUiModel> = MutableLiveData()
    val bannerLiveData: LiveData<BannerUiModel>
        get() = _bannerLiveData

    private var banner: Banner? = null

    private var bannerMode: BannerMode = BannerMode.EXPANDED

    init {
        // The interval first fires only after five minutes, on RxJava's computation scheduler by
        // default, so the direct call below does the first load.
        val timerDisposable = Flowable.interval(5, TimeUnit.MINUTES)
                .subscribe { refreshBanner() }

        disposables.add(timerDisposable)

        refreshBanner()
    }

    fun onHomeUiEvent(homeUiEvent: HomeUiEvent) {
        if (homeUiEvent is HomeUiEvent.Refresh) {
            refreshBanner()
        } else if (homeUiEvent is HomeUiEvent.CollapseBanner) {
            // Collapse and expand only re-publish the current banner with the new mode; they start
            // no fetch.
            bannerMode = BannerMode.COLLAPSED
            updateBannerUi()
        } else if (homeUiEvent is HomeUiEvent.ExpandBanner) {
            bannerMode = BannerMode.EXPANDED
            updateBannerUi()
        }
    }

    private fun refreshBanner() {
        val result: Disposable = bannerRepository.banner()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { either: Either<SoGeError, Banner?> ->
                            when (either) {
                                is Left -> {
                                    // Errors are only logged, so the banner, the mode and the
                                    // LiveData keep their last values.
                                    Timber.e(either.value)
                                }
                                is Right -> {
                                    val newBanner = either.value

                                    // A first or differently titled banner is shown expanded again
                                    val oldBanner = banner
                                    // && binds before ||. With an earlier banner, a null new
                                    // banner keeps the mode. Titles A then A keep COLLAPSED, while
                                    // A then B sets EXPANDED.
                                    if (oldBanner == null || newBanner != null && newBanner.title != oldBanner.title) {
                                        bannerMode = BannerMode.EXPANDED
                                    }

                                    // A null result clears the banner, so the UI gets Empty and
                                    // the next banner to arrive counts as a first one.
                                    banner = newBanner
                                    updateBannerUi()
                                }
                            }
                        })

        disposables.add(result)
    }

    private fun updateBannerUi() {
        _bannerLiveData.value = bannerUiMapper.mapBannerUiModel(banner, bannerMode)
    }
}
