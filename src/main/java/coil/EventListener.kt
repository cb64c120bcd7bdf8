/*
 * Declares a listener that is called at each stage of an image request: input mapping, size
 * resolution, fetch, decode, bitmap transformation and transition, plus the start, success, error
 * and cancel outcomes it shares with ImageRequest.Listener. The end hooks carry what that stage
 * produced: the mapped output, the resolved Size, the FetchResult, the DecodeResult or the
 * transformed Bitmap. The companion NONE gives an implementation that ignores every event, and
 * Factory.NONE is built from that same NONE object.
 */
package coil

import android.graphics.Bitmap
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.Options
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Size

/**
 * A listener for observing the lifecycle of an image request.
 */
interface EventListener : ImageRequest.Listener {
    companion object {
        /**
         * Every member is overridden with an empty body, so NONE can be passed wherever a listener
         * is required but no event should be observed.
         */
        @JvmField val NONE: EventListener = object : EventListener {
            override fun onStart(request: ImageRequest) {}
            override fun mapStart(request: ImageRequest, input: Any) {}
            override fun mapEnd(request: ImageRequest, output: Any) {}
            override fun resolveSizeStart(request: ImageRequest) {}
            override fun resolveSizeEnd(request: ImageRequest, size: Size) {}
            override fun fetchStart(request: ImageRequest, fetcher: Fetcher<*>, options: Options) {}
            override fun fetchEnd(request: ImageRequest, fetcher: Fetcher<*>, options: Options, result: FetchResult) {}
            override fun decodeStart(request: ImageRequest, decoder: Decoder, options: Options) {}
            override fun decodeEnd(request: ImageRequest, decoder: Decoder, options: Options, result: DecodeResult) {}
            override fun transformStart(request: ImageRequest, bitmap: Bitmap) {}
            override fun transformEnd(request: ImageRequest, bitmap: Bitmap) {}
            override fun transitionStart(request: ImageRequest) {}
            override fun transitionEnd(request: ImageRequest) {}
            override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {}
            override fun onError(request: ImageRequest, throwable: Throwable) {}
            override fun onCancel(request: ImageRequest) {}
        }
    }

    /**
     * Redeclaring an inherited member without a body in an interface keeps it abstract, so
     * implementers must supply onStart, onSuccess, onError and onCancel themselves.
     */
    override fun onStart(request: ImageRequest)

    /**
     * The input is typed Any, so implementations must check its type themselves before using it.
     */
    fun mapStart(request: ImageRequest, input: Any)

    fun mapEnd(request: ImageRequest, output: Any)

    fun resolveSizeStart(request: ImageRequest)

    fun resolveSizeEnd(request: ImageRequest, size: Size)

    /**
     * The fetcher and Options chosen for the request are passed here, and the same pair comes back
     * in fetchEnd together with the FetchResult.
     */
    fun fetchStart(request: ImageRequest, fetcher: Fetcher<*>, options: Options)

    fun fetchEnd(request: ImageRequest, fetcher: Fetcher<*>, options: Options, result: FetchResult)

    fun decodeStart(request: ImageRequest, decoder: Decoder, options: Options)

    fun decodeEnd(request: ImageRequest, decoder: Decoder, options: Options, result: DecodeResult)

    fun transformStart(request: ImageRequest, bitmap: Bitmap)

    fun transformEnd(request: ImageRequest, bitmap: Bitmap)

    fun transitionStart(request: ImageRequest)

    fun transitionEnd(request: ImageRequest)

    override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata)

    override fun onError(request: ImageRequest, throwable: Throwable)

    override fun onCancel(request: ImageRequest)

    /**
     * Declares no members of its own here, only the NONE constant in its companion.
     */
    interface Factory {

        companion object {
            @JvmField val NONE: Factory = EventListenerFactoryLambda(EventListener.NONE)
        }
    }
}
