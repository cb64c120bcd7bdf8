package coil.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

/**
 * The result of an [ImageRequest].
 */
sealed class ImageResult {

    /**
     * The [Drawable] produced by the request.
     */
    abstract val drawable: Drawable?

    /**
     * The [ImageRequest] that produced this [ImageResult].
     */
    abstract val request: ImageRequest

    /**
     * Details about how the image was loaded.
     */
    data class Metadata(
        val memoryCacheKey: MemoryCache.Key?,
        val isSampled: Boolean,
        val dataSource: DataSource,
        val isPlaceholderMemoryCacheKeyPresent: Boolean
    )
}
