/*
 * Exposes the badge list for whichever UidMode was last posted to uidModeLiveData. Each new post
 * makes switchMap drop the previous source and observe a fresh one from BadgeRepository.
 */
package com.cyrolix.bikeapp.ui.games.disciplines

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap

import com.cyrolix.bikeapp.core.data.enums.GamificationMode
import com.cyrolix.bikeapp.cyclenow.BadgeRepository
import com.cyrolix.bikeapp.persistence.model.Badge
import com.cyrolix.bikeapp.preferences.UserPreferences

class BadgesViewModel(
    val badgeRepository: BadgeRepository,
    userPreferences: UserPreferences
) : ViewModel() {

    /**
     * Both fields are nullable. A null uid yields an empty list, and a null mode loads every badge
     * of that user.
     */
    class UidMode(
        val uid: String?,
        val mode: GamificationMode?
    )

    /**
     * The badges list emits nothing until a first UidMode is set here.
     */
    val uidModeLiveData = MutableLiveData<UidMode>()

    val badges: LiveData<List<Badge>> =
        uidModeLiveData.switchMap { uidMode ->
            // Without a user there are no badges; without a mode all of the user's badges count.
            uidMode.uid?.let { uid ->
                (uidMode.mode?.let { badgeRepository.getBadges(uid = uid, mode = it) }
                    ?: badgeRepository.badgeDao.loadAllAsFlow(uid)).asLiveData()
            } ?: MutableLiveData(emptyList())
        }
}
