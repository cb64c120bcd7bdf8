/*
 * Shows a list of image strings in a swipeable full-screen pager. buildIntent packs the images and
 * a start index into extras, and onCreate reads them back to build a ViewPager2 whose adapter
 * loads each page with Coil. getTransitionOptions supplies a scale-up launch animation that starts
 * from the tapped view.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.cyrolix.ucdublin.R

/**
 * Full-screen viewer of a map object's images: one page per image, opened at the tapped one.
 */
class PhotoViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty list, so the pager opens with no pages instead of
        // failing.
        val images = intent.getStringArrayListExtra(EXTRA_IMAGES).orEmpty()
        val pager = ViewPager2(this)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = images.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    // ViewPager2 requires pages that fill it, so each ImageView is sized to match
                    // its parent.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as ImageView).load(images[position]) {
                    // Shown until the load finishes, and replaced by the error drawable if the
                    // load fails.
                    placeholder(R.drawable.image_placeholder)
                    error(R.drawable.image_error)
                }
            }
        }
        // A missing index falls back to 0, the first image, and smoothScroll false opens on the
        // page without a swipe animation.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_START_INDEX, 0), false)
        setContentView(pager)
    }

    companion object {
        private const val EXTRA_IMAGES = "images"
        private const val EXTRA_START_INDEX = "startIndex"

        /**
         * The list is copied into an ArrayList because the string-array-list extra needs that
         * type, and startIndex is meant to point into images.
         */
        fun buildIntent(context: Context, images: List<String>, startIndex: Int): Intent =
            Intent(context, PhotoViewerActivity::class.java)
                .putStringArrayListExtra(EXTRA_IMAGES, ArrayList(images))
                .putExtra(EXTRA_START_INDEX, startIndex)
    }
}

/**
 * The viewer grows out of the tapped image.
 */
fun Fragment.getTransitionOptions(view: View): Bundle? =
    ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle()
