package com.altenor.ftvapps.ugc

import com.altenor.ftvapps.xuefeng.InterstitialUtils
import us.britevel.giga.util.MarketUtils

/** After the interstitial, opens the video's own page, where its comments are. */
class CommentPageInterstitialCallback(val activity: UgcActivity) : InterstitialUtils.InterAdsListener {
    override fun onAdClosed() {
        activity.currentInfo?.let { MarketUtils.gotoMarketPage(activity, it.url) }
    }

    override fun onShowing() {
    }
}
