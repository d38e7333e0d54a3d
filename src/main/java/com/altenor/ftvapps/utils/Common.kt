package com.altenor.ftvapps.utils

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.altenor.ftvapps.xuefeng.Global
import com.google.firebase.analytics.FirebaseAnalytics

class Common {
    companion object {
        // "#" stands for the 11-character video id
        val youtubeVideoURL = "https://www.youtube.com/watch?v=#"
        var youtubeImgURL = "https://i.ytimg.com/vi/#/hqdefault.jpg"
        var cacheTime = 60 * 60L
        var mFirebaseAnalytics: FirebaseAnalytics? = null

        // preference and storage keys
        val NoOfPlayedVideo = "NoOfPlayedVideo"
        val localGuessLike = "localGuessLike"
        val localHistory = "localHistory"

        // "yyyy/MM/dd": ads stay off before this date during the first 12 hours after install
        var releaseDate = "2020/06/01"

        // kinds of row on the home page
        val cellShapeRecent = "recent"
        val cellShapeHistory = "history"
        val cellShapeGussYouLike = "guessYouLike"

        fun logJsonError(tag: String, url: String) {
            Log.e(tag, "json error: $url")
            mFirebaseAnalytics?.logEvent("json_error", Bundle().apply { putString("url", url) })
        }

        /**
         * Whether a feed item is shown in Global.countryCode: not when the country is blocked, nor when
         * allowed lists countries without it.
         */
        fun shouldShow(allowed: List<String>?, blocked: List<String>?, n: Int): Boolean {
            val country = Global.instance.countryCode
            if (blocked != null && blocked.contains(country)) return false
            return allowed.isNullOrEmpty() || allowed.contains(country)
        }

        fun showOkAlert(msg: String, context: Context) {
            AlertDialog.Builder(context).setMessage(msg).setPositiveButton("OK", null).show()
        }

        interface AlertClickListener {
            fun onOk()
            fun onCancel()
        }
    }
}
