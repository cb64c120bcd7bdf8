package com.cyrolix.bikeapp.ui.history

internal suspend fun TrackUpdateViewModel.setupHeaderId(headerId: Long) {
    this.headerId = headerId
    val data = trackDao.queryFeedback(headerId)
    feedback.postValue(data?.feedback)
    imagesList.clear()
    imagesList.addAll(data?.imageUrls ?: listOf())
    images.postValue(imagesList)
    // setValue, unlike postValue above, requires calling this on the main thread.
    initialized.value = true
}
