/*
 * Wraps the finished picker activity's data Uri, which may be null, in a ContactResult.
 */
package com.dravilor.sgmarkets.app

import me.aartikov.alligator.ActivityResult
import me.aartikov.alligator.converters.OneWayScreenResultConverter

class PickContactResultConverter: OneWayScreenResultConverter<ContactResult>() {
    override fun getScreenResult(activityResult: ActivityResult) = ContactResult(activityResult.dataUri)
}
