/*
 * Carries one recognition outcome (scheme, fields, stability, warning) between native code and the
 * service. setStability maps found and stable to Stable, found alone to Available, and not found
 * to NotReady.
 */
package com.mitavik.mobile.rtr.idcapture;

import com.mitavik.mobile.rtr.DataCapture;
import com.mitavik.mobile.rtr.IDataCaptureService;
import com.mitavik.mobile.rtr.IRecognitionService;

final class DataCaptureResults {
    public DataCaptureResults() {
    }

    public void setStability(boolean found, boolean stable) {
        if (found) {
            stability = stable ? IRecognitionService.ResultStabilityStatus.Stable : IRecognitionService.ResultStabilityStatus.Available;
        } else {
            stability = IRecognitionService.ResultStabilityStatus.NotReady;
        }
    }

    // package-private
    DataCapture.DataScheme scheme;
    IDataCaptureService.DataField[] fields;
    IRecognitionService.ResultStabilityStatus stability;
    IRecognitionService.Warning warning;
}
