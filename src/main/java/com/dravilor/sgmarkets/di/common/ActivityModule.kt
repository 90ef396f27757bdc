/*
 * Dagger module that generates, through @ContributesAndroidInjector, a subcomponent and
 * AndroidInjector for each listed Android class, so each can have its @Inject members filled by
 * dagger.android. It is installed in ApplicationComponent, and a class missing from this list has
 * no injector to look up when injection is requested.
 */
package com.dravilor.sgmarkets.di.common

import com.dravilor.sgmarkets.app.contacts.scan.ScanActivity
import com.dravilor.sgmarkets.app.detail.DetailActivity
import com.dravilor.sgmarkets.app.documents.pdf.PdfDocumentActivity
import com.dravilor.sgmarkets.app.login.LoginActivity
import com.dravilor.sgmarkets.app.main.MainActivity
import com.dravilor.sgmarkets.app.push.DRAVILORMessagingService
import com.dravilor.sgmarkets.app.search.SearchActivity
import com.dravilor.sgmarkets.app.servicelist.ServiceListActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModule {

    /**
     * These subcomponents declare no modules of their own, so each class sees only bindings
     * available from ApplicationComponent.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeDetailActivity(): DetailActivity

    @ContributesAndroidInjector
    internal abstract fun contributeLoginActivity(): LoginActivity

    @ContributesAndroidInjector
    internal abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector
    internal abstract fun contributePdfDocumentActivity(): PdfDocumentActivity

    @ContributesAndroidInjector
    internal abstract fun contributeSearchActivity(): SearchActivity

    @ContributesAndroidInjector
    internal abstract fun contributeScanActivity(): ScanActivity

    @ContributesAndroidInjector
    internal abstract fun contributeServiceListActivity(): ServiceListActivity

    @ContributesAndroidInjector
    internal abstract fun constributeDRAVILORMessagingService(): DRAVILORMessagingService
}
