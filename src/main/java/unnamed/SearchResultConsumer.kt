/*
 * Passes the items of a search result to the captured `SearchFragment`, always with the flag true.
 * Other ids throw `NullPointerException`.
 */
package unnamed

class SearchResultConsumer(@JvmField val id: Int, @JvmField val capture: kotlin.Any) : io.reactivex.functions.Consumer<org.schabi.newpipe.extractor.search.SearchInfo> {
    override fun accept(info: org.schabi.newpipe.extractor.search.SearchInfo) {
        when (id) {
            0 -> (capture as com.altenor.ftvapps.search.SearchFragment).handleResult(info.relatedItems, true)
            1 -> {
                capture as com.altenor.ftvapps.search.SearchFragment
                // Only id 1 stores the next page, and it does so before handling the items. Id 0
                // leaves `nextPageUrl` unchanged.
                capture.nextPageUrl = info.nextPage
                capture.handleResult(info.relatedItems, true)
            }
            else -> throw java.lang.NullPointerException()
        }
    }
}
