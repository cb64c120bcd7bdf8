/*
 * Holds back a route search from the location task until the planner fragment resumes, then
 * unregisters itself so the search starts once per registration.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.tasks.Task

class PlannerFragmentResumeObserver(
    private val task: Task<Location>,
    private val owner: PlannerFragment,
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        owner.fillAndStartRouteSearchProcessTask(task)
        // Removing itself inside the callback stops later resumes from repeating the search.
        owner.lifecycle.removeObserver(this)
    }
}
