/*
 * Stand-in for ML Kit's barcode scanner client (play-services-mlkit-barcode-scanning), which needs
 * Google Play services at run time: the options the app builds, the formats to look for.
 */
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    final int[] formats;

    private BarcodeScannerOptions(int[] formats) {
        this.formats = formats;
    }

    public static class Builder {
        /**
         * Unset formats stay empty here; ML Kit's default options scan all formats.
         */
        private int[] formats = new int[0];

        public Builder setBarcodeFormats(int format, int... more) {
            formats = new int[more.length + 1];
            formats[0] = format;
            System.arraycopy(more, 0, formats, 1, more.length);
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
