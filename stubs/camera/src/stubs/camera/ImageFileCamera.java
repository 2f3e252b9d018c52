/*
 * Stand-in for the phone's camera (a device, not rebuilt): its lens films an image file, the one that
 * -Dveoride.camera.image names when the camera takes a frame (or the one the caller gives). A frame is
 * the picture fitted and centred on black, drawn into an output surface of the camera (the streams that
 * CameraX's Preview and ImageAnalysis read) or taken as a JPEG still (CameraView's takePicture). It also
 * hands a frame straight to an ImageAnalysis.Analyzer as CameraX would, a YUV_420_888 ImageProxy whose
 * Y plane holds the picture's luminance.
 */
package stubs.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.view.Surface;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;

public final class ImageFileCamera {
    private final File file;

    public ImageFileCamera(File file) {
        this.file = file;
    }

    /** The phone's camera, pointed at the file that -Dveoride.camera.image names when it films. */
    public ImageFileCamera() {
        this(null);
    }

    /** What the lens sees: the picture, or null when the camera is pointed at no image file. */
    private Bitmap scene() {
        String path = file != null ? file.getPath() : System.getProperty("veoride.camera.image");
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Films one frame into an output surface of the camera; nothing when it is pointed at no image. */
    public void film(Surface surface) {
        Bitmap scene = scene();
        if (scene == null) return;
        Canvas canvas = surface.lockCanvas(null);
        try {
            draw(scene, canvas);
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
    }

    /** A still of the given size, as the JPEG a camera hands over. */
    public byte[] takePicture(int width, int height) {
        Bitmap scene = scene();
        if (scene == null) throw new IllegalStateException("The camera is pointed at no image file (-Dveoride.camera.image).");
        Bitmap still = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(scene, new Canvas(still));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        still.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    private static void draw(Bitmap scene, Canvas canvas) {
        int width = canvas.getWidth(), height = canvas.getHeight();
        if (width == 0 || height == 0) return;
        float scale = Math.min((float) width / scene.getWidth(), (float) height / scene.getHeight());
        int w = Math.max(1, Math.round(scene.getWidth() * scale)), h = Math.max(1, Math.round(scene.getHeight() * scale));
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(Bitmap.createScaledBitmap(scene, w, h, true), (width - w) / 2, (height - h) / 2, null);
    }

    /** Hands one frame to the analyzer, as the camera's analysis stream does. */
    public void deliverFrame(ImageAnalysis.Analyzer analyzer) {
        Bitmap scene = scene();
        int width = scene.getWidth(), height = scene.getHeight();
        int[] argb = new int[width * height];
        scene.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] luma = new byte[width * height];
        for (int i = 0; i < argb.length; i++) {
            int rgb = argb[i];
            luma[i] = (byte) ((((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000);
        }
        analyzer.analyze(new Frame(width, height, luma));
    }

    private static final class LumaPlane extends Image.Plane {
        private final int width;
        private final byte[] luma;

        LumaPlane(int width, byte[] luma) {
            this.width = width;
            this.luma = luma;
        }

        @Override public int getRowStride() { return width; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(luma); }
    }

    private static final class MediaImage extends Image {
        private final int width, height;
        private final Plane[] planes;

        MediaImage(int width, int height, byte[] luma) {
            this.width = width;
            this.height = height;
            planes = new Plane[] {new LumaPlane(width, luma)};
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        /**
         * Like the frame, this Image has only the luminance plane and a zero timestamp, where an
         * Android YUV_420_888 Image has three planes.
         */
        @Override public void close() { }
    }

    private static final class Frame implements ImageProxy {
        private final int width, height;
        private final byte[] luma;
        private final MediaImage image;
        private Rect crop;

        Frame(int width, int height, byte[] luma) {
            this.width = width;
            this.height = height;
            this.luma = luma;
            image = new MediaImage(width, height, luma);
            crop = new Rect(0, 0, width, height);
        }

        /**
         * Closing does nothing here; in CameraX, close hands the frame back, and the analysis
         * stream delivers no further frame until it is closed.
         */
        @Override public void close() { }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        /**
         * Only the Y plane is returned, though the format says YUV_420_888; CameraX frames of that
         * format carry three planes (Y, U and V), so an analyzer reading getPlanes()[1] or [2]
         * fails here.
         */
        @Override public PlaneProxy[] getPlanes() {
            return new PlaneProxy[] {new PlaneProxy() {
                @Override public int getRowStride() { return width; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(luma); }
            }};
        }
        @Override public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
                // Timestamp and rotation are always 0 here, where CameraX reports the sensor
                // timestamp and the rotation that turns the frame upright.
                @Override public long getTimestamp() { return 0; }
                @Override public int getRotationDegrees() { return 0; }
                @Override public void populateExifData(ExifData.Builder builder) { }
            };
        }
        @Override public Image getImage() { return image; }
    }
}
