// Stand-in for Firebase Remote Config (not served by the registries), with no server: a fetch activates
// nothing, so every value is its default. Its Tasks are the real ones of play-services-tasks.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    /** With no server to fetch from, the settings change nothing. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /** Completes at once; false: no fetched values were activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getBoolean(key: String): Boolean = DEFAULT_VALUE_FOR_BOOLEAN

    companion object {
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
