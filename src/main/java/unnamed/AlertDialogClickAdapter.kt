/*
 * Sends a dialog button click to the captured `AlertClickListener`: id 0 calls `onOk`, id 1 calls
 * `onCancel`, and any other id throws `NullPointerException`. The dialog and `which` arguments are
 * ignored.
 */
package unnamed

class AlertDialogClickAdapter(@JvmField val id: Int, @JvmField val capture: kotlin.Any) : android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface?, which: kotlin.Int) {
        when (id) {
            0 -> (capture as com.altenor.ftvapps.utils.Common.Companion.AlertClickListener).onOk()
            1 -> (capture as com.altenor.ftvapps.utils.Common.Companion.AlertClickListener).onCancel()
            else -> throw java.lang.NullPointerException()
        }
    }
}
