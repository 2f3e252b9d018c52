/*
 * Feeds each camera frame to an ML Kit scanner limited to PDF417 and passes the detected barcodes
 * to onQrCodesDetected. analyze builds an InputImage using the frame's rotation and runs the
 * scanner asynchronously. Its completion listener sets qrFound when a barcode matches, then
 * reports the result and closes the ImageProxy. The failure listener prints the error and closes
 * the frame.
 */
package com.zenraren.veoride.scan.driverlicense

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.zenraren.veoride.utils.DateUtils

class BarcodeAnalyzer(private val onQrCodesDetected: (List<Barcode>?) -> Unit) : ImageAnalysis.Analyzer {

    /**
     * This flag is shared across frames and is never reset. After the first matching frame, later
     * successful results return before reaching the callback.
     */
    private var qrFound = false

    override fun analyze(image: ImageProxy) {
        image.image?.let { mediaImage ->
            val inputImage = InputImage.fromMediaImage(
                mediaImage, image.imageInfo.rotationDegrees
            )
            // Only PDF417 is requested, so other symbologies never appear in the result list.
            val options = BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    Barcode.FORMAT_PDF417
                ).build()


            val scanner: BarcodeScanner = BarcodeScanning.getClient(options)

            scanner.process(inputImage)
                .addOnCompleteListener { barcodes ->
                    if (!barcodes.isSuccessful) {
                        return@addOnCompleteListener
                    }
                    if (qrFound) {
                        return@addOnCompleteListener  //stop scanning if a qr found
                    }
                    barcodes.result?.let {
                        for (barcode in it) {
                            // A match is type 12 or a barcode that DateUtils.isValidBarcode
                            // accepts. The list is still reported even when nothing matches.
                            if (barcode.valueType == 12 || DateUtils.isValidBarcode(barcode)) {
                                qrFound = true
                            }
                        }
                    }
                    onQrCodesDetected(barcodes.result)
                    image.image?.close()
                    image.close()
                }.addOnFailureListener {
                    it.printStackTrace()
                    image.image?.close()
                    image.close()
                }
        }
    }
}
