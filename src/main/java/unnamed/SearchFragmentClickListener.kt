/*
 * Forwards a view click to the captured `SearchFragment`: id 0 calls `pop`, id 1 calls `doSearch`,
 * and other ids throw `NullPointerException`.
 */
package unnamed

class SearchFragmentClickListener(@JvmField val id: Int, @JvmField val capture: kotlin.Any) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (id) {
            0 -> (capture as com.altenor.ftvapps.search.SearchFragment).pop()
            1 -> (capture as com.altenor.ftvapps.search.SearchFragment).doSearch()
            else -> throw java.lang.NullPointerException()
        }
    }
}
