// Replacement for the NewPipe extractor (not served by the registries): one listed item.
package org.schabi.newpipe.extractor

open class InfoItem {
    var url: String = ""
    var name: String = ""
    var thumbnailUrl: String? = null
}
