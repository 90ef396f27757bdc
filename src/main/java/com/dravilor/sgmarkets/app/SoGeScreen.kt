/*
 * Defines the closed set of screens the app can navigate to, with data classes carrying each
 * screen's arguments.
 */
package com.dravilor.sgmarkets.app

import com.dravilor.sgmarkets.core.Document

import java.io.Serializable

import me.aartikov.alligator.Screen

/**
 * Being Serializable lets a screen be put into a Bundle, which InjectableFragmentConverter uses
 * for fragment arguments.
 */
sealed class SoGeScreen : Screen, Serializable {
  sealed class Home : SoGeScreen() {
    object Services : Home()
    object Profile : Home()
    object Contacts : Home()
    object Documents : Home()
  }

  object Main : SoGeScreen()

  data class ServiceList(val onlyBookmarked: Boolean) : SoGeScreen()

  object Search : SoGeScreen()

  sealed class Detail : SoGeScreen() {
    data class Service(val id: String?) : Detail()
    data class Link(
      val url: String?,
      val title: String? = "",
      val showOpenInBrowser: Boolean = false
    ) : Detail()
  }

  object Login : SoGeScreen()
  sealed class Contacts : SoGeScreen() {
    object Scan : Contacts()
    object Import : Contacts()
  }

  /**
   * Serializing this screen also serializes document, so Document must be serializable too.
   */
  data class Pdf(val document: Document) : SoGeScreen()
}
