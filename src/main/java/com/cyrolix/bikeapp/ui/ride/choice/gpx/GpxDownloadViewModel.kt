/*
 * Downloads a GPX route into a new temp file in the app cache and exposes it as a content URI
 * through gpxUri. fetchGpx sets Loading, calls the routing API in viewModelScope and copies the
 * body to disk on the IO dispatcher. It then posts Success with the FileProvider URI, or an error
 * when an IOException occurs.
 */
package com.cyrolix.bikeapp.ui.ride.choice.gpx

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.BikeApp
import com.cyrolix.bikeapp.api.RoutingApi
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import timber.log.Timber
import java.io.File
import java.io.IOException

class GpxDownloadViewModel(
    val routingApi: RoutingApi,
    application: Application
) : AndroidViewModel(application) {

    val gpxUri = MutableLiveData<Resource<Uri>>()

    fun fetchGpx(responseId: String, planId: String) {
        // Any held state, including an error, makes later calls do nothing, so a recreated view
        // does not send a second request.
        if (gpxUri.value != null) return

        // Set synchronously so that a call made right after this one already sees a value.
        gpxUri.value = Loading(null)
        viewModelScope.launch {
            try {
                val responseBody = routingApi.getGpx(responseId, planId)
                val app = getApplication<BikeApp>()

                val output = withContext(Dispatchers.IO) {
                    File.createTempFile("gpxroute", ".gpx", app.cacheDir).also { file ->
                        val body = responseBody.body()
                            ?: throw IOException("GPX request returned no body")
                        file.sink().buffer().use { sink ->
                            body.use { sink.writeAll(it.source()) }
                        }
                    }
                }
                val uri = FileProvider.getUriForFile(
                    app,
                    "com.cyrolix.ucdublin.files",
                    output
                )

                gpxUri.postValue(Success(uri))
            } catch (e: IOException) {
                Timber.w(e)
                gpxUri.postValue(Resource.error())
            }
        }
    }
}
