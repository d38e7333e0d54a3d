/*
 * Carries paging tokens, result counts and display settings for a feed, with defaults of zero,
 * one, empty or null.
 */
package com.altenor.ftvapps.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PageInfoBean : Serializable {

    var totalResults: Int? = 0
    var resultsPerPage: Int? = 0
    var nextPageToken: String? = null
    var prePageToken: String? = null
    var newMarketUrl: String? = ""
    var hwMarketUrl: String? = null
    var versionCode: Int? = 0
    var columns: Int? = 1
    var subtitleLanguage: String? = null
    var randomTake: Int = 0

    /**
     * A null field is reset to "hq" on read, so this never returns null.
     */
    var imageQuality: String? = "hq"
        get() {
            if (field == null) {
                field = "hq"
            }
            return field
        }

}
