/*
 * Dispatches view clicks for the captured `UgcActivity` by id. The actions are finishing it,
 * opening the app's store page, calling `gotoMarketPage` with a web address, sharing the app,
 * toggling the saved state, opening the author page, or showing an interstitial ad. Any id above 8
 * throws `NullPointerException`.
 */
package unnamed

import com.hktv.freetv.R

class UgcActivityClickListener(@JvmField val id: Int, @JvmField val capture: kotlin.Any) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (id) {
            0 -> (capture as com.altenor.ftvapps.ugc.UgcActivity).finish()
            1 -> {
                capture as com.altenor.ftvapps.ugc.UgcActivity
                // A package name containing "appgallery" is sent to `MarketUtils.gotoMarketPage`
                // with an empty address instead of the intent path below.
                val isAppGallery = capture.packageName.contains("appgallery")
                if (isAppGallery) {
                    us.britevel.giga.util.MarketUtils.gotoMarketPage(capture, "")
                } else {
                    val myIntent = android.content.Intent(android.content.Intent.ACTION_VIEW)
                    val pkgName = capture.packageName
                    // Starting the `market:` intent throws when no app handles it. The catch then
                    // retries the same intent with the web store address.
                    try {
                        myIntent.data = android.net.Uri.parse("market://details?id=$pkgName")
                        capture.startActivity(myIntent)
                    } catch (e: Exception) {
                        myIntent.data = android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + capture.packageName)
                        // `resolveActivity` checks for a handler before starting the web intent.
                        // If there is none, a short toast is shown instead.
                        if (myIntent.resolveActivity(capture.packageManager) != null) {
                            capture.startActivity(myIntent)
                        } else {
                            android.widget.Toast.makeText(capture, "天啊，您没安装应用市场，连浏览器也没有，您买个手机干啥？", android.widget.Toast.LENGTH_SHORT).show()
                        }
                    }

                }
            }
            2 -> us.britevel.giga.util.MarketUtils.gotoMarketPage(capture as com.altenor.ftvapps.ugc.UgcActivity, "https://www.youtube.com")
            3 -> us.britevel.giga.util.MarketUtils.gotoShareApp(capture as com.altenor.ftvapps.ugc.UgcActivity)
            4 -> {
                capture as com.altenor.ftvapps.ugc.UgcActivity
                // When the item is already saved, removal waits for confirmation: "Yes" runs
                // `UnAddDialogOkListener` and the negative button runs the cancel listener.
                if (capture.hasSave) {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(capture)
                    builder.setTitle("Warning")
                    builder.setMessage(capture.getString(R.string.text_cancelfavorite))
                    builder.setPositiveButton("Yes", com.altenor.ftvapps.ugc.UnAddDialogOkListener(capture))
                    builder.setNegativeButton(capture.getString(R.string.text_no), com.altenor.ftvapps.ugc.UnAddDialogCancelListener())
                    builder.create().show()
                } else {
                    // `currentInfo` is read once into a local so the null check covers the value
                    // passed on. A null item does nothing, while a null `myFavService` throws.
                    val currentInfo = capture.currentInfo
                    if (currentInfo != null) {
                        capture.myFavService!!.saveItemToJson(currentInfo, 0).subscribe(com.altenor.ftvapps.ugc.AddCollectObserver(capture));
                    }
                }
            }
            // Ids 5, 6 and 7 all open the author page, so three views share this behaviour.
            5 -> (capture as com.altenor.ftvapps.ugc.UgcActivity).gotoAuthorPage()
            6 -> (capture as com.altenor.ftvapps.ugc.UgcActivity).gotoAuthorPage()
            7 -> (capture as com.altenor.ftvapps.ugc.UgcActivity).gotoAuthorPage()
            8 -> {
                capture as com.altenor.ftvapps.ugc.UgcActivity
                // The interstitial is requested only when an item is loaded, and its callback
                // receives the activity.
                if (capture.currentInfo!= null) {
                    com.altenor.ftvapps.xuefeng.InterstitialUtils.instance.showInterstitialAd(com.altenor.ftvapps.ugc.CommentPageInterstitialCallback(capture));
                }
            }
            else -> throw java.lang.NullPointerException()
        }
    }
}
