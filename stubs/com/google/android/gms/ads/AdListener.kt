// Stand-in for the Google Mobile Ads SDK (not served by the registries): ad service, never fills.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

open class AdListener {
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdLoaded() {}
    open fun onAdClosed() {}

    companion object {
        /** Reports "no fill" to the listener that is set by then, later, on the main thread. */
        internal fun noFill(listener: () -> AdListener?) {
            Handler(Looper.getMainLooper()).post { listener()?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) }
        }
    }
}
