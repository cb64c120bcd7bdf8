/*
 * Maps the selected place type to a paged list of places, so setting type swaps the list between
 * the DAO's history source and its saved source.
 */
package com.cyrolix.bikeapp.ui.places

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.cyrolix.bikeapp.persistence.dao.PlaceDao
import com.cyrolix.bikeapp.persistence.model.Place

class AllPlacesViewModel(placeDao: PlaceDao) : ViewModel() {
    enum class PlaceType {
        HISTORY, SAVED
    }

    val type = MutableLiveData<PlaceType>()
    val places: LiveData<PagedList<Place>>

    init {
        // distinctUntilChanged stops a repeat of the same type from building a new list, and
        // switchMap drops the old paged list once a new type arrives; each list loads pages of 20.
        places = type
            .distinctUntilChanged()
            .switchMap {
                if (it == PlaceType.HISTORY) {
                    LivePagedListBuilder(placeDao.pagedHistory(), 20)
                        .build()
                } else {
                    LivePagedListBuilder(placeDao.pagedSaved(), 20)
                        .build()
                }
            }
    }
}
