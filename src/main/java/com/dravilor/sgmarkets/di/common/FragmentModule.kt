/*
 * Dagger module filling the Class-to-Provider<Fragment> map with four fragment bindings and
 * exposing DaggerFragmentInjectionFactory as the FragmentFactory. A fragment left out here is
 * still created by the factory's reflective fallback, but without constructor injection.
 */
package com.dravilor.sgmarkets.di.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.dravilor.sgmarkets.app.contacts.ContactsFragment
import com.dravilor.sgmarkets.app.documents.DocumentsFragment
import com.dravilor.sgmarkets.app.home.HomeFragment
import com.dravilor.sgmarkets.app.profile.ProfileFragment

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class FragmentModule {

    @Binds
    @IntoMap
    @FragmentKey(ContactsFragment::class)
    abstract fun bindContactsFragment(contactsFragment: ContactsFragment): Fragment

    @Binds
    @IntoMap
    @FragmentKey(DocumentsFragment::class)
    abstract fun bindDocumentsFragment(documentsFragment: DocumentsFragment): Fragment

    @Binds
    @IntoMap
    @FragmentKey(HomeFragment::class)
    abstract fun bindHomeFragment(homeFragment: HomeFragment): Fragment

    @Binds
    @IntoMap
    @FragmentKey(ProfileFragment::class)
    abstract fun bindProfileFragment(profileFragment: ProfileFragment): Fragment

    @Binds
    abstract fun bindFragmentFactory(factory: DaggerFragmentInjectionFactory): FragmentFactory
}
