/*
 * Holds the app's remote configuration: ad unit IDs, remote config key names, feature flags and
 * store details. The no-argument constructor keeps the hard-coded defaults, while the JSON
 * constructor overwrites them. Some keys are read unconditionally, so a missing key becomes an
 * empty string or 0. Others are guarded by has(), so a missing key keeps the default. The class is
 * Serializable and marked @Keep, so the object can be passed whole and its members are kept under
 * code shrinking.
 */
package com.altenor.ftvapps.xuefeng

import androidx.annotation.Keep

import java.io.Serializable

import org.json.JSONObject

@Keep
class ConfigEntity : Serializable {
    var app = ""
    var admobID = "ADMOB_BANNER_ID"
    var admobInterID = "ADMOB_INTERSTITIAL_ID"
    var admob_Banner_List = "ADMOB_LIST_BANNER_ID"
    var fbBannerID = "FB_BANNER_PLACEMENT_ID"
    var fbInterID = "FB_INTERSTITIAL_PLACEMENT_ID"
    /**
     * The literal is too large for Int, so Kotlin infers Long here, matching the explicit Long on
     * the next field.
     */
    var inmobiBanner = 1529194941142
    var inmobiInter = 1527418580572L
    var firebaseInterConfig = "task_completetion_ad_unit_id"
    var firebaseInterUser = "YueYu_InterUser"
    var firebaseThemeConfig =  "YueYu_Theme_Config"
    var firebaseThemeUser =  "YueYu_Theme_User"
    var admob_Reward = "ADMOB_REWARD_ID"
    /**
     * The custom getter returns the backing field unchanged; a JSON "Developer" key replaces the
     * default.
     */
    var developer = "pub:EXAMPLE DEVELOPER"
    get() {
        return field
    }
    /**
     * The type is nullable, but the getter substitutes "0.0" whenever the field is null, so reads
     * never return null.
     */
    var version: String? = "0_1.0"
        get() {
            return field ?: "0.0"
        }
    var privacyPolicy = ""
    var nativeID = "ADMOB_NATIVE_ID"
    var isDisableNativeAds = true
    var inAppID: String? = null
    /**
     * Neither constructor fills this nested list; it stays null unless assigned elsewhere.
     */
    var entities: List<ConfigEntity>? = null
    var packageID: String? = null
    var isMusicOrSong = 0
    var base64EncodedPublicKey: String? = null
    var isList_Banner325_250 = false
    var countTime: Long = 0

    var theme: String? = null
    var langs: String? = null
    var lrcLangs: String? = null
    var isDisableAds = false
    var admob_APP_ID: String? = null
    var isTwoDays = false
    var VideoStartInterstitial = false
    var isDefaultShowLrcWin = false
    var isShowLaunchInterAds = false
    var isHideTrending = false
    var isHideTubeLogo = false
    var isShowCastButton = false
    var adsSource = 0
    var isHideBannerBelowPlayer = false
    var isFixMisrepresentative = false

    var nativeIDNoVideo = "ADMOB_NATIVE_ID"

    constructor()

    /**
     * Reads are split into two groups, unconditional and has-guarded, and the group decides what
     * an absent key does to the field.
     */
    constructor(jObj: JSONObject) {
        // optString returns an empty string for a missing key, so JSON without "AdmobID" sets
        // admobID to "" rather than keeping "ADMOB_BANNER_ID".
        admobID = jObj.optString("AdmobID")
        admobInterID = jObj.optString("AdmobInterID")
        app = jObj.optString("App")
        // inAppID becomes "" rather than null when the key is absent, so later null checks alone
        // will not detect a missing value.
        inAppID = jObj.optString("InAppID")
        // optInt yields 0 for a missing or non-numeric value.
        isMusicOrSong = jObj.optInt("IsMusicOrSong")
        base64EncodedPublicKey = jObj.optString("Base64EncodedPublicKey")
        langs = jObj.optString("Langs")
        lrcLangs = jObj.optString("LRCLangs")
        admob_Banner_List = jObj.optString("Admob_Banner_List")
        firebaseInterConfig = jObj.optString("FirebaseInterConfig")
        firebaseInterUser = jObj.optString("FirebaseInterUser")
        firebaseThemeConfig = jObj.optString("FirebaseThemeConfig")
        firebaseThemeUser = jObj.optString("FirebaseThemeUser")

        // From here on each field changes only if its key exists, so omitted keys leave the
        // defaults above in place.
        if (jObj.has("Admob_APP_ID")) {
            admob_APP_ID = jObj.optString("Admob_APP_ID")
        }

        if (jObj.has("TwoDays")) {
            isTwoDays = jObj.optBoolean("TwoDays")
        }

        if (jObj.has("VideoStartInterstitial")) {
            VideoStartInterstitial = jObj.optBoolean("VideoStartInterstitial")
        }


        if (jObj.has("Admob_Reward")) {
            admob_Reward = jObj.optString("Admob_Reward")
        }

        if (jObj.has("FBBannerID")) {
            fbBannerID  = jObj.optString("FBBannerID")
        }
        if (jObj.has("FBInterID")) {
            fbInterID = jObj.optString("FBInterID")
        }


        // optLong returns 0 when the value cannot be read as a number, replacing the default even
        // though the key exists.
        if (jObj.has("InmobiBanner")) {
            inmobiBanner  = jObj.optLong("InmobiBanner")
        }
        if (jObj.has("InmobiInter")) {
            inmobiInter = jObj.optLong("InmobiInter")
        }

        if (jObj.has("DefaultShowLrcWin")) {
            isDefaultShowLrcWin = jObj.optBoolean("DefaultShowLrcWin")
        }

        if (jObj.has("ShowLaunchInterAds")) {
            isShowLaunchInterAds = jObj.optBoolean("ShowLaunchInterAds")
        }

        if (jObj.has("HideTrending")) {
            isHideTrending = jObj.optBoolean("HideTrending")
        }

        if (jObj.has("Developer")) {
            developer = jObj.optString("Developer")
        }

        if (jObj.has("HideTubeLogo")) {
            isHideTubeLogo = jObj.optBoolean("HideTubeLogo")
        }

        if (jObj.has("ShowCastButton")) {
            isShowCastButton = jObj.optBoolean("ShowCastButton")
        }

        if (jObj.has("AdsSource")) {
            adsSource = jObj.optInt("AdsSource")
        }

        if (jObj.has("PrivacyPolicy")) {
            privacyPolicy = jObj.optString("PrivacyPolicy")
        }

        if (jObj.has("NativeID")) {
            nativeID = jObj.optString("NativeID")
        }

        if (jObj.has("HideBannerBelowPlayer")) {
            isHideBannerBelowPlayer = jObj.optBoolean("HideBannerBelowPlayer")
        }

        // This flag defaults to true, so native ads stay disabled unless the JSON explicitly
        // supplies "DisableNativeAds".
        if (jObj.has("DisableNativeAds")) {
            isDisableNativeAds = jObj.optBoolean("DisableNativeAds")
        }

        if (jObj.has("FixMisrepresentative")) {
            isFixMisrepresentative = jObj.optBoolean("FixMisrepresentative")
        }

        if (jObj.has("NativeIDNoVideo")) {
            nativeIDNoVideo = jObj.optString("NativeIDNoVideo")
        }
    }


}
