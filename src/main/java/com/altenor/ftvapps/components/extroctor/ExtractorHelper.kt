package com.altenor.ftvapps.components.extroctor

import io.reactivex.Single
import org.schabi.newpipe.extractor.search.SearchInfo
import org.schabi.newpipe.extractor.stream.StreamInfo

/** Extractor calls as Rx Singles; they run where the caller subscribes them. */
object ExtractorHelper {
    fun getStreamInfo(serviceId: Int, url: String, forceLoad: Boolean): Single<StreamInfo> =
        single { StreamInfo.getInfo(url) }

    fun searchFor(serviceId: Int, query: String): Single<SearchInfo> =
        single { SearchInfo.getInfo(query) }

    /** A failure after the caller disposed (such as the interrupted request) is dropped, not sent to RxJavaPlugins. */
    private fun <T : Any> single(call: () -> T): Single<T> = Single.create { emitter ->
        try {
            emitter.onSuccess(call())
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
