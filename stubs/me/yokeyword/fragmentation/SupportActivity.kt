// Stand-in for me.yokeyword.fragmentation.SupportActivity (Fragmentation, not served by the registries):
// a small working replacement on androidx fragments, with the members that the app calls.
package me.yokeyword.fragmentation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class SupportActivity : AppCompatActivity() {

    /** The fragment of that class in this activity's fragment manager, or null. */
    fun <T : Fragment> findFragment(fragmentClass: Class<T>): T? =
        supportFragmentManager.fragments.firstOrNull { fragmentClass.isInstance(it) }?.let { fragmentClass.cast(it) }

    /** Puts the root fragment into the container, once. */
    fun loadRootFragment(containerId: Int, toFragment: SupportFragment) {
        if (!toFragment.isAdded) supportFragmentManager.beginTransaction().add(containerId, toFragment).commit()
    }
}
