/*
 * Names a MutableLiveData holding Resource values, adding no behaviour of its own.
 */
package com.cyrolix.bikeapp.core.data.repository.common

import androidx.lifecycle.MutableLiveData

class ResourceLiveData<T> : MutableLiveData<Resource<T>>()
