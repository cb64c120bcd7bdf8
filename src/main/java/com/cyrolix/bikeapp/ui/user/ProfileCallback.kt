package com.cyrolix.bikeapp.ui.user

import androidx.fragment.app.DialogFragment
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.cyrolix.bikeapp.ui.preferences.SettingsFragment
import com.cyrolix.bikeapp.ui.user.profile.DeleteProfileFragmentDialog

import kotlin.jvm.internal.Ref

// Shared callback; which interface is meaningful depends on the constructor used
class ProfileCallback : SynchronizationGuard.CriticalSection<Boolean>, Preference.OnPreferenceClickListener, DeleteProfileFragmentDialog.DialogDeleteListener {
    /**
     * owner and argument types depend on the constructor used. Each override casts them, so
     * calling an override that does not match the constructor throws ClassCastException.
     */
    val owner: Any
    val argument: Any

    constructor(uploader: Uploader, context: TransportContext) {
        owner = uploader
        argument = context
    }

    constructor(fragment: SettingsFragment, preference: CheckBoxPreference) {
        owner = fragment
        argument = preference
    }

    constructor(activity: ProfileActivity, ref: Ref.ObjectRef<*>) {
        owner = activity
        argument = ref
    }

    /**
     * The ref element (the deletion dialog) is read when the callback fires, not at construction,
     * so a value set later is the one used.
     */
    override fun onProfileDeleted() {
        (owner as ProfileActivity).deleteProfile((argument as Ref.ObjectRef<*>).element as DialogFragment)
    }

    /**
     * Runs under the guard's lock and reports whether the store holds pending events for this
     * context.
     */
    override fun execute(): Boolean {
        // The event store is a private field of the library's Uploader, whose own lambda this repeats.
        val eventStore = Uploader::class.java.getDeclaredField("eventStore").apply { isAccessible = true }.get(owner)
        return (eventStore as EventStore).hasPendingEventsFor(argument as TransportContext)
    }

    /**
     * Returning true marks the click as handled. apply() writes the new checkbox state in the
     * background.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val settingsFragment = owner as SettingsFragment
        val checkBoxPreference = argument as CheckBoxPreference
        val uiPreferences = settingsFragment.uiPreferences
        val isChecked = checkBoxPreference.isChecked
        val edit = uiPreferences.preferences.edit()
        edit.putBoolean("fun-fact-popup-enabled", isChecked)
        edit.apply()
        return true
    }
}
