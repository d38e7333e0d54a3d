/*
 * An RxJava `Consumer` of `Int` that ignores the value for ids 0 and 1 and throws
 * `NullPointerException` for any other id. The two companion instances cover both valid ids.
 */
package unnamed

/** Ignores the emitted value. */
class IntegerNoOpConsumer(@JvmField val id: Int) : io.reactivex.functions.Consumer<kotlin.Int> {
    override fun accept(value: kotlin.Int?) {
        when (id) {
            0 -> Unit
            1 -> Unit
            else -> throw java.lang.NullPointerException()
        }
    }
    companion object {
        @JvmField
        val INSTANCE0 = unnamed.IntegerNoOpConsumer(0)
        @JvmField
        val INSTANCE1 = unnamed.IntegerNoOpConsumer(1)
    }
}
