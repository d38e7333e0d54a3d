package com.altenor.ftvapps.xuefeng

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class InterstitialUtils private constructor() {
    var interstitialAd: InterstitialAd? = null
    var listener: InterAdsListener? = null

    /** Starts loading the interstitial of the config; a closed one loads the next. */
    fun init(activity: Activity) {
        val ad = InterstitialAd(activity)
        ad.adUnitId = Global.instance.configEntity.admobInterID
        ad.adListener = object : AdListener() {
            override fun onAdClosed() {
                listener?.onAdClosed()
                listener = null
                ad.loadAd(AdRequest.Builder().build())
            }
        }
        ad.loadAd(AdRequest.Builder().build())
        interstitialAd = ad
    }

    /** Shows the interstitial when one is ready; else the listener's onAdClosed runs at once. */
    fun showInterstitialAd(listener: InterAdsListener) {
        val ad = interstitialAd
        if (ad != null && ad.isLoaded) {
            this.listener = listener
            listener.onShowing()
            ad.show()
        } else {
            listener.onAdClosed()
        }
    }

    interface InterAdsListener {
        fun onAdClosed()
        fun onShowing()
    }

    companion object {
        val instance = InterstitialUtils()
    }
}
