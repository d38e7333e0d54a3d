/*
 * Builds and launches outside-app intents for sharing the app and opening store pages, choosing
 * links by build flavor. isAppGallery treats any package name containing "appgallery" as that
 * flavor. In that flavor, when Global.instance.hwMarketUrl is set, both the share text and market
 * navigation use that URL instead of the Play Store link.
 */
package us.britevel.giga.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.hktv.freetv.R
import com.altenor.ftvapps.xuefeng.Global

object MarketUtils {

    @JvmStatic
    fun gotoShareApp(context: Context?) {
        // A null context returns silently with nothing shared.
        if (context == null) {
            return
        }
        // The default text is app name, share message, newline, then a Play Store URL ending in
        // this package name, e.g. id=com.example.app.
        var msg =
            context.getString(R.string.app_name) + context.getString(R.string.text_sharemsg) + "\nhttps://play.google.com/store/apps/details?id=" + context.packageName
        if (isAppGallery(context)) {
            if (Global.instance.hwMarketUrl != null) {
                msg =
                    context.getString(R.string.app_name) + context.getString(R.string.text_sharemsg) + "\n" + Global.instance.hwMarketUrl
            }
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, msg)
        intent.type = "text/plain"
        // ACTION_SEND with type text/plain lets the system offer any app that accepts shared text.
        context.startActivity(intent)
    }

    @JvmStatic
    fun isAppGallery(context: Context): Boolean {
        return context.packageName.contains("appgallery")
    }

    @JvmStatic
    fun gotoMarketPage(context: Context, url: String) {
        var uri = url;
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            if (!isAppGallery(context)) {
                intent.data = Uri.parse(uri)
                context.startActivity(intent)
            } else {
                // AppGallery builds open the Huawei market page instead, except for YouTube links
                if (Global.instance.hwMarketUrl != null && !uri.contains("youtube")) {
                    uri = Global.instance.hwMarketUrl!!
                    intent.data = Uri.parse(uri)
                    context.startActivity(intent)
                } else {
                    // Reached for YouTube links or when hwMarketUrl is null, so the caller's url
                    // is kept.
                    intent.data = Uri.parse(uri)
                    context.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            // If starting the activity threw, it is retried only when some activity resolves the
            // intent; otherwise a short toast is shown.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                Toast.makeText(
                    context,
                    "天啊，您没安装应用市场，连浏览器也没有，您买个手机干啥？",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
