/*
 * The image preview page (route gallery_preview): the photos of the extra picture_content, one a
 * page from position, each zoomable up to maxZoomScale; the page index over them when
 * isShowIndicator; the PreviewAction items under them when isContainAction (with their titles when
 * isDisplayTitle), a tap handing the shown photo to the item's listener; a single tap closes the
 * page when isDragClose.
 */
package com.calverex.smart.gallery.preview.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.calverex.smart.gallery.R
import com.calverex.smart.gallery.preview.PreviewAction
import com.calverex.smart.gallery.preview.viewpager.PreviewViewPager
import com.calverex.smart.gallery.preview.widget.ZoomImageView
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.stencil.base.activity.BaseActivity

class ImagePreviewActivity : BaseActivity() {
    /**
     * Stays empty until onCreate reads the picture_content extra, and stays empty if that extra is
     * absent, in which case the pager has no pages.
     */
    private var photos: List<PhotoInfo> = emptyList()
    private lateinit var pager: PreviewViewPager
    private lateinit var indicator: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_image_preview)
        photos = intent.getParcelableArrayListExtra<PhotoInfo>("picture_content") ?: emptyList()
        val maxZoomScale = intent.getFloatExtra("maxZoomScale", 3f)
        val dragClose = intent.getBooleanExtra("isDragClose", true)
        pager = findViewById(R.id.preview_pager)
        indicator = findViewById(R.id.preview_indicator)
        indicator.visibility = if (intent.getBooleanExtra("isShowIndicator", true)) View.VISIBLE else View.GONE
        // Each page is a fresh ZoomImageView that also serves as its own key: instantiateItem adds
        // and returns it, isViewFromObject compares by identity, and destroyItem removes that same
        // view.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = photos.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ZoomImageView(container.context)
                image.maxScaleMultiplier = maxZoomScale
                // The tap closes the whole preview, whichever page it lands on.
                if (dragClose) image.setOnSingleTapListener { finish() }
                val photo = photos[position]
                // Only a null originalUrl falls back to thumbnailUrl.
                Glide.with(image).load(photo.originalUrl ?: photo.thumbnailUrl).into(image)
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndex(position)
        })
        // The start page is clamped into the list: with 5 photos, 9 becomes 4 and -2 becomes 0;
        // with no photos the range collapses to 0.
        val position = intent.getIntExtra("position", 0).coerceIn(0, (photos.size - 1).coerceAtLeast(0))
        pager.currentItem = position
        // Setting the page that is already current raises no onPageSelected, so the index for the
        // start page is written here directly.
        showIndex(position)
        if (intent.getBooleanExtra("isContainAction", true)) showActions(intent.getBooleanExtra("isDisplayTitle", true))
    }

    private fun showIndex(position: Int) {
        // The index is shown one-based: page 2 of 5 passes 3 and 5 to the format string.
        indicator.text = getString(R.string.gallery_preview_index, position + 1, photos.size)
    }

    private fun showActions(displayTitle: Boolean) {
        val actions = findViewById<LinearLayout>(R.id.preview_actions)
        // A null item list adds no buttons. index is the item's place in that list and goes back
        // to PreviewAction with the page and its photo.
        PreviewAction.instance.getActionItems()?.forEachIndexed { index, item ->
            val action = TextView(this)
            action.text = if (displayTitle) item.actionTitle else null
            item.actionResId?.let { action.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0) }
            action.setOnClickListener {
                // The page is read at tap time, so the photo is the one shown at that moment, not
                // the one shown at setup.
                val shown = pager.currentItem
                // getOrNull skips the call when there are no photos.
                photos.getOrNull(shown)?.let { PreviewAction.instance.invokeItemClick(this, index, shown, it) }
            }
            // A width of 0 with weight 1 gives every button an equal share of the row.
            actions.addView(action, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
