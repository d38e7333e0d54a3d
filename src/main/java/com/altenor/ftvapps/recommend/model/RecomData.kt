/*
 * Display fields of one list row; of copies a FeedBean and shows its description as the uploader
 * line.
 */
package com.altenor.ftvapps.recommend.model

import com.altenor.ftvapps.model.FeedBean

class RecomData {
    var name: String? = null
    var uploader: String? = null
    var thumbnailUrl: String? = null
    var url: String? = null

    companion object {
        fun of(item: FeedBean) = RecomData().apply {
            name = item.title
            uploader = item.description
            thumbnailUrl = item.imgurl
            url = item.url
        }
    }
}
