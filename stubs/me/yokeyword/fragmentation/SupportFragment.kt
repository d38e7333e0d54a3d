// Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation, not served by the registries):
// a small working replacement on androidx fragments, with the members that the app calls.
package me.yokeyword.fragmentation

import android.os.Bundle
import androidx.fragment.app.Fragment

open class SupportFragment : Fragment() {

    private var lazyInitDone = false

    /** Runs once, when the fragment is first resumed while visible. */
    open fun onLazyInitView(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        lazyInit()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) lazyInit()
    }

    private fun lazyInit() {
        if (!lazyInitDone && !isHidden) {
            lazyInitDone = true
            onLazyInitView(null)
        }
    }

    /** The fragment of that class beside this one (same fragment manager), or null. */
    fun <T : Fragment> findFragment(fragmentClass: Class<T>): T? =
        fragmentManager?.fragments?.firstOrNull { fragmentClass.isInstance(it) }?.let { fragmentClass.cast(it) }

    /** Shows toFragment in this fragment's container, on top of it; pop() comes back. */
    fun start(toFragment: SupportFragment) {
        requireFragmentManager().beginTransaction().hide(this).add(id, toFragment).addToBackStack(null).commit()
    }

    fun pop() {
        requireFragmentManager().popBackStack()
    }
}
