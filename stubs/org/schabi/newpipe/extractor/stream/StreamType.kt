// Replacement for the NewPipe extractor (not served by the registries): kinds of stream.
package org.schabi.newpipe.extractor.stream

enum class StreamType { VIDEO_STREAM, AUDIO_STREAM, LIVE_STREAM, AUDIO_LIVE_STREAM }
