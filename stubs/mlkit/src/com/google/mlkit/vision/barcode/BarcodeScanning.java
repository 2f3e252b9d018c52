/*
 * Stand-in for ML Kit's barcode scanner client (play-services-mlkit-barcode-scanning), which needs
 * Google Play services at run time: it hands the scanner out; the decoding is ZXing's.
 */
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
