/*
 * Runs a three-step onboarding overlay (novel, comic, short) that is gated by a persisted flag.
 * Targets are stored only while the flag was unset at construction. showOnce starts step 1 and
 * writes the flag. Each step adds a full-size GuideView to the activity's content frame, and its
 * button removes that view and opens the next step. Skip clears all targets, and the showing field
 * blocks a second start until the last step or skip.
 */
package guide

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.transsion.home.R
import com.transsion.home.utils.HomeMMKV
import com.transsion.home.widget.GuideView

class GuideHelper {
    private var novelTarget: View? = null
    private var comicTarget: View? = null
    private var shortTarget: View? = null
    /**
     * Read once here; showOnce writes the stored key but leaves this field unchanged.
     */
    private var hasShown = HomeMMKV.getMMKV().getBoolean("home_new_guide_has_show", false)
    /**
     * Set by showOnce and cleared only by the step-3 button or by skip.
     */
    private var showing = false

    companion object {
        /**
         * Same arguments as the direct setTargetView call in showGuide; used for the delayed
         * step-1 placement.
         */
        private fun showGuideAt(guideView: GuideView, view: View, type: Int) {
            guideView.setTargetView(
                view,
                type,
                3,
                -SizeUtils.dp2px(4f)
            )
        }

    }

    fun setNovelTarget(novelTarget: View?) {
        // Once the flag was set in an earlier run, targets are never stored, so showOnce shows
        // nothing.
        if (!hasShown) {
            this.novelTarget = novelTarget
        }
    }

    fun setComicTarget(comicTarget: View?) {
        if (!hasShown) {
            this.comicTarget = comicTarget
        }
    }

    fun setShortTarget(shortTarget: View?) {
        if (!hasShown) {
            this.shortTarget = shortTarget
        }
    }

    fun showOnce() {
        // A second call while a guide chain is open returns without adding another overlay.
        if (showing) return
        showing = true
        if (!hasShown) {
            showGuide(novelTarget, 1)
        }
        HomeMMKV.getMMKV().putBoolean("home_new_guide_has_show", true)
    }

    // Shows the guide step for [type] over the activity content: 1 novel, 2 comic, 3 short.
    fun showGuide(target: View?, type: Int) {
        // A null target adds nothing, so a missing comic or short target ends the chain at that
        // step.
        if (target == null) return
        // The target's context must be an Activity; any other context makes this cast throw.
        val parent = (target.context as Activity).findViewById<FrameLayout>(android.R.id.content)
        // -1 is MATCH_PARENT, so the overlay covers the whole content frame.
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        val guideView = GuideView(target.context)
        parent.addView(guideView, layoutParams)
        if (type == 1) {
            // Step 1 is placed 50 ms later through the parent's handler; steps 2 and 3 are placed
            // at once.
            parent.postDelayed({ showGuideAt(guideView, target, type) }, 50)
        } else {
            guideView.setTargetView(
                target,
                type,
                3,
                -SizeUtils.dp2px(4f)
            )
        }
        when (type) {
            1 -> {
                guideView.setTipsText(R.string.guide_description_novel)
                guideView.setTextBottomLine()
                guideView.setGuideImage(R.drawable.icon_guide_novel)
            }

            2 -> {
                guideView.setTipsText(R.string.guide_description_comic)
                guideView.setGuideImage(R.drawable.icon_guide_comic)
            }

            3 -> {
                guideView.setTipsText(R.string.guide_description_short)
                guideView.setGuideImage(R.drawable.icon_guide_short)
            }
        }
        // The next step's overlay is added before this one is removed, and the finished step's
        // target is cleared.
        guideView.findViewById<View>(R.id.tv_guide_button).setOnClickListener { v: View? ->
            when (type) {
                1 -> {
                    showGuide(comicTarget, 2)
                    novelTarget = null
                }

                2 -> {
                    showGuide(shortTarget, 3)
                    comicTarget = null
                }

                3 -> {
                    shortTarget = null
                    // Ending the last step clears showing, which lets a later showOnce run again.
                    showing = false
                }
            }
            parent.removeView(guideView)
        }
        // The empty listener makes the overlay consume taps, so they do not reach views
        // underneath.
        guideView.setOnClickListener { v: View? -> }
        // Skip ends the chain from any step: it drops all targets and reopens showOnce.
        guideView.findViewById<View>(R.id.tv_guide_skip).setOnClickListener { v: View? ->
            novelTarget = null
            comicTarget = null
            shortTarget = null
            showing = false
            parent.removeView(guideView)
        }
    }


}
