/*
 * Loads cycling tips from a raw JSON resource on a background executor and hands them to observers
 * through postValue. onActive starts a load only while no value is set, and onInactive cancels an
 * unfinished one; both use the future field.
 */
package com.cyrolix.bikeapp.ui.main.guide

import android.content.res.Resources
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.cyrolix.bikeapp.api.backend.CyclingTip
import com.cyrolix.bikeapp.core.utils.FileUtils
import com.cyrolix.ucdublin.R
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

class CyclingTipsLiveData(val resources: Resources, val executor: ExecutorService) :
    LiveData<List<CyclingTip>>() {

    /**
     * The last load submitted, kept so either lifecycle callback can cancel it; null until the
     * first activation.
     */
    var future: Future<*>? = null

    override fun onActive() {
        // If we have value already do nothing
        if (value != null) {
            return
        }

        // Cancel any unfinished load and start loading again in background
        if (future != null && !future!!.isDone) {
            future!!.cancel(true)
        }
        future = executor.submit(Runnable {
            val json = FileUtils.getStringFromRawResource(resources, R.raw.cycling_tips)
            val cyclingTips: List<CyclingTip>? = try {
                val type = object : TypeToken<List<CyclingTip>>() {}.type
                Gson().fromJson<List<CyclingTip>>(json, type)
            } catch (e: JsonSyntaxException) {
                // Malformed JSON is logged and then handled like an empty result.
                Timber.w(e)
                null
            }

            // A null or empty result posts nothing, so value stays null and the next onActive
            // loads again.
            if (cyclingTips != null && cyclingTips.isNotEmpty()) {
                postValue(cyclingTips)
            }
        })
    }

    override fun onInactive() {
        if (future != null && !future!!.isDone) {
            future!!.cancel(true)
        }
    }
}
