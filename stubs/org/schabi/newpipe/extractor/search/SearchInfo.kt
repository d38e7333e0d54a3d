// Replacement for the NewPipe extractor (not served by the registries): one page of search results, read from
// GET <extractor.url>search?q=<query>.
package org.schabi.newpipe.extractor.search

import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.stream.StreamInfoItem

class SearchInfo {
    var relatedItems: List<StreamInfoItem> = ArrayList()
    var nextPage: String? = null

    companion object {
        @JvmStatic
        fun getInfo(query: String): SearchInfo = NewPipe.fetch("search", "q", query, SearchInfo::class.java)
    }
}
