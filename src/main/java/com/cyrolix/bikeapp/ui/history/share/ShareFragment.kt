/*
 * Shows a full-screen dialog that builds a shareable picture of one ride. onCreate fetches the
 * view model factory from the application component before either view model is touched.
 * onCreateView then inflates fragment_share and binds its views by hand, and onViewCreated hands
 * the navigation header id to the activity-scoped ride model and wires the listeners. Picking a
 * library photo or flipping the switch writes a field on ShareViewModel and then calls
 * generateImage, so each new picture uses the latest choice. Errors end in a toast and close the
 * dialog.
 */
package com.cyrolix.bikeapp.ui.history.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.databinding.FragmentGuideBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.history.ImageLibraryAdapter
import com.cyrolix.bikeapp.ui.history.details.RideDetailsDataViewModel
import com.cyrolix.bikeapp.ui.main.MainActivityObserver
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda0`
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda1`
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.ucdublin.R
import splitties.init.appCtx
import splitties.toast.createToast

class ShareFragment : DialogFragment() {
    lateinit var binding: FragmentGuideBinding

    /**
     * Set in onCreate. Both view model delegates are lazy and read this on first access, so any
     * access before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var factory: ViewModelFactory

    lateinit var imageLibraryAdapter: ImageLibraryAdapter

    private val args: ShareFragmentArgs by navArgs()

    /**
     * Scoped to the host activity, so any other fragment of that activity asking for this type
     * gets the same instance. The header id set here is visible to them as well and outlives this
     * dialog.
     */
    private val rideDetailsDataViewModel: RideDetailsDataViewModel by activityViewModels {
        factory
    }

    /**
     * Scoped to this fragment, so the chosen background and theme flag survive a configuration
     * change but are dropped when the dialog goes away.
     */
    val viewModel: ShareViewModel by viewModels {
        factory
    }

    /**
     * The background is stored before generateImage runs, so the regenerated picture reads the
     * newly chosen image and not the previous one.
     */
    fun createImage(imageForBackground: String) {
        viewModel.imageForBackground = imageForBackground
        viewModel.generateImage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with the app theme draws the dialog without the default dialog frame.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
        // The cast needs the application to implement BikeAppComponentHost; any other application
        // class throws ClassCastException here.
        factory = (requireActivity().application as BikeAppComponentHost).component.viewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_share, container, false)
        // Views of fragment_share are bound by hand; the id of the first missing one is reported.
        var missingId = R.id.button_share
        val buttonShare = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_share)
        if (buttonShare != null) {
            missingId = R.id.group_processing
            val groupProcessing = ViewBindings.findChildViewById<Group>(view, R.id.group_processing)
            if (groupProcessing != null) {
                missingId = R.id.iv_close
                val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close)
                if (ivClose != null) {
                    missingId = R.id.iv_preview
                    val ivPreview = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_preview)
                    if (ivPreview != null) {
                        // The root is assumed to be a ConstraintLayout and is passed twice to the
                        // binding, once as root and once as a child field.
                        val layout = view as ConstraintLayout
                        missingId = R.id.pb_processing
                        val pbProcessing = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pb_processing)
                        if (pbProcessing != null) {
                            missingId = R.id.recycler_photos
                            val recyclerPhotos = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_photos)
                            if (recyclerPhotos != null) {
                                missingId = R.id.switch_theme
                                val switchTheme = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_theme)
                                if (switchTheme != null) {
                                    missingId = R.id.tv_processing
                                    val tvProcessing = ViewBindings.findChildViewById<TextView>(view, R.id.tv_processing)
                                    if (tvProcessing != null) {
                                        missingId = R.id.view_processingBg
                                        val viewProcessingBg = ViewBindings.findChildViewById<View>(view, R.id.view_processingBg)
                                        if (viewProcessingBg != null) {
                                            binding = FragmentGuideBinding(
                                                layout,
                                                buttonShare,
                                                groupProcessing,
                                                ivClose,
                                                ivPreview,
                                                layout,
                                                pbProcessing,
                                                recyclerPhotos,
                                                switchTheme,
                                                tvProcessing,
                                                viewProcessingBg,
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form, for example
        // "com.cyrolix.ucdublin:id/iv_close" when the close icon is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is built each time the view is created. Its click callback uses only the
        // second argument, the image URL.
        imageLibraryAdapter = ImageLibraryAdapter { _, imageUrl, _ -> createImage(imageUrl) }
        // The header id is 0L when the navigation bundle carried no "headerId".
        rideDetailsDataViewModel.setHeaderId(args.headerId)

        (binding.appbar as ImageView).setOnClickListener(`MeFragment$$ExternalSyntheticLambda0`(this))
        (binding.mainLayout as MaterialButton).setOnClickListener(`MeFragment$$ExternalSyntheticLambda1`(this))
        binding.guideContents.setGone()

        (binding.guideContents as RecyclerView).adapter = imageLibraryAdapter
        (binding.plannerLink as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            viewModel.invertedTheme = isChecked
            // The flag is written first so generateImage picks up the new theme.
            viewModel.generateImage()
        }
        (binding.plannerLink as SwitchCompat).isChecked = viewModel.invertedTheme

        // The ride's values and photos feed the picture; the finished picture shows in the preview.
        rideDetailsDataViewModel.recordView.observe(viewLifecycleOwner, MainActivityObserver(this))
        // Both observers are tied to viewLifecycleOwner, so they stop once the dialog's view is
        // destroyed.
        viewModel.imageToShare.observe(viewLifecycleOwner, PlanViewModelObserver(this))
    }

    /**
     * When the fragment is no longer attached, context is null and the application context is used
     * so the toast can still show. Only after that is the dialog dismissed.
     */
    fun showError(messageId: Int) {
        (context ?: appCtx).createToast(messageId, Toast.LENGTH_SHORT).show()
        dismiss()
    }
}
