// Stand-in for the Google Mobile Ads SDK (not served by the registries): ad service, never fills.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context?, width: Int): AdSize = AdSize(width, 50)
    }
}
