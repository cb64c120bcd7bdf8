/*
 * Renders a shareable picture of a ride and publishes it as a content Uri. Callers set
 * imageForBackground, distance, duration and invertedTheme, then call generateImage. That call
 * inflates a layout off-screen, fills in the figures, picks a colour scheme and loads the
 * background with Coil. It then draws the view into a PNG in the cache directory. Observers of
 * imageToShare see Loading, then either success with a FileProvider Uri or an error, and a fresh
 * call cancels any render still running.
 */
package com.cyrolix.bikeapp.ui.history.share

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transition.Transition
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.databinding.ViewRideSharableBinding
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.bikeapp.utils.getContext
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.cancelIfActive
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import splitties.resources.color
import splitties.resources.colorSL
import timber.log.Timber

class ShareViewModel(
    application: Application,
    val distanceFormatter: DistanceFormatter,
    val durationFormatter: DurationFormatter,
    val sponsors: Sponsors,
) : AndroidViewModel(application) {

    /**
     * Keeps the running render so a repeated generateImage call can cancel it before starting
     * another; a cancelled job posts nothing.
     */
    var generateImageJob: Job? = null
    /**
     * Posted with postValue from the coroutine, so observers get Loading, success or error on the
     * main thread.
     */
    @JvmField val imageToShare = MutableLiveData<Resource<Uri>>()
    /**
     * Passed to Coil as request data; while it is null, generateImage only logs and posts no state
     * at all.
     */
    var imageForBackground: String? = null
    /**
     * Truncated with toInt before formatting, so 1234.9 is shown as 1234 rounded by the formatter.
     */
    var distance: Double = 0.0
    var invertedTheme = false
    /**
     * Integer division by 1000L drops the remainder, so 90500 is formatted as 90 seconds.
     */
    var duration = 0

    /**
     * Runs the whole render in viewModelScope; every path ends by posting error, posting success,
     * or stopping silently on cancellation.
     */
    fun generateImage() {
        imageForBackground?.let { imagePath ->
            generateImageJob?.cancelIfActive()

            generateImageJob =
                viewModelScope.launch {
                    imageToShare.postValue(Loading())
                    // A new binding is inflated on every run and never attached to a window, which
                    // is why it is measured and laid out by hand further down.
                    val binding = ViewRideSharableBinding.inflate(LayoutInflater.from(getContext()))
                    // The formatter returns the number and its unit separately, and they fill two
                    // TextViews.
                    binding.root.findViewById<TextView>(R.id.tv_distance_value).let { distanceValue ->
                        val distanceWithUnit = distanceFormatter.distanceAndUnitRounded(distance.toInt())
                        distanceValue.text = distanceWithUnit.value
                        binding.root.findViewById<TextView>(R.id.tv_distance_unit).text =
                            distanceWithUnit.unit
                    }
                    // duration is in milliseconds, the formatter takes seconds
                    binding.root.findViewById<TextView>(R.id.tv_duration_value).text =
                        durationFormatter.formatDurationTextPx(
                            duration / 1000L,
                            64,
                            40,
                        )

                    // Both branches set the same six properties and differ only in drawables and
                    // colour resource; a view styled in one branch needs a match in the other.
                    if (invertedTheme) {
                        binding.run {
                            binding.root.findViewById<ImageView>(R.id.iv_gradientBottom).setImageResource(R.drawable.gradient_bottom_inverted)
                            binding.root.findViewById<ImageView>(R.id.iv_gradientLogo).setImageResource(R.drawable.gradient_logo_inverted)
                            binding.root.findViewById<ImageView>(R.id.iv_logo).imageTintList =
                                getContext().colorSL(R.color.sharableTextInverse)
                            binding.root.findViewById<TextView>(R.id.tv_distance_value).setTextColor(
                                binding.root.findViewById<TextView>(R.id.tv_distance_value).context.color(R.color.sharableTextInverse),
                            )
                            binding.root.findViewById<TextView>(R.id.tv_distance_unit).setTextColor(
                                binding.root.findViewById<TextView>(R.id.tv_distance_unit).context.color(R.color.sharableTextInverse),
                            )
                            binding.root.findViewById<TextView>(R.id.tv_duration_value).setTextColor(
                                binding.root.findViewById<TextView>(R.id.tv_duration_value).context.color(R.color.sharableTextInverse),
                            )
                        }
                    } else {
                        binding.run {
                            binding.root.findViewById<ImageView>(R.id.iv_gradientBottom).setImageResource(R.drawable.gradient_bottom)
                            binding.root.findViewById<ImageView>(R.id.iv_gradientLogo).setImageResource(R.drawable.gradient_logo)
                            binding.root.findViewById<ImageView>(R.id.iv_logo).imageTintList =
                                getContext().colorSL(R.color.sharableText)
                            binding.root.findViewById<TextView>(R.id.tv_distance_value).setTextColor(
                                binding.root.findViewById<TextView>(R.id.tv_distance_value).context.color(R.color.sharableText),
                            )
                            binding.root.findViewById<TextView>(R.id.tv_distance_unit).setTextColor(
                                binding.root.findViewById<TextView>(R.id.tv_distance_unit).context.color(R.color.sharableText),
                            )
                            binding.root.findViewById<TextView>(R.id.tv_duration_value).setTextColor(
                                binding.root.findViewById<TextView>(R.id.tv_duration_value).context.color(R.color.sharableText),
                            )
                        }
                    }

                    // Hardware bitmaps cannot be drawn into the software Canvas used below, hence
                    // allowHardware(false); Transition.NONE sets the final drawable at once,
                    // before the view is captured.
                    val request =
                        ImageRequest.Builder(getContext())
                            .data(imagePath)
                            .transition(Transition.NONE)
                            .dispatcher(Dispatchers.IO)
                            .allowHardware(false)
                            .build()
                    // execute suspends until the load ends; SuccessResult and ErrorResult are the
                    // only ImageResult kinds, so the when covers every outcome.
                    when (val result = getContext().imageLoader.execute(request)) {
                        is SuccessResult -> binding.ivImage.setImageDrawable(result.drawable)
                        is ErrorResult -> {
                            Timber.w(result.throwable, "image for sharing load error")
                            imageToShare.postValue(Resource.error())
                            // Leaves the coroutine after posting the error, so no file is written
                            // for a failed background.
                            return@launch
                        }
                    }

                    sponsors.getChainLogo()
                    // The sponsor popup is hidden before measuring so it stays out of the exported
                    // picture.
                    binding.sponsorPopup.setGone()

                    try {
                        val shareUri =
                            withContext(Dispatchers.IO) {
                                val context = getContext().applicationContext
                                val cachePath: File = context.cacheDir
                                val view = binding.root
                                // UNSPECIFIED lets the layout take its natural size, and the
                                // bitmap size comes straight from the measured width and height.
                                view.measure(
                                    View.MeasureSpec.UNSPECIFIED,
                                    View.MeasureSpec.UNSPECIFIED,
                                )
                                val bitmap =
                                    Bitmap.createBitmap(
                                        view.measuredWidth,
                                        view.measuredHeight,
                                        Bitmap.Config.ARGB_8888,
                                    )
                                val canvas = Canvas(bitmap)
                                // layout must follow measure, or the children have no positions
                                // and draw would paint nothing useful.
                                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                                view.draw(canvas)
                                // createTempFile inserts a unique part between prefix and suffix,
                                // so each share gets its own file in cacheDir.
                                val file = File.createTempFile("ride ", ".png", cachePath)
                                FileOutputStream(file).use { outputStream ->
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                                }
                                // The authority string has to match a FileProvider declared in the
                                // manifest, or getUriForFile throws.
                                FileProvider.getUriForFile(
                                    context,
                                    "com.cyrolix.ucdublin.files",
                                    file,
                                )
                            }
                        imageToShare.postValue(Resource.success(shareUri))
                    } catch (e: CancellationException) {
                        Timber.d("image sharing: child job canceled")
                    } catch (e: Exception) {
                        Timber.w(e, "image for sharing exporting error")
                        imageToShare.postValue(Resource.error())
                    }
                }
        } ?: Timber.e("imageForBackground not selected")
    }
}
