/*
 * Pairs a feed's page settings with its entry list, which starts empty.
 */
package com.altenor.ftvapps.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class YoutubeFeed : Serializable {
    var pageInfo: PageInfoBean? = null
    var items: MutableList<FeedBean> = ArrayList()
}
