// Replacement for the NewPipe extractor (not served by the registries): a video and its related videos,
// read from GET <extractor.url>streams?url=<video url>.
package org.schabi.newpipe.extractor.stream

import org.schabi.newpipe.extractor.NewPipe

class StreamInfo {
    var id: String = ""
    var name: String = ""
    var url: String = ""
    var uploaderName: String? = null
    var uploaderUrl: String? = null
    var relatedStreams: List<StreamInfoItem> = ArrayList()

    companion object {
        @JvmStatic
        fun getInfo(url: String): StreamInfo = NewPipe.fetch("streams", "url", url, StreamInfo::class.java)
    }
}
