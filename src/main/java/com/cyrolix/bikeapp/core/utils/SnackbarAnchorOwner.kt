package com.cyrolix.bikeapp.core.utils

import android.view.View

interface SnackbarAnchorOwner {
    val anchor: View?
}
