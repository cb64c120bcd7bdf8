package com.cyrolix.bikeapp.cyclenow

import com.cyrolix.bikeapp.persistence.model.Badge

/**
 * Writes the badge over its stored row; run on the repository's executor.
 */
class BadgeUpdateRunnable(private val badgeRepository: BadgeRepository, private val badge: Badge) : Runnable {
    override fun run() {
        badgeRepository.badgeDao.update(badge)
    }
}
