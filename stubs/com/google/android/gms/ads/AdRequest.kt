// Stand-in for the Google Mobile Ads SDK (not served by the registries): ad service, never fills.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun addTestDevice(deviceId: String): Builder = this
        fun build(): AdRequest = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
