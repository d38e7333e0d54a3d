package com.altenor.ftvapps.ugc

import android.content.DialogInterface

/** "No" of the remove-favourite dialog: keeps the video. */
class UnAddDialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
