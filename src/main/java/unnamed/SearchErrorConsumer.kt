/*
 * Handles a search error for the captured `SearchFragment` by showing an OK alert with the error
 * message. Id 1 also hides the animation view first, and other ids throw `NullPointerException`.
 */
package unnamed

class SearchErrorConsumer(@JvmField val id: Int, @JvmField val capture: kotlin.Any) : io.reactivex.functions.Consumer<kotlin.Throwable> {
    override fun accept(error: kotlin.Throwable) {
        when (id) {
            0 -> {
                capture as com.altenor.ftvapps.search.SearchFragment
                // A null message becomes the text "null" here, and `context!!` throws if the
                // fragment has no context.
                com.altenor.ftvapps.utils.Common.showOkAlert(error.message.toString(), capture.context!!)
            }
            1 -> {
                capture as com.altenor.ftvapps.search.SearchFragment
                capture.lottieAnimationView!!.visibility = android.view.View.GONE
                com.altenor.ftvapps.utils.Common.showOkAlert(error.message.toString(), capture.context!!)
            }
            else -> throw java.lang.NullPointerException()
        }
    }
}
