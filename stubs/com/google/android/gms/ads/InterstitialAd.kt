// Stand-in for the Google Mobile Ads SDK (not served by the registries): an interstitial that never fills.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    val isLoaded: Boolean get() = false

    fun loadAd(request: AdRequest) = AdListener.noFill { adListener }

    fun show() {}
}
