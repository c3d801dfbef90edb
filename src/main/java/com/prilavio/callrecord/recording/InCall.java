package com.prilavio.callrecord.recording;

import android.telecom.Call;
import android.telecom.CallScreeningService;

/**
 * Call screening service. It remembers the number of the latest screened call for
 * PhoneStateReceiver, and lets every call through.
 */
public class InCall extends CallScreeningService {

    /**
     * Static, so it is shared across the process. It is null until the first screened call and
     * then keeps the latest number, or null when that call withheld it.
     */
    public static String lastCallerNumber=null;

    @Override
    public final void onScreenCall(Call.Details callDetails) {
        try {
            lastCallerNumber = callDetails.getHandle().getSchemeSpecificPart();
        }
        catch (NullPointerException e){
            // A withheld number has no handle; the previous caller's number must not stay.
            lastCallerNumber = null;
            e.printStackTrace();
        }
        // Telecom waits for an answer to every screened call; an empty response lets it through.
        respondToCall(callDetails, new CallResponse.Builder().build());
    }

}
