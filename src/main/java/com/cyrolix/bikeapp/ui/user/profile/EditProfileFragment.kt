/*
 * Lets the user edit the profile values: each chooser row and the privacy dialog write into
 * profileData, which onSaveInstanceState keeps across recreation. Save checks the nickname, then
 * hands profileData to the view model shared with the host and posts true; the host's observer
 * stores and uploads the data and pops this fragment. The avatar picker writes the chosen image to
 * a private file and sets avatarChanged, which that save path uses to rename the file and upload
 * it. Instances need the data and the closable flag in their arguments, which newInstance
 * supplies.
 */
package com.cyrolix.bikeapp.ui.user.profile

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.KeyboardUtils
import com.cyrolix.bikeapp.data.local.AreaDao
import com.cyrolix.bikeapp.databinding.FragmentEditProfileBinding
import com.cyrolix.bikeapp.databinding.FragmentSavedPlansBinding
import com.cyrolix.bikeapp.pojos.NotificationLevel
import com.cyrolix.bikeapp.pojos.user.CyclingLevel
import com.cyrolix.bikeapp.pojos.user.EditableProfileData
import com.cyrolix.bikeapp.pojos.user.EventPrivacyLevel
import com.cyrolix.bikeapp.pojos.user.Gender
import com.cyrolix.bikeapp.pojos.user.ReasonToCycle
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.games.MergedClickListener
import com.cyrolix.bikeapp.ui.main.HomeFragmentOnClickListener
import com.cyrolix.bikeapp.ui.main.MainActivityObserver
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda0`
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda1`
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda11
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda12
import com.cyrolix.bikeapp.ui.user.ProfileData
import com.cyrolix.bikeapp.ui.utils.ImagePicker
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.ucdublin.R

/**
 * Edits the profile shown over its host. Save hands the data to [EditProfileViewModel.savedSignal]
 * (true), close posts false; the host's observer stores, uploads and removes this screen.
 */
class EditProfileFragment : DialogFragment() {

    /**
     * Mutable: the choosers and choosePrivacyLevelOnClick write into it, and save hands this same
     * object to the view model.
     */
    lateinit var profileData: EditableProfileData
    /**
     * Null outside the view's lifetime; reading binding then throws NullPointerException.
     */
    @JvmField var _binding: FragmentEditProfileBinding? = null
    val binding: FragmentEditProfileBinding get() = _binding!!
    /**
     * Assigned in onViewCreated, not before.
     */
    lateinit var areaDao: AreaDao

    // Shared with the host activity, which observes savedSignal.
    val viewModel: EditProfileViewModel by createViewModelLazy(
        EditProfileViewModel::class,
        { EditProfileActivityStoreLookup(this).invoke() as ViewModelStore },
        factoryProducer = { EditProfileActivityFactoryLookup(this).invoke() as ViewModelProvider.Factory },
    )

    /**
     * Registered as a field initializer, because result callbacks must be registered before the
     * fragment is started.
     */
    private val pickAvatar = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val bitmap = uri?.let { ImagePicker.decodeBitmap(requireContext(), it) } ?: return@registerForActivityResult
        ProfileData.saveImageBitmap(requireContext(), bitmap, NEW_AVATAR)
        // The host's observer later renames this file onto "myAvatar.jpg".
        viewModel.avatar = requireContext().getFileStreamPath(NEW_AVATAR)
        viewModel.avatarChanged = true
        binding.newAvatar.setImageBitmap(bitmap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments so edits survive recreation; the !! throws if
        // neither holds the data.
        profileData = savedInstanceState?.getParcelable(PROFILE_DATA)
            ?: requireArguments().getParcelable(PROFILE_DATA)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the fragment manager attaches the returned view.
        _binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        areaDao = component.areaDao()

        binding.toolbar.setTitle(R.string.edit_profile)
        // Without the flag no close icon is set.
        if (requireArguments().getBoolean(CLOSABLE)) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
            binding.toolbar.setNavigationOnClickListener(ProfileActivityExternalSyntheticLambda11(this))
        }
        binding.toolbar.inflateMenu(R.menu.menu_edit_profile)
        // Any menu item click saves and is reported as handled.
        binding.toolbar.setOnMenuItemClickListener { save(); true }

        binding.nicknameEditText.setText(profileData.nickname)
        binding.nicknameEditText.addTextChangedListener(EditProfileNicknameTrimWatcher(this))
        binding.nicknameEditText.addTextChangedListener(EditProfileNicknameLengthWatcher(this))
        binding.mottoEditText.setText(profileData.motto)
        binding.mottoEditText.addTextChangedListener(EditProfileMottoTrimWatcher(this))
        binding.mottoEditText.addTextChangedListener(EditProfileMottoLengthWatcher(this))

        // The current avatar is loaded by the signed-in uid.
        binding.newAvatar.loadAvatar(component.provideAuthProvider().uid)
        binding.newAvatarLayout.setOnClickListener {
            try {
                pickAvatar.launch("image/*")
            } catch (e: ActivityNotFoundException) {
                PopupDialogClickListener(this).onClick(it)
            }
        }

        // A missing value gives null, which shows an empty text.
        binding.ageChosen.text = profileData.birthYear?.toString()
        binding.ageChooser.setOnClickListener(RideActivityClickListener(32, this))
        binding.heightChosen.text = profileData.heightCm?.toString()
        binding.heightChooser.setOnClickListener(HomeFragmentOnClickListener(this))
        binding.weightChosen.text = profileData.weightKg?.toString()
        binding.weightChooser.setOnClickListener(RideActivityClickListener(this))
        binding.genderChosen.setText(genderName(profileData.gender))
        binding.genderChooser.setOnClickListener(MergedClickListener(this))
        binding.cyclingLevelIcon.setImageResource(cyclingLevelIcon(profileData.cyclingLevel))
        binding.cyclingLevelChosen.setText(cyclingLevelName(profileData.cyclingLevel))
        binding.cyclingLevelChooser.setOnClickListener(ProfileActivityExternalSyntheticLambda12(this))
        binding.reasonsChosen.text = cyclingReasonsText(profileData.reasonsToCycle)
        binding.reasonsPicker.setOnClickListener(GamesFragmentExternalSyntheticLambda3(this))
        binding.notificationLevelIcon.setImageResource(notificationLevelIcon(profileData.notificationLevel))
        // Indexed by ordinal, so the titles array must follow NotificationLevel's order;
        // IMPORTANT, ordinal 1, picks the second title.
        binding.notificationLevelChosen.text =
            resources.getStringArray(R.array.pref_notification_level_titles)[profileData.notificationLevel.ordinal]
        binding.notificationLevelChooser.setOnClickListener(`MeFragment$$ExternalSyntheticLambda1`(this))
        // Also called again after each privacy choice to refresh the row.
        showPrivacyLevel()
        binding.privacyLevelChooser.setOnClickListener(`MeFragment$$ExternalSyntheticLambda0`(this))

        // The region chooser reports the chosen area's id through the activity's AreaViewModel.
        ViewModelProvider(requireActivity()).get(AreaViewModel::class.java).savedSignal
            .observe(viewLifecycleOwner, MainActivityObserver(this))
        binding.regionChooser.setOnClickListener {
            // Shown through the parent fragment manager; its choice comes back through the
            // AreaViewModel observed above.
            AreaChooserDialog().show(parentFragmentManager, AreaChooserDialog::class.java.name)
        }
        // Only a stored area gets its name looked up; the coroutine belongs to the view and ends
        // with it.
        profileData.areaId?.let { areaId ->
            viewLifecycleOwner.lifecycleScope.launchWhenStarted { applyChosenRegionName(areaId) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current edits so onCreate prefers them over the arguments.
        outState.putParcelable(PROFILE_DATA, profileData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after its view is destroyed.
        _binding = null
    }

    /** Hands the edited data to the host; a profile needs a nickname. */
    private fun save() {
        // A nickname that fails the check shows an error on the input box, and nothing is posted.
        if (!ProfileUtils.isValidString(profileData.nickname)) {
            binding.nicknameInputBox.error = getString(R.string.nickname_too_short)
            return
        }
        KeyboardUtils.hideKeyboard(activity, binding.nicknameEditText)
        // data is set before posting because the host's observer reads model.data when true
        // arrives; postValue delivers on the main thread later.
        viewModel.data = profileData
        viewModel.savedSignal.postValue(true)
    }

    fun setSaveEnabled(enabled: Boolean) {
        // The null-safe call does nothing if the menu has no save item.
        binding.toolbar.menu.findItem(R.id.action_save)?.isEnabled = enabled
    }

    fun showPrivacyLevel() {
        val level = profileData.feedLevel
        // These when expressions cover every enum value, so adding a value requires a new branch
        // to compile.
        binding.privacyLevelIcon.setImageResource(
            when (level) {
                EventPrivacyLevel.OPEN -> R.drawable.earth_32
                EventPrivacyLevel.DISCREET -> R.drawable.account_24
                EventPrivacyLevel.NONE -> R.drawable.privacy_level_none_24
            }
        )
        binding.privacyLevelChosen.setText(
            when (level) {
                EventPrivacyLevel.OPEN -> R.string.privacy_level_open
                EventPrivacyLevel.DISCREET -> R.string.privacy_level_discreet
                EventPrivacyLevel.NONE -> R.string.privacy_level_none
            }
        )
    }

    fun cyclingLevelName(level: CyclingLevel): Int = when (level) {
        CyclingLevel.NEVER -> R.string.cycling_level_never
        CyclingLevel.SOMETIMES -> R.string.cycling_level_sometimes
        CyclingLevel.OFTEN -> R.string.cycling_level_often
        CyclingLevel.UNKNOWN -> R.string.not_set
    }

    fun cyclingLevelIcon(level: CyclingLevel): Int = when (level) {
        CyclingLevel.NEVER -> R.drawable.walk_24
        CyclingLevel.SOMETIMES -> R.drawable.bike_24
        CyclingLevel.OFTEN -> R.drawable.speedometer
        CyclingLevel.UNKNOWN -> R.drawable.help_box_24
    }

    fun genderName(gender: Gender): Int = when (gender) {
        Gender.FEMALE -> R.string.gender_female
        Gender.MALE -> R.string.gender_male
        Gender.UNKNOWN -> R.string.not_set
    }

    fun reasonName(reason: ReasonToCycle): Int = when (reason) {
        ReasonToCycle.HEALTH -> R.string.reason_health
        ReasonToCycle.TRAINING -> R.string.reason_training
        ReasonToCycle.MONEY_SAVINGS -> R.string.reason_money_savings
        ReasonToCycle.TIME_SAVINGS -> R.string.reason_time_savings
        ReasonToCycle.ECOLOGY -> R.string.reason_ecology
        ReasonToCycle.INDEPENDENCE -> R.string.reason_independence
        ReasonToCycle.UNKNOWN -> R.string.not_set
    }

    /**
     * UNKNOWN entries are dropped; {HEALTH, UNKNOWN} gives only the reason_health text, and an
     * empty or all-UNKNOWN set gives not_set.
     */
    fun cyclingReasonsText(reasons: Set<ReasonToCycle>): String =
        reasons.filter { it != ReasonToCycle.UNKNOWN }.joinToString(", ") { getString(reasonName(it)) }
            .ifEmpty { getString(R.string.not_set) }

    fun notificationLevelIcon(level: NotificationLevel): Int = when (level) {
        NotificationLevel.ALL -> R.drawable.ic_notification_24
        NotificationLevel.IMPORTANT -> R.drawable.alert_circle_outline_24
        NotificationLevel.NONE -> R.drawable.close_circle_outline_24
    }

    companion object {
        private const val PROFILE_DATA = "profile-data"
        private const val CLOSABLE = "closable"
        /**
         * The picked image's file name in private storage; the save observer moves it onto the
         * fixed avatar file.
         */
        private const val NEW_AVATAR = "newAvatar.jpg"

        /** [closable] offers a close button; the first set-up after login has none. */
        @JvmStatic
        fun newInstance(data: EditableProfileData, closable: Boolean) = EditProfileFragment().apply {
            // The arguments carry the data and the closable flag that onCreate and onViewCreated
            // read.
            arguments = Bundle().apply {
                putParcelable(PROFILE_DATA, data)
                putBoolean(CLOSABLE, closable)
            }
        }

        /** Checks the privacy dialog's radio button of [level]. */
        @JvmStatic
        fun setPrivacyButtonChecked(binding: FragmentSavedPlansBinding, level: EventPrivacyLevel) {
            (binding.recyclerPlans as RadioButton).isChecked = level == EventPrivacyLevel.DISCREET
            (binding.tvHintSecondLineHead as RadioButton).isChecked = level == EventPrivacyLevel.NONE
            (binding.tvHintSecondLineTail as RadioButton).isChecked = level == EventPrivacyLevel.OPEN
        }
    }
}

/** A row or radio button of the privacy dialog picks [level] and closes the dialog. */
fun choosePrivacyLevelOnClick(
    fragment: EditProfileFragment,
    dialog: AlertDialog,
    binding: FragmentSavedPlansBinding,
    level: EventPrivacyLevel,
) {
    // The radio buttons are updated first, then the level is stored and the row refreshed from
    // profileData before the dialog closes.
    EditProfileFragment.setPrivacyButtonChecked(binding, level)
    fragment.profileData.feedLevel = level
    fragment.showPrivacyLevel()
    dialog.dismiss()
}
