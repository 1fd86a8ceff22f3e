/*
 * Plays a configuration video full screen. actionStart opens it with a shared-element transition
 * that pairs the tapped view with the name "share", and puts the URL into the intent.
 * HBaseActivity.onCreate calls initWidget, which binds the seek bar, loads the URL, starts
 * playback and wires up the close and play/pause buttons. checkPlayBtn switches the icon and
 * playback together. onPause stops the video, and onResume plays it and shows the play icon.
 */
package com.tuya.smart.activator.wifi.reset.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.tuya.smart.activator.wifi.reset.R
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.theme.ThingTheme as TyTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.tuya.smart.activator.ui.kit.viewutil.VideoPlayView
import com.tuya.smart.activator.wifi.reset.util.ActivityFactory

class ConfigPlayVideoActivity : HBaseActivity<BasePresenter>() {

    // The companion extends ActivityFactory; getIntent below supplies the explicit intent that
    // actionStart extends.
    companion object : ActivityFactory() {
        const val VIDEO_URL = "video_url"

        /**
         * When activity is null, nothing starts.
         */
        fun actionStart(activity: Activity?, url: String, view: View) {
            activity?.run {
                val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(view, "share"))
                startActivity(getIntent(this).putExtra(VIDEO_URL, url), options.toBundle())
            }
        }

        override fun getIntent(context: Context): Intent =
                Intent(context, ConfigPlayVideoActivity::class.java)

    }

    // Lazy, so the drawable loads only once the activity is a usable context. !! throws if the
    // resource cannot be loaded. Both icons take theme color n1.
    private val configPause by lazy {
        ContextCompat.getDrawable(this, R.drawable.config_pause)!!.let {
            DrawableUtils.tintDrawable(it, TyTheme.M1().n1)
        }
    }

    private val configPlay by lazy {
        ContextCompat.getDrawable(this, R.drawable.config_play)!!.let {
            DrawableUtils.tintDrawable(it, TyTheme.M1().n1)
        }
    }

    private val videoPlayView by lazy { findViewById<VideoPlayView>(R.id.videoPlayView) }
    private val mSeekBar by lazy { findViewById<SeekBar>(R.id.mSeekBar) }
    private val ivClose by lazy { findViewById<ImageView>(R.id.ivClose) }
    private val ivPlayOrStop by lazy { findViewById<ImageView>(R.id.ivPlayOrStop) }

    override fun getLayoutResId(): Int = R.layout.activator_activity_play_video

    override fun initSystemBarColor() {
        // Both system bars are set transparent so the video can run edge to edge.
        CommonUtil.initSystemBarColor(this, Color.TRANSPARENT, true, false)
    }

    override fun initWidget() {
        super.initWidget()

        videoPlayView.setUpSeekbar(mSeekBar)
        // A missing URL extra becomes an empty source string rather than null.
        videoPlayView.setSource(intent?.getStringExtra(VIDEO_URL) ?: "")
        videoPlayView.play()
        ivClose.setOnClickListener {
            finish()
        }
        ivPlayOrStop.setOnClickListener {
            checkPlayBtn()
        }
        // When playback finishes, the button shows the pause drawable and the player is paused.
        videoPlayView.setOnCompletionListener {
            ivPlayOrStop.setImageDrawable(configPause)
            videoPlayView.pause()
        }

    }

    override fun onPause() {
        super.onPause()
        videoPlayView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayView.play()
        ivPlayOrStop.setImageDrawable(configPlay)
    }

    // Decides from isPlaying: if playing, it shows the pause icon and pauses; otherwise it shows
    // the play icon and plays.
    private fun checkPlayBtn() {
        if (videoPlayView.isPlaying()) {
            ivPlayOrStop.setImageDrawable(configPause)
            videoPlayView.pause()
        } else {
            ivPlayOrStop.setImageDrawable(configPlay)
            videoPlayView.play()
        }
    }
}
