package com.altenor.ftvapps.framework.base

import me.yokeyword.fragmentation.SupportFragment

/** Base of the tabs that MainFragment holds. */
abstract class BaseMainFragment : SupportFragment()
