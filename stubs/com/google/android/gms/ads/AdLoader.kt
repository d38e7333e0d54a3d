// Stand-in for the Google Mobile Ads SDK (not served by the registries): a native ad loader that never fills.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdLoader private constructor(private val adListener: AdListener?) {

    fun loadAd(request: AdRequest) = AdListener.noFill { adListener }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener): Builder = this

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun build(): AdLoader = AdLoader(adListener)
    }
}
