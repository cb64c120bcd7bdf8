package com.cyrolix.bikeapp.ui.main.explore.actions.layers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.databinding.DialogMapLegendBinding
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda9

/**
 * The legend of the map styles, opened from the layer switcher. The surface-quality part is shown
 * with the advanced map style only, the one that draws it.
 */
class MapLegendDialogFragment : DialogFragment() {

    lateinit var binding: DialogMapLegendBinding
    lateinit var uiPreferences: UiPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        uiPreferences = (context.applicationContext as BikeAppComponentHost).component.getUiPreferences()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogMapLegendBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener(ProfileActivityLambda9(this))
        binding.groupAdvancedMap.isVisible = uiPreferences.themeId == MapboxTheme.ID.ADVANCED
        return binding.rootView
    }
}
