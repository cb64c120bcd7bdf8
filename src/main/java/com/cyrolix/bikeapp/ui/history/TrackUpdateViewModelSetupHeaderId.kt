package com.cyrolix.bikeapp.ui.history

internal suspend fun TrackUpdateViewModel.setupHeaderId(headerId: Long) {
    this.headerId = headerId
    val data = trackDao.queryFeedback(headerId)
    feedback.postValue(data?.feedback)
    imagesList.clear()
    imagesList.addAll(data?.imageUrls ?: listOf())
    images.postValue(imagesList)
    // postValue, like the calls above, is delivered on the main thread after them.
    initialized.postValue(true)
}
