/*
 * Stand-in for com.google.firebase:firebase-iid (it needs Google Play services and Google's
 * servers, neither of which is here): the instance id and push token of this install, made here
 * (random UUIDs) and kept in a preferences file of their own until deleteInstanceId.
 */
package com.google.firebase.iid

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseInstanceId private constructor(private val preferences: SharedPreferences) {

    /** Made on first use and kept until deleteInstanceId. */
    val instanceId: Task<InstanceIdResult>
        get() = synchronized(Companion) {
            val id = preferences.getString(KEY_ID, null) ?: UUID.randomUUID().toString()
            val token = preferences.getString(KEY_TOKEN, null) ?: UUID.randomUUID().toString()
            preferences.edit().putString(KEY_ID, id).putString(KEY_TOKEN, token).commit()
            Tasks.forResult(InstanceIdResult(id, token))
        }

    /** The next instanceId is a new one, with a new token. */
    fun deleteInstanceId() {
        synchronized(Companion) { preferences.edit().clear().commit() }
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_TOKEN = "token"

        @JvmStatic
        fun getInstance() = FirebaseInstanceId(
            FirebaseApp.getInstance().applicationContext
                .getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE)
        )
    }
}

class InstanceIdResult(val id: String, val token: String)
