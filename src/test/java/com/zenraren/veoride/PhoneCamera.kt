/*
 * Gives Robolectric a working back camera for the app. install sets camera features, camera2
 * characteristics with output sizes, Camera1 info for id 0, and camcorder profiles. The shadows
 * make frames flow: CaptureSession schedules ImageFileCamera.film on the camera thread for every
 * target of a repeating request, every FRAME_MS. StreamReader's surface turns each posted drawing
 * into image planes, notifies the reader, and hands the oldest frame to a StreamImage when one is
 * acquired. DisplaySurfaceView supplies surfaces to shown SurfaceViews, GLView relays holder
 * events to a renderer on the gl thread, and Camera1 counts running previews. filming reads the
 * captures set and Camera1.previewing, which the resetters clear between tests.
 */
package com.zenraren.veoride

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.CamcorderProfile
import android.media.Image
import android.media.ImageReader
import android.media.MediaRecorder
import android.opengl.GLSurfaceView
import android.os.Handler
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.microedition.khronos.opengles.GL10
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.StreamConfigurationMapBuilder
import stubs.camera.ImageFileCamera

/**
 * The phone's camera, for the tests (through [Rider]) and the start ([AppStart]): the camera features, and a
 * 720p back camera that CameraX finds through Robolectric's camera2 shadows and CameraView through its Camera1
 * shadow. What the camera films is the stand-in [ImageFileCamera] (stubs/camera): the image file that
 * -Dveoride.camera.image names. The shadows here, registered in robolectric.properties, are the parts of the
 * phone that Robolectric leaves out between the two: a running capture makes frames, an image reader's images
 * hold what was drawn into its surface, the display gives a shown SurfaceView its surface, a GLSurfaceView's
 * renderer runs (on GL calls that do nothing), and a Camera1 still is a JPEG.
 */
object PhoneCamera {
    /** The camera's output sizes, in every format. */
    private val SIZES = listOf(Size(1280, 720), Size(640, 480), Size(320, 240), Size(176, 144))

    /** A frame every 100 ms of the camera's own clock while a capture repeats. */
    private const val FRAME_MS = 100L

    /** The camera's and the GL renderer's threads. */
    private val camera = Executors.newSingleThreadScheduledExecutor { Thread(it, "camera").apply { isDaemon = true } }
    /**
     * One thread, so renderer calls and queued events run strictly in the order they were posted.
     */
    private val gl = Executors.newSingleThreadExecutor { Thread(it, "GLThread").apply { isDaemon = true } }

    /** The repeating captures running now. */
    private val captures = mutableSetOf<Future<*>>()

    /** Whether the camera is filming: a capture repeats (CameraX) or a preview runs (CameraView). */
    val filming: Boolean
        get() = synchronized(captures) { captures.any { !it.isDone } } || Camera1.previewing > 0

    /** Puts the camera in the phone of [context]. */
    fun install(context: Context) {
        // What CameraX, CameraView and the ID scan check
        for (feature in listOf(PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_ANY))
            // Each feature is turned on in the shadow package manager.
            shadowOf(context.packageManager).setSystemFeature(feature, true)
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).apply {
            set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1280, 720))
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().apply {
                // In the camera's own (HAL) formats: YCbCr_420_888, BLOB (JPEG), IMPLEMENTATION_DEFINED (PRIVATE)
                for (format in listOf(ImageFormat.YUV_420_888, 0x21, ImageFormat.PRIVATE)) SIZES.forEach { addOutputSize(format, it) }
            }.build())
        }
        val cameras = context.getSystemService(CameraManager::class.java)
        // The camera is only added when none is listed, so a second install does not register id
        // "0" twice.
        if (cameras.cameraIdList.isEmpty()) shadowOf(cameras).addCamera("0", back)
        // Camera1's info for id 0 is added on every install; Camera1.reset clears it between
        // tests.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        // One 1280x720 H264/MPEG_4 profile at 30 fps is built and registered for LOW, HIGH and
        // 720P alike, so any of those qualities resolves to it.
        val video = ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_720P, MediaRecorder.OutputFormat.MPEG_4,
            MediaRecorder.VideoEncoder.H264, 12_000_000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 128_000, 48_000, 2)
        for (quality in listOf(CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH, CamcorderProfile.QUALITY_720P))
            ShadowCamcorderProfile.addProfile(0, quality, video)
    }

    /** A repeating capture films each of its targets until it stops, or a target goes away. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    class CaptureSession : ShadowCameraCaptureSessionImpl() {
        /**
         * At most one repeating capture per session; repeat replaces it, and stop cancels it.
         */
        private var repeating: Future<*>? = null

        /**
         * Filming starts before Robolectric records the request and returns its sequence id.
         */
        @Implementation(minSdk = 28)
        override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            repeat(request)
            return super.setRepeatingRequest(request, callback, handler)
        }

        @Implementation(minSdk = 28)
        override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback?): Int {
            repeat(request)
            return super.setSingleRepeatingRequest(request, executor, callback)
        }

        /** A burst of single captures (CameraX's torch and 3A requests) is taken, as Robolectric takes a single one. */
        @Implementation(minSdk = 28)
        protected fun captureBurstRequests(requests: List<CaptureRequest>, executor: Executor, callback: CameraCaptureSession.CaptureCallback?) = 1

        /**
         * Both stopping repeats and aborting captures end this session's filming.
         */
        @Implementation
        protected fun stopRepeating() = stop()

        @Implementation
        protected fun abortCaptures() = stop()

        @Implementation(minSdk = 28)
        override fun close() {
            stop()
            super.close()
        }

        private fun repeat(request: CaptureRequest) {
            // Stopping first makes a new repeating request replace the old one rather than run
            // beside it.
            stop()
            val lens = ImageFileCamera()
            // Targets are read once, so the capture keeps filming the surfaces of this request.
            val targets = request.targets
            // A target that went away (its reader closed) ends the capture.
            repeating = camera.scheduleAtFixedRate({ targets.forEach { lens.film(it) } }, 0, FRAME_MS, TimeUnit.MILLISECONDS)
                .also { synchronized(captures) { captures += it } }
        }

        private fun stop() {
            // cancel(false) lets a frame in progress finish. Removal is locked because filming
            // reads the set from other threads.
            repeating?.let { it.cancel(false); synchronized(captures) { captures -= it } }
            repeating = null
        }

        companion object {
            /**
             * Runs between tests, cancelling captures left by every session, not just one.
             */
            @Resetter
            @JvmStatic
            fun reset() = synchronized(captures) {
                captures.forEach { it.cancel(false) }
                captures.clear()
            }
        }
    }

    /**
     * An image reader whose surface keeps what is drawn into it (up to the reader's number of buffers, the
     * oldest drawn over) and hands it out as images of the reader's format: YUV_420_888 planes, as CameraX's
     * ImageAnalysis reads them; other formats without planes. (Robolectric's own gives images without planes.)
     */
    @Implements(ImageReader::class)
    class StreamReader {
        /**
         * The ImageReader this shadow belongs to, whose width, height, format and maxImages shape
         * the frames.
         */
        @RealObject
        private lateinit var reader: ImageReader
        /**
         * Frames drawn and not yet acquired, oldest first. It is concurrent because the camera
         * thread adds frames while another thread acquires them.
         */
        private val drawn = ConcurrentLinkedDeque<Array<Image.Plane>>()
        /**
         * Images handed out and not yet released, checked against maxImages.
         */
        private val acquired = AtomicInteger()
        private val surface by lazy { StreamSurface() }

        /**
         * The reader's surface is replaced by StreamSurface, created once per reader on first
         * request.
         */
        @Implementation
        protected fun nativeGetSurface(): Surface = surface

        @Implementation(minSdk = 34)
        protected fun nativeImageSetup(image: Image): Int {
            // For example, with maxImages 2 and two images still held, acquiring fails until one
            // is released.
            if (acquired.get() >= reader.maxImages) return 2 // ACQUIRE_MAX_IMAGES
            // When nothing has been drawn since the last acquire, the reader gets no buffer.
            val planes = drawn.pollFirst() ?: return 1 // ACQUIRE_NO_BUFS
            acquired.incrementAndGet()
            // The image's shadow receives the dequeued planes and the current nanoTime as its
            // timestamp.
            Shadow.extract<StreamImage>(image).apply { frame = planes; setTimeStamp(System.nanoTime()) }
            return 0
        }

        @Implementation
        protected fun nativeReleaseImage(image: Image) {
            // Balances the increment in nativeImageSetup, freeing a slot for the next acquire.
            acquired.decrementAndGet()
        }

        private inner class StreamSurface : Surface() {
            private lateinit var frame: Bitmap

            /**
             * Each lock draws into a fresh bitmap of the reader's size, so no previous frame shows
             * through. After the reader closes, isValid fails and check throws
             * IllegalStateException.
             */
            override fun lockCanvas(inOutDirty: Rect?): Canvas {
                check(isValid) { "The image reader is closed." }
                frame = Bitmap.createBitmap(reader.width, reader.height, Bitmap.Config.ARGB_8888)
                return Canvas(frame)
            }

            override fun unlockCanvasAndPost(canvas: Canvas) {
                // When the queue is full, the oldest frames are dropped; with maxImages 3 and
                // three queued, one is dropped before the add.
                while (drawn.size >= reader.maxImages) drawn.pollFirst()
                // Frames of any format other than YUV_420_888 are queued as images without planes.
                drawn.addLast(if (reader.imageFormat == ImageFormat.YUV_420_888) yuv(frame) else emptyArray())
                // postEventFromNative is ImageReader's hidden static entry that tells its listener
                // an image is available; it takes a weak reference to the reader.
                ImageReader::class.java.getDeclaredMethod("postEventFromNative", Any::class.java)
                    .apply { isAccessible = true }.invoke(null, WeakReference(reader))
            }
        }

        /** The frame in YUV_420_888: a full luminance plane and two chroma planes of half its size (BT.601). */
        private fun yuv(frame: Bitmap): Array<Image.Plane> {
            val width = frame.width
            val height = frame.height
            val argb = IntArray(width * height).also { frame.getPixels(it, 0, width, 0, 0, width, height) }
            // Chroma width rounds up, so an odd width still covers its last column; width 5 gives
            // 3, and a 1280x720 frame gives chroma planes of 640x360 bytes.
            val cw = (width + 1) / 2
            val y = ByteArray(width * height)
            val u = ByteArray(cw * ((height + 1) / 2))
            val v = ByteArray(u.size)
            for (row in 0 until height) for (col in 0 until width) {
                val c = argb[row * width + col]
                val r = c shr 16 and 255
                val g = c shr 8 and 255
                val b = c and 255
                // Integer weights summing to 1000. White (255,255,255) gives Y 255, U 128, V 128;
                // pure red gives Y 76, U 85 and V 255, stored as the signed byte -1.
                y[row * width + col] = ((299 * r + 587 * g + 114 * b) / 1000).toByte()
                // One chroma sample per 2x2 block, taken from the block's top-left pixel.
                if (row % 2 == 0 && col % 2 == 0) {
                    u[row / 2 * cw + col / 2] = ((-169 * r - 331 * g + 500 * b) / 1000 + 128).toByte()
                    v[row / 2 * cw + col / 2] = ((500 * r - 419 * g - 81 * b) / 1000 + 128).toByte()
                }
            }
            // Planes are tightly packed: pixel stride 1, and row stride equal to the plane's
            // width.
            return arrayOf(plane(y, width), plane(u, cw), plane(v, cw))
        }

        private fun plane(data: ByteArray, rowStride: Int) = object : Image.Plane() {
            // The buffer is wrapped once, so every getBuffer call returns the same ByteBuffer.
            private val buffer = ByteBuffer.wrap(data)
            override fun getRowStride() = rowStride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = buffer
        }
    }

    /** An image of a [StreamReader]: its planes are the frame drawn. */
    @Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
    class StreamImage : ShadowImageReader.ShadowSurfaceImage() {
        /**
         * Set by StreamReader.nativeImageSetup when the image is acquired; empty until then.
         */
        var frame: Array<Image.Plane> = emptyArray()

        @Implementation
        protected fun getPlanes(): Array<Image.Plane> = frame.clone()
    }

    /**
     * The display gives a SurfaceView attached to the window its surface, of the fixed size if one is set or
     * else of the view's size, and takes it back when the view is detached; the holder's callbacks are told
     * (Robolectric's holder has no surface).
     */
    @Implements(SurfaceView::class)
    open class DisplaySurfaceView : ShadowSurfaceView() {
        @RealObject
        private lateinit var view: SurfaceView
        /**
         * The surface exists from the first show while attached, until detach releases it.
         */
        private var surface: Surface? = null // the display's, while it shows the view
        /**
         * Size set through the holder's setFixedSize, preferred over the view's own size.
         */
        private var fixed: Size? = null
        /**
         * Last size reported through surfaceChanged, used so an unchanged size is not reported
         * twice.
         */
        private var shown: Size? = null
        /**
         * getHolder returns this holder, so callbacks registered by the view or the app are called
         * from show and on detach.
         */
        private val holder = object : ShadowSurfaceView.FakeSurfaceHolder() {
            override fun getSurface(): Surface? = this@DisplaySurfaceView.surface

            // A fixed size takes effect at once: show reports it if the view is attached.
            override fun setFixedSize(width: Int, height: Int) {
                fixed = Size(width, height)
                show()
            }
        }

        /**
         * The same holder is returned on every call, keeping its callbacks and fixed size.
         */
        @Implementation
        override fun getHolder(): SurfaceHolder = holder

        @Implementation
        override fun onAttachedToWindow() {
            // Every global layout calls show, so a view that is resized later reports the new
            // size.
            val layout = ViewTreeObserver.OnGlobalLayoutListener { show() }
            view.viewTreeObserver.addOnGlobalLayoutListener(layout)
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    // The listeners remove themselves, so the next attach adds fresh ones without
                    // doubling calls.
                    v.removeOnAttachStateChangeListener(this)
                    v.viewTreeObserver.removeOnGlobalLayoutListener(layout)
                    // surfaceDestroyed is only sent when a surface was handed out, and the surface
                    // is released after the callbacks.
                    surface?.let { gone ->
                        holder.callbacks.forEach { it.surfaceDestroyed(holder) }
                        gone.release()
                    }
                    // Clearing both makes a reattach create a new surface and report its size
                    // again.
                    surface = null
                    shown = null
                }
            })
        }

        private fun show() {
            val size = fixed ?: Size(view.width, view.height)
            // Nothing happens while detached, while a side is 0 (a view before its first layout),
            // or when the size is already reported.
            if (!view.isAttachedToWindow || size.width == 0 || size.height == 0 || size == shown) return
            if (surface == null) {
                // A surface is created once per attachment, and surfaceCreated is sent only then;
                // surfaceChanged follows on every new size.
                surface = Surface(SurfaceTexture(0))
                holder.callbacks.forEach { it.surfaceCreated(holder) }
            }
            shown = size
            holder.emitSurfaceChanged(PixelFormat.RGBA_8888, size.width, size.height)
        }
    }

    /** A GLSurfaceView's renderer runs on the phone's GL thread when the view gets its surface (Robolectric has no EGL). */
    @Implements(GLSurfaceView::class)
    class GLView : DisplaySurfaceView() {
        /**
         * Stored by setRenderer. GLSurfaceView registers itself as a holder callback, so the
         * shadowed surface methods below receive the holder's events.
         */
        private var renderer: GLSurfaceView.Renderer? = null

        @Implementation
        protected fun setRenderer(renderer: GLSurfaceView.Renderer) {
            this.renderer = renderer
        }

        /**
         * Render mode is ignored: frames are drawn only on requestRender.
         */
        @Implementation
        protected fun setRenderMode(mode: Int) {
        }

        /**
         * No GL thread is started or paused, so resuming and pausing do nothing here.
         */
        @Implementation
        protected fun onResume() {
        }

        @Implementation
        protected fun onPause() {
        }

        @Implementation
        protected fun queueEvent(event: Runnable) {
            // Queued events run on the gl thread, in order with the renderer calls.
            gl.execute(event)
        }

        @Implementation
        protected fun requestRender() {
            // Each request draws one frame through the renderer; a request before setRenderer does
            // nothing.
            gl.execute { renderer?.onDrawFrame(GL) }
        }

        @Implementation
        protected fun surfaceCreated(holder: SurfaceHolder) {
            // The renderer receives no EGL config (null) when its surface is created.
            gl.execute { renderer?.onSurfaceCreated(GL, null) }
        }

        @Implementation
        protected fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // The renderer receives the size that DisplaySurfaceView reported.
            gl.execute { renderer?.onSurfaceChanged(GL, width, height) }
        }

        @Implementation
        protected fun surfaceDestroyed(holder: SurfaceHolder) {
        }

        private companion object {
            /**
             * Every GL10 call returns null and draws nothing.
             */
            val GL = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10
        }
    }

    /** The Camera1 camera (CameraView's): its still is the stand-in's picture, as a JPEG of the picture size set. */
    @Implements(Camera::class)
    class Camera1 : ShadowCamera() {
        @RealObject
        private lateinit var camera: Camera

        @Implementation
        override fun startPreview() {
            // Counted only when a preview starts, so a repeated startPreview counts once.
            if (!isPreviewing) previewing++
            super.startPreview()
        }

        @Implementation
        override fun stopPreview() {
            // Counted down only when a preview was running, so the count does not drop below the
            // number of running previews.
            if (isPreviewing) previewing--
            super.stopPreview()
        }

        @Implementation
        override fun release() {
            // Release stops the preview first, so a released camera no longer counts as filming.
            stopPreview()
            super.release()
        }

        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) =
            takePicture(shutter, raw, null, jpeg)

        @Implementation
        protected fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, postview: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            // The still is made at the picture size currently set in the camera's parameters.
            val size = camera.parameters.pictureSize
            val still = ImageFileCamera().takePicture(size.width, size.height)
            // Callbacks run in the order shutter, raw, postview, jpeg. Raw and postview receive
            // null data; only jpeg receives the picture bytes.
            shutter?.onShutter()
            raw?.onPictureTaken(null, camera)
            postview?.onPictureTaken(null, camera)
            jpeg?.onPictureTaken(still, camera)
        }

        companion object {
            /**
             * Volatile because filming reads the count from threads other than the one changing
             * it.
             */
            @Volatile
            var previewing = 0

            /**
             * Runs between tests, so a preview left running does not keep filming true in the next
             * test.
             */
            @Resetter
            @JvmStatic
            fun reset() {
                previewing = 0
                ShadowCamera.clearCameraInfo()
            }
        }
    }
}
