package com.prilavio.callrecord.recording;

import android.telecom.Call;
import android.telecom.CallScreeningService;

/**
 * Call screening service. Its only job here is to remember the number of the latest screened call
 * for PhoneStateReceiver.
 */
public class InCall extends CallScreeningService {

    /**
     * Static, so it is shared across the process. It is null until the first screened call and
     * then keeps the latest number.
     */
    public static String lastCallerNumber=null;

    @Override
    public final void onScreenCall(Call.Details callDetails) {
        try {
            lastCallerNumber = callDetails.getHandle().getSchemeSpecificPart();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
    }

}
