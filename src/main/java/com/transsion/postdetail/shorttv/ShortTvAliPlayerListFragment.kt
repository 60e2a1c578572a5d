package com.transsion.postdetail.shorttv

/**
 * The player page chosen when Constants.supportShortTvListFragment() is off; it is the same page as
 * ShortTvListFragment.
 */
class ShortTvAliPlayerListFragment : ShortTvListFragment()
