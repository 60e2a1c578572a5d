package com.transsion.postdetail.shorttv

/**
 * The player page chosen when Constants.supportShortTvListFragment() is off: the same page, whose
 * pager moves one shared player between the episode views (ShortTvAliPagerChangeControl).
 */
class ShortTvAliPlayerListFragment : ShortTvListFragment()
