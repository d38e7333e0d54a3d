/*
 * Wraps an optional Context to read and write the default SharedPreferences, parse dates, set view
 * margins in dp and decide whether ads should load. shouldLoadAds ties these together. It reads
 * the first-run timestamp, which readFirstRunDate records on its first call, and compares the
 * elapsed time and the release date from Common. It also checks the flags in Global.instance. When
 * the context is null, loads return 0, saveStringData returns -1 and saveCurrentDate does nothing.
 */
package com.altenor.ftvapps.xuefeng

import android.content.Context
import android.content.res.Resources
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.altenor.ftvapps.utils.Common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class Helper(c: Context?) {
    var myContext: Context? = c

    /**
     * A null context and a missing key both yield 0, so callers cannot tell them apart.
     */
    fun loadIntData(key: String): Int {
        if (myContext == null) {
            return 0
        }
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(myContext)
        return sharedPreferences.getInt(key, 0)
    }

    internal fun loadlongData(key: String?): Long {
        if (myContext == null) {
            return 0
        }
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(myContext)
        return sharedPreferences.getLong(key, 0)
    }

    /**
     * Returns -1 without a context and 0 otherwise; commit writes synchronously, and its boolean
     * result is ignored.
     */
    fun saveStringData(key: String, value: String?): Int {
        if (myContext == null) {
            return -1
        }

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(myContext)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.commit()

        return 0
    }

    /**
     * Expects the pattern year/month/day with slashes; the parsed Date is midnight of that day in
     * the default time zone.
     */
    fun ConvertToDate(dateInString: String?): Date {
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        var date = Date()

        try {
            date = sdf.parse(dateInString)

        } catch (ex: ParseException) {
            // On a parse failure, the date initialised above is returned, so a malformed string
            // behaves as "now".
            Log.i("ConvertToDate", ex.message)

        }

        return date
    }

    /**
     * True only when the current instant is strictly before the release date's midnight, so from
     * that midnight onward the result is false.
     */
    fun todaySmallerThanADate(): Boolean {
        val todate: Date = Date()
        val releaseDate: Date = ConvertToDate(Common.releaseDate)
        var result = false

        if (todate.compareTo(releaseDate) < 0) {
            result = true
        } else if (todate.compareTo(releaseDate) > 0) {
            result = false
        }
        return result
    }

    fun readFirstRunDate(): Date {
        var dItem: Date? = null

        // A stored value of 0 counts as "never saved": the current time is stored and returned.
        // Without a context nothing is stored, so every call returns the current time.
        if (loadlongData("FirstRunDate") == 0L ) {
            saveCurrentDate("FirstRunDate");
            dItem = Date()
        } else {
            dItem = Date(loadlongData("FirstRunDate"))
        }
        return dItem

    }

    fun saveCurrentDate(key: String?) {
        if (myContext == null) {
            return
        }
        val dt = Date().time
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(myContext)
        val editor = sharedPreferences.edit()
        editor.putLong(key, dt)
        editor.commit()
    }


    /**
     * The cast throws ClassCastException unless the params are MarginLayoutParams, and item!!
     * throws if item is null.
     */
    fun setViewMargins(context: Context?, v: ViewGroup.LayoutParams?, left: Int, top: Int, right: Int, bottom: Int, item: View?) {
        if (context == null) {
            return
        }
        val r: Resources = context.resources

        val p = v as ViewGroup.MarginLayoutParams
        // margins are given in dp and converted to pixels
        p.setMargins(
                (left * r.displayMetrics.density + 0.5f).toInt(),
                (top * r.displayMetrics.density + 0.5f).toInt(),
                (right * r.displayMetrics.density + 0.5f).toInt(),
                (bottom * r.displayMetrics.density + 0.5f).toInt()
        )
        item!!.layoutParams = v
    }

    fun shouldLoadAds(): Boolean {
        // Load ads if
        // (installed at least 12 hours ago or today is not before the release date)
        // and ads are not disabled in the config

        val config = Global.instance.configEntity
        var flag = false

        // Calling readFirstRunDate also records the first-run time on the very first call.
        val installd = readFirstRunDate()
        val diff = Date().time - installd.time
        val diffMinutes = (diff / (60 * 1000)).toInt()
        // Twelve hours is 720 minutes, so an install 719 minutes old still needs the release-date
        // check to pass.
        if (diffMinutes >= 12 * 60 || !todaySmallerThanADate()) {
            if (Global.instance.NoOfPlayedVideo >= 0 && !config.isDisableAds) {
                flag = true
            }
        }

        return flag
    }
}
