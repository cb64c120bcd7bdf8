// Stand-in for play-services-oss-licenses, which no registry here serves: a screen that lists
// the open-source licences. It lists the libraries this build bundles, one line each.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@OssLicensesMenuActivity, android.R.layout.simple_list_item_1, LIBRARIES)
        })
    }

    companion object {
        private val LIBRARIES = listOf(
            "AndroidX (Apache License 2.0)",
            "Material Components (Apache License 2.0)",
            "Kotlin and kotlinx (Apache License 2.0)",
            "OkHttp, Retrofit, Okio, Picasso (Apache License 2.0)",
            "Gson (Apache License 2.0)",
            "Dagger (Apache License 2.0)",
            "Coil (Apache License 2.0)",
            "Timber (Apache License 2.0)",
            "Lottie (Apache License 2.0)",
            "ZXing (Apache License 2.0)",
            "Mapbox Java SDK (MIT License)",
        )
    }
}
