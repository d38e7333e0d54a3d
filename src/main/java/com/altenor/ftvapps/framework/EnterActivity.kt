/*
 * Splash screen that initialises app config, reads a per-version ad switch from Firebase Remote
 * Config and then loads native ads. When the ads report loaded, two local history lists are read
 * one after the other into the shared Global, and the app opens the main page, either at once or
 * after an interstitial. Separately, a ten-second timer shows the enter label and lets a tap
 * navigate instead. The entering flag decides which path opens the main page, so it opens only
 * once.
 */
package com.altenor.ftvapps.framework

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.hktv.freetv.R
import com.altenor.ftvapps.utils.Common
import com.altenor.ftvapps.xuefeng.Config
import com.altenor.ftvapps.xuefeng.Global
import com.altenor.ftvapps.xuefeng.Historyservice
import com.altenor.ftvapps.xuefeng.InterstitialUtils
import com.altenor.ftvapps.xuefeng.NativeUtils
import com.altenor.ftvapps.xuefeng.NativeUtilsDelegate
import com.altenor.ftvapps.model.FeedBean

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class EnterActivity : AppCompatActivity(), NativeUtilsDelegate {

    var handler: Handler? = null
    var entering: Boolean = false
    var dataDisposable: Disposable? = null
    var myGlobal = Global.instance
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter)

        // Package names containing "test" set Common.cacheTime to 1L; other builds keep the value
        // Common already holds.
        if (packageName.contains("test")) Common.cacheTime = 1L;

        var config = Config();
        config.appInit(this)
        // appInit runs first, so the entity read here is the one whose isDisableAds the fetch
        // listener below overwrites.
        var configEntity = myGlobal.configEntity;

        // remote config from firebase
        var remoteConfig = FirebaseRemoteConfig.getInstance()
        var configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60 * 5)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener(this) {
                if (it.isSuccessful){
                    // falls back to 0 when the package info can't be read
                    val versionCode = try {
                        val packageInfo = this.packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)
                        // longVersionCode exists only from API 28 (P); older devices fall back to
                        // the int field.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) packageInfo.versionCode else packageInfo.longVersionCode.toInt()
                    } catch (e: Exception) {
                        0
                    }
                    // Example: app "My App/TV" with versionCode 12 gives the key
                    // "MyAppTV_DisableAds_12".
                    val configKey = configEntity.app.replace("/", "").replace(" ", "") + "_DisableAds_" + versionCode;
                    configEntity.isDisableAds = remoteConfig.getBoolean(configKey);
                    InterstitialUtils.instance.init(this);
                }
                // This activity is passed as the delegate, so onNativeLoaded below is the callback
                // that continues startup.
                NativeUtils(this.applicationContext, this).loadNativeAds();
            };

        handler = Handler();
        handler?.postDelayed(object : Runnable {
            override fun run() {
                // Once this runs, a tap can navigate and a later onNativeLoaded no longer
                // navigates by itself.
                entering = true
                findViewById<TextView>(R.id.tv_enter).visibility = View.VISIBLE
            }
        }, 10 * 1000)
        findViewById<RelativeLayout>(R.id.llEnter).setOnClickListener{
            // Taps before the timer fires, or before onNativeLoaded sets the flag, are ignored.
            if (entering){
                val intent = Intent(Intent.ACTION_VIEW);
                intent.data = Uri.parse(this.applicationContext.packageName + "ftv://main")
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending history read and clearing the handler stop either one from
        // touching this activity's views after destroy.
        dataDisposable?.dispose();
        handler?.removeCallbacksAndMessages(null);
        // Left set, so a native ad callback that comes after this doesn't open the main page again.
        entering = true;
    }

    /**
     * The guess-like list is read first, and the history read starts only when that one emits.
     * Each read replaces dataDisposable, so onDestroy disposes whichever read is current.
     */
    override fun onNativeLoaded() {
        // get from local history
        val historyservice = Historyservice(this.applicationContext, Common.localGuessLike);
        dataDisposable?.dispose()
        dataDisposable = historyservice
            .getHistory()
            .subscribe { data ->
                if (data.items.isNotEmpty()) myGlobal.guessULikes = data.items as ArrayList<FeedBean>;
                val historyservice = Historyservice(this.applicationContext, Common.localHistory);
                dataDisposable?.dispose()
                dataDisposable = historyservice
                    .getHistory()
                    .subscribe { data ->
                        myGlobal.histories = data.items as ArrayList<FeedBean>;
                        findViewById<TextView>(R.id.tv_enter).visibility = View.VISIBLE
                        // The main page opens only if neither the timer nor an earlier call has
                        // already set entering.
                        if (!entering){
                            entering = true;
                            if (myGlobal.configEntity.VideoStartInterstitial){
                                // With VideoStartInterstitial set, navigation waits for the
                                // listener's onAdClosed.
                                InterstitialUtils.instance.showInterstitialAd(EnterActivityGotoMainPageListener(this))
                            } else {
                                val intent = Intent(Intent.ACTION_VIEW);
                                intent.data = Uri.parse(this.applicationContext.packageName + "ftv://main")
                                startActivity(intent)
                                finish()
                            }
                        }
                    };
            };
    }
}
