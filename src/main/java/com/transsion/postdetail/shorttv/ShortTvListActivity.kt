/*
 * This screen plays short TV episodes from a Subject. start() packs the subject, plus an optional
 * episode and start position, into intent extras. onCreate preloads ads, injects those extras into
 * the fields through ARouter, and adds a single list fragment that receives the same extras.
 * onNewIntent either moves the existing fragment to a new episode or rebuilds it for a different
 * subject.
 */
package com.transsion.postdetail.shorttv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.transsion.advertising.manager.InterstitialV3AdManager
import com.transsion.advertising.manager.VideoV3AdManager
import com.transsion.baseui.activity.BaseActivity
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R
import com.transsion.postdetail.shorttv.config.Constants
import app.postdetail.binding.ActivityShortTvListBinding
import app.postdetail.binding.ShortTvDetailBinding

@Route(path = "/shorts/detail")
class ShortTvListActivity : BaseActivity<ActivityShortTvListBinding>() {

    companion object {
        /**
         * When episodeIndex is null, the "ep", "ms" and "historyFist" extras are all left out, and
         * startMs and isHistoryFirst are ignored. For example, start(ctx, s) writes only
         * "item_object", so injection leaves episodeIndex at -1.
         */
        fun start(context: Context, subject: Subject, episodeIndex: Int? = null, startMs: Long = 0, isHistoryFirst: Boolean = false) {
            val intent = Intent(context, ShortTvListActivity::class.java)
            val bundle = bundleOf()
            bundle.putSerializable("item_object", subject)
            if (episodeIndex != null) {
                bundle.putInt("ep", episodeIndex)
                bundle.putLong("ms", startMs)
                bundle.putBoolean("historyFist", isHistoryFirst)
            }
            // No "id" extra is written here, so subjectId stays null unless a router caller
            // supplies it.
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * 播放起始类型
     */
    @JvmField
    var episodeIndex = -1

    /**
     * 播放起始位置
     */
    @JvmField
    var startMs: Long = 0

    /**
     * 是否历史标记集
     */
    @JvmField
    var isHistoryFirst = false

    @JvmField
    var subject: Subject? = null

    @JvmField
    var subjectId: String? = null

    @JvmField
    var isDownload: Boolean = false


    /**
     * This holds the fragment in R.id.fl, and it is reassigned each time showListFragment runs.
     */
    @JvmField
    var listFragment: ShortTvBaseFragment<ShortTvDetailBinding>? = null

    override fun createViewBinding(): ActivityShortTvListBinding =
        ActivityShortTvListBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 预加载广告
        preloadAds()

        // ARouter注入参数
        ARouter.getInstance().inject(this)

        ImmersionBar.with(this).statusBarDarkFont(false).init()
        // The fragment reads intent.extras itself rather than the injected fields.
        showListFragment()
    }

    private fun preloadAds() {
        VideoV3AdManager.INSTANCE.load()
        InterstitialV3AdManager.instance.load()
    }

    /**
     * After the activity is recreated, the tag lookup finds the fragment the FragmentManager
     * restored, so no second one is added.
     */
    private fun showListFragment() {
        // 先查询是否有列表，防止重复添加
        listFragment =
            supportFragmentManager.findFragmentByTag(/* tag = */ "ShortTvListFragment") as? ShortTvBaseFragment<ShortTvDetailBinding>
        if (listFragment == null) {
            // The fragment type is chosen by useShortTvListFragment, which is set once when the
            // activity is constructed.
            if (useShortTvListFragment) {
                listFragment = ShortTvListFragment().apply {
                    arguments = intent.extras
                }
            } else {
                listFragment = ShortTvAliPlayerListFragment().apply {
                    arguments = intent.extras
                }
            }

            // The commit runs at once, so a later tag lookup sees the fragment, and it does not
            // throw if state has already been saved.
            supportFragmentManager.beginTransaction()
                .replace(
                    /* containerViewId = */ R.id.fl,
                    /* fragment = */ listFragment!!,
                    /* tag = */ "ShortTvListFragment"
                )
                .commitNowAllowingStateLoss()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This is -1 when the intent or the key is missing, and only values of 0 or more move the
        // fragment.
        val newEpisodeIndex = intent?.getIntExtra("ep", -1) ?: -1
        var newSubjectId = intent?.getStringExtra("id")
        val newSubject = intent?.getSerializableExtra("item_object") as? Subject
        // The subject's own id takes precedence over a bare "id" extra.
        if (newSubject != null) {
            newSubjectId = newSubject.subjectId
        }
        // The current id is captured before setIntent and inject overwrite the fields, and
        // re-injection may null out subject.
        val currentSubject = subject
        val currentSubjectId = if (currentSubject != null) currentSubject.subjectId else subjectId
        setIntent(intent)
        ARouter.getInstance().inject(this)
        // Two null ids count as the same subject. A current "a" against a new "b" rebuilds the
        // fragment instead.
        if (currentSubjectId == newSubjectId) {
            if (newEpisodeIndex >= 0) {
                listFragment?.onPositionChanged(newEpisodeIndex)
            }
        } else {
            listFragment?.let {
                // Removing the fragment first makes the tag lookup in showListFragment miss, so a
                // new fragment is built from the new extras.
                supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
            showListFragment()
        }
    }

    /**
     * The value comes from Constants once per instance and is fixed for the activity's lifetime.
     */
    @JvmField
    val useShortTvListFragment =
        Constants.supportShortTvListFragment()
}
