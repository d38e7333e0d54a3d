// Replacement for the NewPipe extractor (not served by the registries): one listed video.
package org.schabi.newpipe.extractor.stream

import org.schabi.newpipe.extractor.InfoItem

class StreamInfoItem : InfoItem() {
    var streamType: StreamType = StreamType.VIDEO_STREAM
    var uploaderName: String? = null
}
