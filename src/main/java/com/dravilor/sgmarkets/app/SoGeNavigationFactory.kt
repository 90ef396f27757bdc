/*
 * Builds the navigation table that maps each SoGeScreen type to the activity or fragment that
 * shows it. Every registration runs once in the constructor, so the mapping is complete before the
 * factory is used. Plain screens map to activities, and the contact import screen maps to an
 * activity that returns a result. The home tab screens map to fragments whose converter first asks
 * the injected DaggerFragmentInjectionFactory for an instance.
 */
package com.dravilor.sgmarkets.app

import androidx.fragment.app.Fragment

import com.dravilor.sgmarkets.app.alligator.InjectableFragmentConverter
import com.dravilor.sgmarkets.app.contacts.ContactsFragment
import com.dravilor.sgmarkets.app.contacts.scan.ScanActivity
import com.dravilor.sgmarkets.app.detail.DetailActivity
import com.dravilor.sgmarkets.app.documents.DocumentsFragment
import com.dravilor.sgmarkets.app.documents.pdf.PdfDocumentActivity
import com.dravilor.sgmarkets.app.home.HomeFragment
import com.dravilor.sgmarkets.app.login.LoginActivity
import com.dravilor.sgmarkets.app.main.MainActivity
import com.dravilor.sgmarkets.app.profile.ProfileFragment
import com.dravilor.sgmarkets.app.search.SearchActivity
import com.dravilor.sgmarkets.app.servicelist.ServiceListActivity
import com.dravilor.sgmarkets.di.common.DaggerFragmentInjectionFactory

import me.aartikov.alligator.Screen
import me.aartikov.alligator.navigationfactories.GeneratedNavigationFactory

class SoGeNavigationFactory(
  private val daggerFragmentInjectionFactory: DaggerFragmentInjectionFactory
) : GeneratedNavigationFactory() {
  init {
    registerActivity(SoGeScreen.ServiceList::class.java, ServiceListActivity::class.java)
    registerActivity(SoGeScreen.Search::class.java, SearchActivity::class.java)
    // Both detail screen types open DetailActivity, so that activity may receive either a Link or
    // a Service screen.
    registerActivity(SoGeScreen.Detail.Link::class.java, DetailActivity::class.java)
    registerActivity(SoGeScreen.Detail.Service::class.java, DetailActivity::class.java)
    registerActivity(SoGeScreen.Login::class.java, LoginActivity::class.java)
    registerActivity(SoGeScreen.Main::class.java, MainActivity::class.java)
    registerActivity(SoGeScreen.Contacts.Scan::class.java, ScanActivity::class.java)
    registerActivity(SoGeScreen.Pdf::class.java, PdfDocumentActivity::class.java)

    // The intent converter builds the launch intent for the import screen, and the result
    // converter turns the returned activity result into a ContactResult.
    registerActivityForResult(
      SoGeScreen.Contacts.Import::class.java,
      ContactResult::class.java,
      PickContactIntentConverter(),
      PickContactResultConverter()
    )

    // ----------- Tabs
    registerInjectableFragment(SoGeScreen.Home.Services::class.java, HomeFragment::class.java)
    registerInjectableFragment(SoGeScreen.Home.Profile::class.java, ProfileFragment::class.java)
    registerInjectableFragment(SoGeScreen.Home.Contacts::class.java, ContactsFragment::class.java)
    registerInjectableFragment(SoGeScreen.Home.Documents::class.java, DocumentsFragment::class.java)
  }

  /**
   * Wraps each tab fragment in an InjectableFragmentConverter that shares this factory's injection
   * factory.
   */
  private fun <ScreenT : Screen> registerInjectableFragment(
    screenClass: Class<ScreenT>,
    fragmentClass: Class<out Fragment>
  ) {
    registerFragment(
      screenClass,
      InjectableFragmentConverter(screenClass, fragmentClass, daggerFragmentInjectionFactory)
    )
  }
}
