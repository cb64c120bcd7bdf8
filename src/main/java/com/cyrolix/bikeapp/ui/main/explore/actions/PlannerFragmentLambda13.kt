package com.cyrolix.bikeapp.ui.main.explore.actions

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Processes the task right away when the fragment is resumed, otherwise once it resumes. */
class PlannerFragmentLambda13<T>(val fragment: PlannerFragment) : OnCompleteListener<T> {

    /**
     * Waiting for resume keeps the route search from starting while the fragment is paused; the
     * lifecycle observer runs it later.
     */
    override fun onComplete(task: Task<T>) {
        if (fragment.isResumed) {
            PlannerFragment.fillAndStartRouteSearchProcessTask(fragment, task)
        } else {
            fragment.lifecycle.addObserver(PlannerFragmentFillAndStartRouteSearch11(task, fragment))
        }
    }
}
