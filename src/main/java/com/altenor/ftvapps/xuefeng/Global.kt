/*
 * Process-wide singleton holding mutable runtime state: the current configuration, server base
 * URLs, playback counters, cached feed lists and install and update flags. The single instance is
 * created eagerly in the companion object, and the constructor is private. Fields are plain vars
 * with no synchronization, and callers such as Helper.shouldLoadAds read configEntity and
 * NoOfPlayedVideo directly.
 */
package com.altenor.ftvapps.xuefeng

import com.altenor.ftvapps.model.FeedBean

class Global private constructor() {
    var histories: ArrayList<FeedBean>? = null
    var guessULikes: ArrayList<FeedBean>? = null
    var isPlaying = false
    var NoOfPlayedVideo = 0
    /**
     * Starts as a default ConfigEntity, so readers see the hard-coded defaults until it is
     * replaced.
     */
    var configEntity = ConfigEntity()
    var countryCode = ""
    var reachedQuota = false
    var updateAlertShowed = false
    var curServer = "https://www.server-a.example/"
    var bakServer = "https://www.server-b.example/"
    var invalidUrls: MutableList<String> = ArrayList()
    var installedDays = 0
    var extractorFailedCount = 0
    var thirdServer = "https://www.server-c.example/"
    var hwMarketUrl: String? = null

    companion object {
        val instance: Global = Global()
    }

    /**
     * Always throws, so no copy of the singleton can be made through this method.
     */
    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        throw CloneNotSupportedException("Clone is not allowed.")
    }
}
