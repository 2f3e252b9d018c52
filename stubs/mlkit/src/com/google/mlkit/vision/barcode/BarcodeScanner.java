/*
 * Stand-in for ML Kit's barcode scanner client (play-services-mlkit-barcode-scanning), which needs
 * Google Play services at run time. It reads the luminance plane of the frame (YUV_420_888's Y
 * plane, as a camera delivers it) and decodes it with ZXing, the served decoder, in the formats
 * that the options ask for; each code found becomes an ML Kit Barcode.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {
    private final MultiFormatReader reader = new MultiFormatReader();

    BarcodeScanner(BarcodeScannerOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int f : options.formats) {
            // Only QR and PDF417 requests reach ZXing here; ML Kit also decodes the other formats
            // it names.
            if (f == Barcode.FORMAT_QR_CODE || f == Barcode.FORMAT_ALL_FORMATS) formats.add(BarcodeFormat.QR_CODE);
            if (f == Barcode.FORMAT_PDF417 || f == Barcode.FORMAT_ALL_FORMATS) formats.add(BarcodeFormat.PDF_417);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /**
     * The rotation is ignored, at most one code per frame is returned and the task is already
     * complete on return, whereas ML Kit uses the rotation, reports every code found and runs
     * asynchronously.
     */
    public Task<List<Barcode>> process(InputImage image) {
        Image media = image.getMediaImage();
        Image.Plane y = media.getPlanes()[0];
        ByteBuffer buffer = y.getBuffer().duplicate();
        int width = media.getWidth(), height = media.getHeight(), stride = y.getRowStride();
        byte[] data = new byte[stride * height];
        buffer.rewind();
        buffer.get(data, 0, Math.min(data.length, buffer.remaining()));
        List<Barcode> found = new ArrayList<>();
        try {
            Result r = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, stride, height, 0, 0, width, height, false))));
            found.add(new Barcode(new Source(r)));
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        return Tasks.forResult(found);
    }

    /**
     * Nothing is released here; ML Kit's close frees its detector.
     */
    public void close() {
    }

    private static final class Source implements BarcodeSource {
        private final Result result;

        Source(Result result) {
            this.result = result;
        }

        @Override public int getFormat() {
            return result.getBarcodeFormat() == BarcodeFormat.PDF_417 ? Barcode.FORMAT_PDF417 : Barcode.FORMAT_QR_CODE;
        }
        @Override public int getValueType() {
            return getFormat() == Barcode.FORMAT_PDF417 && result.getText().startsWith("@") && result.getText().contains("ANSI ") ? Barcode.TYPE_DRIVER_LICENSE : Barcode.TYPE_TEXT;
        }
        /**
         * Box, corners and the parsed licence fields are null here; ML Kit fills them.
         */
        @Override public Rect getBoundingBox() { return null; }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
        @Override public String getDisplayValue() { return result.getText(); }
        @Override public String getRawValue() { return result.getText(); }
        @Override public byte[] getRawBytes() { return result.getRawBytes(); }
        @Override public Point[] getCornerPoints() { return null; }
    }
}
