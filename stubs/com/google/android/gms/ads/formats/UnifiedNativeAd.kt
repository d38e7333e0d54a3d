// Stand-in for the Google Mobile Ads SDK (not served by the registries): the native ad type.
package com.google.android.gms.ads.formats

abstract class UnifiedNativeAd {
    abstract fun destroy()

    fun interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd)
    }
}
