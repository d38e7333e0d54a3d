// Stand-in for the Google Mobile Ads SDK (not served by the registries): a banner view that never fills.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context?) : FrameLayout(context!!) {
    var adUnitId: String? = null
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) = AdListener.noFill { adListener }
}
