/*
 * Holds one feed entry whose identity is the first 11 characters of id; url and imgurl are built
 * from that prefix, and equality, hashing and ordering all compare only that prefix.
 */
package com.altenor.ftvapps.model

import androidx.annotation.Keep
import com.altenor.ftvapps.utils.Common
import java.io.Serializable

@Keep
class FeedBean : Serializable, Comparable<FeedBean> {

    /**
     * The getter ignores any assigned value and replaces each "#" in the template with id's
     * 11-character prefix, so an id shorter than 11 characters throws.
     */
    var url: String? = null
        get() = Common.youtubeVideoURL.replace("#", id.substring(0, 11), true)
    var imgurl: String? = null
        get() = Common.youtubeImgURL.replace("#", id.substring(0, 11), true)

    var id: String = "2E3elgwEmzA"
    var title: String? = null
    var description: String? = null
    var playlistId: String? = null
    var search: Boolean = false
    var blocked: List<String>? = null
    var allowed: List<String>? = null
    var childPath: String? = null

    override fun equals(other: Any?): Boolean {
        // An id like "abcdefghijkXYZ" equals "abcdefghijk"; ids shorter than 11 characters never
        // match.
        return other != null && other is FeedBean && id.length >= 11 && other.id.length >= 11 && id.substring(0, 11) == other.id.substring(0, 11)
    }

    override fun hashCode(): Int {
        return id.substring(0, 11).hashCode()
    }

    override fun compareTo(bean: FeedBean): Int {
        return id.substring(0, 11).compareTo(bean.id.substring(0, 11))
    }
}
