/*
 * Hosts the Flutter "/profile" page, built on a cached FlutterBoost engine, as a child fragment
 * inside fragment_container. onCreate reuses a child the FragmentManager already holds, or creates
 * one and commits it synchronously. onHiddenChanged copies the parent's hidden state onto that
 * child. onResume passes resumes on to the child, except the first one after the fragment starts,
 * and the firstResume flag links these two callbacks.
 */
package com.transsion.usercenter.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.usercenter.R
import databinding.FragmentProfileBinding

class FlutterProfileFragment : BaseFragment<FragmentProfileBinding>() {


    private var flutterContainer: FlutterBoostFragment? = null

    private var firstResume = true

    override fun getViewBinding(inflater: LayoutInflater): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {

    }

    override fun lazyLoadData() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looking up the container id finds a child that was restored after recreation, so a
        // second copy is not added on top of it.
        flutterContainer = flutterContainer
            ?: childFragmentManager.findFragmentById(R.id.fragment_container) as? FlutterBoostFragment
        if(flutterContainer==null){
            firstResume = true
            flutterContainer =
                FlutterBoostFragment.CachedEngineFragmentBuilder().url("/profile")
                    .build()
            // commitNow attaches the child before onCreate returns, and AllowingStateLoss lets the
            // commit go ahead even after state has been saved.
            childFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, flutterContainer!!)
                .commitNowAllowingStateLoss()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Hiding the parent does not hide the child on its own, so the child is hidden or shown here
     * in a synchronous transaction.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (flutterContainer != null) {
            if (hidden) {

                childFragmentManager.beginTransaction()
                    .hide(flutterContainer!!)
                    .commitNowAllowingStateLoss()
            } else {


                childFragmentManager.beginTransaction()
                    .show(flutterContainer!!)
                    .commitNowAllowingStateLoss()
            }
        }
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {

        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        if (flutterContainer != null) {
            // The first resume is skipped and the flag is then cleared, so later resumes, such as
            // coming back from another screen, call the child's onResume directly.
            if (!firstResume) {
                flutterContainer?.onResume()
            }
            firstResume = false
        }
    }


    companion object {

        /**
         * Has no arguments; the Flutter route is fixed in onCreate.
         */
        fun newInstance(): FlutterProfileFragment {
            return FlutterProfileFragment()
        }
        
    }

}
