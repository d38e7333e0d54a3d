/*
 * Sets up app-wide state in Global at start-up. appInit reads the raw mainconfig JSON, takes the
 * object keyed by the app's package name and builds a ConfigEntity from it. On any read or parse
 * failure it falls back to a default ConfigEntity. It then creates the Firebase Analytics
 * instance, loads the played-video count through Helper and computes the number of whole days
 * since the first run. Finally it maps the default time zone to a country code using a
 * string-array resource.
 */
package com.altenor.ftvapps.xuefeng

import android.content.Context
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.hktv.freetv.R
import com.altenor.ftvapps.utils.Common
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

class Config() {

    fun appInit(context: Context) {
        val globalInstance = Global.instance

        try {
            var inputStream =
                context.resources.openRawResource(R.raw.mainconfig)
            var reader = BufferedReader(InputStreamReader(inputStream))
            var jsonStr: String? = null
            try {
                val builder = StringBuilder()
                var line = reader.readLine()
                while (line != null) {
                    builder.append(line)
                    line = reader.readLine()
                }
                jsonStr = builder.toString()
            } catch (e: Exception) {
                Log.e(
                    "Stubs",
                    "Unable to read stub data from file",
                    e
                )
            } finally {
                // Closing in finally releases the raw resource stream even when reading fails.
                reader.close()
            }
            // A null jsonStr means reading failed. Throwing here sends control to the outer catch,
            // so the default ConfigEntity is used.
            if (jsonStr != null) {
                val jsonRootObject = JSONObject(jsonStr)
                // getJSONObject throws if the package name key is missing, which also ends in the
                // default config.
                val jsonObjectProduct = jsonRootObject.getJSONObject(context.packageName)

                globalInstance.configEntity = ConfigEntity(jsonObjectProduct)
            } else {
                throw NullPointerException()
            }


        } catch (ex: Exception) {
            Log.e("Stubs", "Unable to read mainconfig stub data", ex)

            globalInstance.configEntity = ConfigEntity()

        }

        Common.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)

        var myhelper = Helper(context)


        globalInstance.NoOfPlayedVideo = myhelper.loadIntData(Common.NoOfPlayedVideo)


        val date = myhelper.ConvertToDate(Common.releaseDate)
        val diff = Date().getTime() - date.getTime()
        val releasedDays = diff / (1000 * 60 * 60 * 24)

        val firstActiveDate = myhelper.readFirstRunDate()

        val firstActiveDiff = Date().getTime() - firstActiveDate.getTime()
        // Integer division by the milliseconds in a day truncates, so 36 hours since the first run
        // gives 1 day.
        val firstActiveDays = firstActiveDiff / (1000 * 60 * 60 * 24)
        globalInstance.installedDays = firstActiveDays.toInt()


        var tz = TimeZone.getDefault()


        val timezoneCountryCodes =
            context.resources.getStringArray(R.array.timezone_countrycode)

        // Entries are "timezone:countrycode"
        for (timezoneCountryCode in timezoneCountryCodes) {
            // Matching is by substring, so the first entry that contains the zone ID wins. For
            // example, "Asia/Hong_Kong:HK" yields HK. If no entry matches, countryCode keeps its
            // previous value.
            if (timezoneCountryCode.contains(tz.id)) {
                val tzdata = timezoneCountryCode.split(":").dropLastWhile { it.isEmpty() }

                globalInstance.countryCode = tzdata.toTypedArray()[1]
                break
            }
        }


        var current = Locale.getDefault().toString()

        var isCHT = false

        if (current.contains("TR")) {
            isCHT = false
        } else if (current.contains("Hant")) {
            isCHT = true
        }


    }
}
