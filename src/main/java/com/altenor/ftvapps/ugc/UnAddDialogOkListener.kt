package com.altenor.ftvapps.ugc

import android.content.DialogInterface
import unnamed.IntegerNoOpConsumer

/** "Yes" of the remove-favourite dialog: takes the video out of the favourites. */
class UnAddDialogOkListener(val activity: UgcActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val info = activity.currentInfo ?: return
        activity.myFavService!!.removeItem(info.id).subscribe(IntegerNoOpConsumer.INSTANCE1)
        activity.hasSave = false
    }
}
