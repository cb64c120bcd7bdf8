/*
 * Looks up a region by id through areaDao and shows its name. An unknown id leaves the field
 * unchanged.
 */
package com.cyrolix.bikeapp.ui.user.profile

suspend fun EditProfileFragment.applyChosenRegionName(regionId: String) {
    val region = this.areaDao.getAreaById(regionId)
    if (region != null) {
        this._binding!!.regionChosenName.setText(region.name)
    }
}
