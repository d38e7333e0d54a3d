package com.altenor.ftvapps.framework

import android.content.Intent
import android.net.Uri

import com.altenor.ftvapps.xuefeng.InterstitialUtils

class EnterActivityGotoMainPageListener(val list: EnterActivity) : InterstitialUtils.InterAdsListener {
    /**
     * Opens the main page only after the interstitial closes, then finishes the enter screen.
     */
    override fun onAdClosed() {
        val intent = Intent(Intent.ACTION_VIEW);
        intent.data = Uri.parse(list.applicationContext.packageName + "ftv://main")
        list.startActivity(intent)
        list.finish()
    }

    override fun onShowing() {
        // do nothing
    }
}
