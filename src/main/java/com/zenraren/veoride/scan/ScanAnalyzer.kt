/*
 * Runs ML Kit barcode detection on each CameraX analysis frame, limited to QR codes, and hands the
 * detected list to the constructor callback. Each frame's media image is wrapped with its rotation
 * and processed asynchronously. The frame is closed from the success or failure listener, after ML
 * Kit has finished with it.
 */
package com.zenraren.veoride.scan

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class ScanAnalyzer(private val onQrCodesDetected: (List<Barcode>?) -> Unit) : ImageAnalysis.Analyzer {
    private var done: Boolean = false
    @ExperimentalGetImage
    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        mediaImage?.let {
            // Passing the frame's rotation lets ML Kit find codes in frames that the sensor
            // delivers sideways.
            val inputImage = InputImage.fromMediaImage(it, image.imageInfo.rotationDegrees)
            val options = BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
            val scanner = BarcodeScanning.getClient(options)
            scanner.process(inputImage).addOnCompleteListener { barcodes ->
                if (!done && barcodes.isSuccessful) {

                    val rawBarcode = barcodes.result
                    onQrCodesDetected.invoke(rawBarcode)

                    // Release the frame so the analyzer receives the next one
                    image.image?.close()

                    image.close()
                }
            }.addOnFailureListener {
                it.printStackTrace()

                image.image?.close()

                image.close()
            }
        }
    }
}
