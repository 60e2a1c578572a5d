/*
 * Exposes the root of activity_main and three views found in it once, when the binding is
 * constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.transsion.subroom.R

/**
 * Views of activity_main: the tab screens' container, the divider above the tab bar, the tab bar.
 */
class ActivityMainBinding private constructor(private val rootView: View) : ViewBinding {

    val container: View = rootView.findViewById(R.id.container)
    val divider: View = rootView.findViewById(R.id.divider)
    /**
     * Bound from the tab_bottom id, not from a tab_layout id.
     */
    val tabLayout: TabLayout = rootView.findViewById(R.id.tab_bottom)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The optional parent only provides layout params; the root is never attached, so the
         * caller adds it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null): ActivityMainBinding =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, parent, false))
    }
}
