package com.cyrolix.bikeapp.ui.main.explore.actions

import android.location.Location
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Processes the task right away when the fragment is resumed, otherwise once it resumes. */
class RouteSearchLocationListener(val fragment: PlannerFragment) : OnCompleteListener<Location> {

    /**
     * Waiting for resume keeps the route search from starting while the fragment is paused; the
     * lifecycle observer runs it later.
     */
    override fun onComplete(task: Task<Location>) {
        if (fragment.isResumed) {
            fragment.fillAndStartRouteSearchProcessTask(task)
        } else {
            fragment.lifecycle.addObserver(PlannerFragmentResumeObserver(task, fragment))
        }
    }
}
