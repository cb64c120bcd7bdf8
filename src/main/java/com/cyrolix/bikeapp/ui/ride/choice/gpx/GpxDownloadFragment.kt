/*
 * Shows a frameless dialog that downloads the GPX file for the currently selected plan and passes
 * the result to an observer. onAttach gets the view-model factory from the application component,
 * which must happen before either lazy view-model delegate is first read. onCreateView binds the
 * required views by hand. onViewCreated then starts the fetch from the shared plan's navigation
 * metadata and observes the download state. Callers open the dialog through launch, which stores
 * the openIntent flag that args reads back.
 */
package com.cyrolix.bikeapp.ui.ride.choice.gpx

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.databinding.Row1AvatarBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.ride.PlanViewModel
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import com.cyrolix.ucdublin.R
import splitties.init.appCtx
import splitties.toast.createToast

class GpxDownloadFragment : DialogFragment() {

    /**
     * Scoped to this dialog, so a running or finished download outlives configuration changes but
     * not the dialog.
     */
    private val viewModel: GpxDownloadViewModel by viewModels { factory }

    /**
     * Shared with the hosting activity, which supplies the selected plan's navigation metadata.
     */
    private val planViewModel: PlanViewModel by activityViewModels { factory }

    val args by navArgs<GpxDownloadFragmentArgs>()

    /**
     * Reading it before onAttach assigns it throws, because it is lateinit.
     */
    lateinit var factory: ViewModelFactory

    lateinit var binding: Row1AvatarBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        factory = (context.applicationContext as BikeAppComponentHost).component
            .viewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME,
            R.style.AppTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_gpx_download, container, false)
        // Tracks the view currently looked up so a missing one can be reported
        var id = R.id.group_processing
        // Each lookup runs only after the previous one succeeds, so the first missing view stops
        // the chain.
        val groupProcessing = ViewBindings.findChildViewById<Group>(view, id)
        if (groupProcessing != null) {
            id = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<ImageView>(view, id)
            if (ivClose != null) {
                // A root that is not a ConstraintLayout throws ClassCastException here.
                val layout = view as ConstraintLayout
                id = R.id.pb_processing
                val pbProcessing = ViewBindings.findChildViewById<ProgressBar>(view, id)
                if (pbProcessing != null) {
                    id = R.id.tv_processing
                    val tvProcessing = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvProcessing != null) {
                        binding = Row1AvatarBinding(
                            layout,
                            groupProcessing,
                            ivClose,
                            layout,
                            pbProcessing,
                            tvProcessing
                        )
                        return binding.root
                    }
                }
            }
        }
        // Reached only after a failed lookup, with id still naming that view; for example, a
        // layout without iv_close reports iv_close.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avatar.setOnClickListener {
            dismiss()
        }
        // Without navigation metadata no request starts, and the observer receives only a state
        // the view model already holds.
        planViewModel.getNavigationMetadata()?.let {
            viewModel.fetchGpx(
                it.responseId,
                it.planOrder.selected().toString()
            )
        }
        // A value already held by the view model is delivered again to the observer of a recreated
        // view: the processing state, then the chooser to open or share the file.
        viewModel.gpxUri.observe(viewLifecycleOwner, PlanViewModelObserver(this))
    }

    /**
     * Uses the application context when the fragment is detached, so the toast still shows before
     * the dialog closes.
     */
    fun showError(@StringRes text: Int) {
        (context ?: appCtx).createToast(text, Toast.LENGTH_SHORT).show()
        dismiss()
    }

    companion object {
        fun launch(fragmentManager: FragmentManager, openIntent: Boolean) {
            GpxDownloadFragment().apply {
                // Uses the key that GpxDownloadFragmentArgs.fromBundle reads back.
                arguments = Bundle().apply { putBoolean("openIntent", openIntent) }
            }.show(fragmentManager, null)
        }
    }
}
