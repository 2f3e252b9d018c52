// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package status;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus;

public interface ProcessingStatusProvider {
    ProcessingStatus getProcessingStatus();
}
