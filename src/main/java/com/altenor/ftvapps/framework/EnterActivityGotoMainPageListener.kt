/*
 * Interstitial callback that opens the main-page URI once the ad closes, built as in
 * EnterActivity, and then finishes that activity; onShowing does nothing.
 */
package com.altenor.ftvapps.framework

import android.content.Intent
import android.net.Uri

import com.altenor.ftvapps.xuefeng.InterstitialUtils

class EnterActivityGotoMainPageListener(val activity: EnterActivity) : InterstitialUtils.InterAdsListener {
    override fun onAdClosed() {
        val intent = Intent(Intent.ACTION_VIEW);
        intent.data = Uri.parse(activity.applicationContext.packageName + "ftv://main")
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onShowing() {
        // do nothing
    }
}
