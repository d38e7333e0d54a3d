package com.altenor.ftvapps.xuefeng

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd

class NativeUtils(var context: Context?, var delegate: NativeUtilsDelegate) {

    /**
     * Loads one native ad into nativeAdsList. The delegate is told when loading ends; at once when native
     * ads are off or ads are not to be loaded yet.
     */
    fun loadNativeAds() {
        val config = Global.instance.configEntity
        if (context == null || config.isDisableNativeAds || !Helper(context).shouldLoadAds()) {
            delegate.onNativeLoaded()
            return
        }
        AdLoader.Builder(context!!, config.nativeID)
            .forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                nativeAdsList.add(it)
                delegate.onNativeLoaded()
            })
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    delegate.onNativeLoaded()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    companion object {
        val nativeAdsList = ArrayList<UnifiedNativeAd>()
    }
}
