/*
 * Wraps the related streams already held in a StreamInfo, so building it makes no further request.
 */
package com.altenor.ftvapps.components.extroctor

import org.schabi.newpipe.extractor.InfoItem
import org.schabi.newpipe.extractor.stream.StreamInfo

/** The related videos of a video. */
class RelatedStreamInfo(val relatedItems: List<InfoItem>) {
    companion object {
        fun getInfo(info: StreamInfo) = RelatedStreamInfo(info.relatedStreams)
    }
}
