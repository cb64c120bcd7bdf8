/*
 * Builds a shareable picture of a badge and hands it to the system share sheet. The badge layout
 * is inflated off-screen and filled with the badge name and avatar. Picasso then loads the logo
 * and the gear image one after the other. Only after both loads finish, successfully or not, is
 * the view drawn into a bitmap, written as a PNG to the cache directory and offered through a
 * FileProvider URI in a chooser.
 */
package com.cyrolix.bikeapp.ui.user.badges

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.core.content.FileProvider

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.databinding.ViewBadgeSharableBinding
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.ucdublin.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import timber.log.Timber

object BadgeSharable {
    @JvmStatic
    fun shareBadge(context: Context, badge: Badge) {
        // Inflated with no parent, so the view never joins a window and must be measured and laid
        // out by hand before it can be drawn.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_badge_sharable, null, false)
        val viewBinding = ViewBadgeSharableBinding.bind(view)

        viewBinding.run {
            badgeName.text = badge.name


            avatar.loadAvatar(badge.userId)

            val appContext = context.applicationContext

            val cacheDir: File = appContext.cacheDir

            // Runs as the last step of the image chain; drawing earlier would capture the layout
            // without the loaded pictures.
            fun render() {
            try {
                // A spec of 0 is MeasureSpec.UNSPECIFIED, so the view takes its own preferred
                // size, which then sets the bitmap's width and height.
                view.measure(0, 0)

                val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)

                view.draw(canvas)

                // Each share writes a new, uniquely named file, and nothing in this method deletes
                // it.
                val file = File.createTempFile("ucb", ".png", cacheDir)

                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                }

                // The authority must match a FileProvider declared in the manifest whose paths
                // cover the cache directory, otherwise getUriForFile throws.
                val contentUri = FileProvider.getUriForFile(appContext, "com.cyrolix.ucdublin.files", file)

                val title = context.getString(R.string.button_text_share)

                Timber.d("createSharePngChooser %s", contentUri.path)
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                shareIntent.type = "image/png"

                // Temp permission for receiving app to read this file
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                context.startActivity(Intent.createChooser(shareIntent, title))
            } catch (e: IOException) {
                Timber.e(e)
            }
            }

            // Picasso calls no callback for a null URL, so a missing picture renders at once.
            fun loadGear() {
                if (badge.gearURL == null) return render()
                Picasso.with(context).load(badge.gearURL).into(badgeLayout.primaryText as ImageView, object : Callback {
                    override fun onSuccess() = render()
                    override fun onError() = render()
                })
            }

            // The logo loads first, and either outcome continues to loadGear, so render runs only
            // after both images have been tried.
            if (badge.logoURL == null) loadGear() else Picasso.with(context).load(badge.logoURL).into(badgeLayout.icon as ImageView, object : Callback {
                override fun onSuccess() = loadGear()
                override fun onError() = loadGear()
            })
        }
    }
}
