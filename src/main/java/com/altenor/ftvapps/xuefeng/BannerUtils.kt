/*
 * Places an adaptive AdMob banner in llAds and adjusts the margins of a given content view around
 * it. loadBanner returns at once if llAds already has children, so repeated calls never add a
 * second banner. When Helper says ads are off, llAds is hidden and the content view's margins are
 * all zeroed. Otherwise a new AdView is created with the unit ID from Global's config, sized to
 * the container width in dp, added and loaded.
 */
package com.altenor.ftvapps.xuefeng

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.hktv.freetv.R

/**
 * context is dereferenced with !! in loadBanner, so a null Activity throws there.
 */
class BannerUtils(var context: Activity?, var llAds: LinearLayout) {
    var myHelper:Helper?=null
    /**
     * Holds the most recent banner. The failure listener sets it back to null.
     */
    var adView: AdView? = null
    var TAG="SearchFrag"
    fun loadBanner(myLayoutView: View?, isFullscreen: Boolean) {

        if( llAds.childCount > 0 ) {
            return
        }

        myHelper = Helper(context)
        val bannerMargin = context!!.resources.getDimension(R.dimen.bannerMargin)
        var top = bannerMargin

        // In full-screen mode the banner margin passed to setViewMargins is zero.
        if(isFullscreen){
            top = 0F
        }
        if (!Helper(context).shouldLoadAds()) {
            llAds.visibility = View.GONE
            myHelper?.setViewMargins(
                this.context,
                myLayoutView!!.layoutParams,
                0,
                0,
                0,
                0,
                myLayoutView
            )
        } else {
            myHelper?.setViewMargins(
                this.context,
                myLayoutView!!.layoutParams,
                0,
                0,
                0,
                top.toInt(), myLayoutView
            )

            // Here the content view's layout params must be FrameLayout params or the cast throws.
            // The view is stretched to full width, wraps its height and gets mainMargin as its
            // bottom margin.
            if (isFullscreen) {
                val params = myLayoutView!!.layoutParams as FrameLayout.LayoutParams
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                params.width =  FrameLayout.LayoutParams.MATCH_PARENT
                params.bottomMargin = context!!.resources.getDimension(R.dimen.mainMargin).toInt()
                myLayoutView.setLayoutParams(params)
            }


            llAds.visibility = View.VISIBLE
            adView = AdView(context)



            val ADMOB_BANNER_ID = Global.instance.configEntity.admobID

            Log.i(TAG,"Banner ID:"+ADMOB_BANNER_ID)
            adView?.adUnitId = ADMOB_BANNER_ID

            if(adView!=null){
                // Determine the screen width (less decorations) to use for the ad width.
                val display = context!!.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)

                val density = outMetrics.density

                var adWidthPixels = llAds.width.toFloat()

                // If the ad hasn't been laid out, default to the full screen width
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }

                // AdSize expects a width in dp. For example, a 1080 px container at density 3.0
                // gives 360.
                val adWidth = (adWidthPixels / density).toInt()

                // Adaptive ad size for the current orientation
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
                adView?.adSize =adSize
            }

            val TEST_DEVICE_ID = "TEST_DEVICE_ID_PLACEHOLDER"

            val adRequest = AdRequest.Builder().addTestDevice(TEST_DEVICE_ID).build()
            // Clearing first keeps exactly one AdView in the container.
            llAds.removeAllViews()
            llAds.addView(adView)
            adView?.loadAd(adRequest)

            adView?.adListener = object : AdListener() {

                override fun onAdFailedToLoad(errorCode: Int) {
                    // Only the field is cleared. The failed view stays attached to llAds.
                    adView=null
                    Log.e("list banner load error", errorCode.toString())
                }

                override fun onAdLoaded() {
                    Log.i(TAG,"banner loaded")
                }
            }
        }
    }

}
