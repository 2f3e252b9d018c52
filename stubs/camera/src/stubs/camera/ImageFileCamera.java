/*
 * Stand-in for the phone's camera (a device, not rebuilt): it "films" an image file, handing each
 * frame to an ImageAnalysis.Analyzer as CameraX would, a YUV_420_888 ImageProxy whose Y plane holds
 * the picture's luminance. The file is named by the caller or by -Dveoride.camera.image.
 */
package stubs.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import javax.imageio.ImageIO;

public final class ImageFileCamera {
    private final int width, height;
    private final byte[] luma;

    public ImageFileCamera(File file) throws IOException {
        BufferedImage img = ImageIO.read(file);
        width = img.getWidth();
        height = img.getHeight();
        luma = new byte[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int rgb = img.getRGB(x, y);
                luma[y * width + x] = (byte) ((((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000);
            }
    }

    public ImageFileCamera() throws IOException {
        this(new File(System.getProperty("veoride.camera.image")));
    }

    /** Hands one frame to the analyzer, as the camera's analysis stream does. */
    public void deliverFrame(ImageAnalysis.Analyzer analyzer) {
        analyzer.analyze(new Frame());
    }

    private final class LumaPlane extends Image.Plane {
        @Override public int getRowStride() { return width; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(luma); }
    }

    private final class MediaImage extends Image {
        private final Plane[] planes = {new LumaPlane()};
        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { }
    }

    private final class Frame implements ImageProxy {
        private final MediaImage image = new MediaImage();
        private Rect crop = new Rect(0, 0, width, height);

        @Override public void close() { }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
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
                @Override public long getTimestamp() { return 0; }
                @Override public int getRotationDegrees() { return 0; }
                @Override public void populateExifData(ExifData.Builder builder) { }
            };
        }
        @Override public Image getImage() { return image; }
    }
}
