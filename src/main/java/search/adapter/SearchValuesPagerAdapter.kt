/*
 * Pages search values in ViewPager2, with one SearchValuesTypeFragment per Count entry. All
 * fragments are built eagerly in init with the same keyword, type and work entity. createFragment
 * returns these prebuilt instances by position, and clear destroys them and removes them from the
 * host's child fragment manager.
 */
package search.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.transsion.search.bean.Count
import com.transsion.search.bean.SearchWorkEntity
import com.transsion.search.fragment.SearchValuesTypeFragment

class SearchValuesPagerAdapter(
    private val fragment: Fragment,
    private val count: List<Count>,
    private val mKeyWord: String,
    private val workEntity: SearchWorkEntity?,
    private val type: Int
) : FragmentStateAdapter(fragment) {

    private val fragments = ArrayList<SearchValuesTypeFragment>()
    private var fragmentTransaction: FragmentTransaction? = null
    private var fragmentManager: FragmentManager? = null

    init {
        for (item in count) {
            val typeFragment = SearchValuesTypeFragment.newInstance(item, mKeyWord, type)
            typeFragment.setWorkEntity(workEntity)
            fragments.add(typeFragment)
        }
    }

    /**
     * 销毁所有页面，并从子 FragmentManager 中移除已添加的页面
     */
    fun clear() {
        // Any exception inside is swallowed, so clear may stop partway.
        runCatching {
            fragments.forEach { it.onDestroy() }
            fragments.clear()
            // The pager sees zero pages before the old fragments are removed.
            super.notifyDataSetChanged()
            if (fragmentTransaction == null) {
                fragmentManager = fragment.childFragmentManager
                fragmentTransaction = fragmentManager?.beginTransaction()
            }
            // Only SearchValuesTypeFragment children are removed, and other child fragments stay.
            fragmentManager?.fragments?.takeIf { it.isNotEmpty() }?.forEach {
                (it as? SearchValuesTypeFragment)?.run {
                    fragmentTransaction?.remove(this)
                }
            }
            // Commits at once even after state has been saved, then resets the field so the next
            // clear opens a fresh transaction.
            fragmentTransaction?.commitNowAllowingStateLoss()
            fragmentTransaction = null
        }
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
