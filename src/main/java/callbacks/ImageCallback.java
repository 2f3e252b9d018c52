/*
 * Callback interface that is handed an Image once one has been captured.
 */
package callbacks;

import com.microblink.blinkcard.image.Image;

public interface ImageCallback {

	void onImageCaptured(Image image);
}
