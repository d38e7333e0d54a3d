package com.altenor.ftvapps.components.extroctor

import com.altenor.ftvapps.apis.NetUtils
import io.reactivex.Single
import org.schabi.newpipe.extractor.search.SearchInfo
import org.schabi.newpipe.extractor.stream.StreamInfo

/** Extractor calls as Rx Singles; they run where the caller subscribes them. */
object ExtractorHelper {
    fun getStreamInfo(serviceId: Int, url: String, forceLoad: Boolean): Single<StreamInfo> =
        NetUtils.single { StreamInfo.getInfo(url) }

    fun searchFor(serviceId: Int, query: String): Single<SearchInfo> =
        NetUtils.single { SearchInfo.getInfo(query) }
}
