/*
 * The panel's image guide: the guide's images (EXTRA_IMAGES) in a pager with a dot per page, in a
 * card of the panel's width on a pad, else full screen. A tap on an image opens its link (its
 * route, else its web page); the close button leaves.
 */
package com.calverex.smart.panel.common.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.panel.commons.databinding.ActivityPanelImageGuideBinding
import com.calverex.smart.panel.commons.databinding.ActivityPanelImageGuideFullscreenBinding
import com.calverex.smart.panel.commons.databinding.ItemGuideImageBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PanelImageGuideActivity : BaseGuideActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty extra gives an empty list, so the pager shows no pages and no dots.
        val images = IntentCompat.getParcelableArrayListExtra(intent, EXTRA_IMAGES, PanelGuideImage::class.java).orEmpty()
        val width = calculatePanelWidth()
        val pager: ViewPager2
        val tabs: TabLayout
        val close: ImageView
        // A non-null width from calculatePanelWidth picks the card layout, and its first element
        // is the card's width; null picks the full-screen layout.
        if (width != null) {
            val binding = ActivityPanelImageGuideBinding.inflate(layoutInflater)
            // The width is set before setContentView, so the first layout pass already uses it.
            binding.pagerContainer.layoutParams.width = width[0]
            setContentView(binding.root)
            pager = binding.pager
            tabs = binding.tabs
            close = binding.close
        } else {
            val binding = ActivityPanelImageGuideFullscreenBinding.inflate(layoutInflater)
            setContentView(binding.root)
            pager = binding.pager
            tabs = binding.tabs
            close = binding.close
        }
        pager.adapter = ImageAdapter(images)
        // The tab callback sets nothing, so each page gets a blank tab that serves as its dot.
        // attach must follow the adapter line, because the mediator refuses a pager without an
        // adapter.
        TabLayoutMediator(tabs, pager) { _, _ -> }.attach()
        close.setOnClickListener(GuideClickListener(this, 2))
    }

    class ImageHolder(val binding: ItemGuideImageBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * This stays null until the holder is first bound, so a touch before that is not taken.
         */
        var image: PanelGuideImage? = null

        companion object {
            /** An image with a link takes the touch, and opens the link when the finger lifts. */
            @JvmStatic
            fun onImageTouch(holder: ImageHolder, view: View, event: MotionEvent): Boolean {
                val image = holder.image ?: return false
                // An image with neither link returns false, so the touch passes on as if nothing
                // were there.
                if (image.clickUrl.isNullOrEmpty() && image.h5Url.isNullOrEmpty()) return false
                // Returning true from ACTION_DOWN keeps the gesture's later events coming here,
                // but only ACTION_UP opens the link, and a cancelled gesture opens nothing.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (!image.clickUrl.isNullOrEmpty()) {
                        UrlRouter.execute(view.context, image.clickUrl)
                    } else {
                        // With no route, the web page opens through the "thingweb" route, with its
                        // address under "Uri".
                        UrlRouter.execute(UrlRouter.makeBuilder(view.context, "thingweb").putString("Uri", image.h5Url))
                    }
                }
                return true
            }
        }
    }

    private class ImageAdapter(private val images: List<PanelGuideImage>) : RecyclerView.Adapter<ImageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val holder = ImageHolder(ItemGuideImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // The listener is set once per holder, not per bind. It reads holder.image at touch
            // time, so a recycled holder opens its current image's link.
            holder.binding.guideImage.setOnTouchListener(GuideTouchListener(holder, 0))
            return holder
        }

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            // The image is stored before the load starts, so touches match the page being drawn.
            holder.image = images[position]
            // Glide ties the request to the view, and loading into the same view replaces a
            // recycled holder's earlier request.
            Glide.with(holder.binding.guideImage).load(images[position].imageUrl).into(holder.binding.guideImage)
        }

        override fun getItemCount() = images.size
    }

    companion object {
        const val EXTRA_IMAGES = "images"

        @JvmStatic
        fun onGuideClick(activity: PanelImageGuideActivity, view: View) {
            activity.finish()
        }
    }
}
