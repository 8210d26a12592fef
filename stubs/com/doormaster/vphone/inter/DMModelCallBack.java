// Stand-in for DoorMaster's DMModelCallBack (com.doormaster.vphone): callback types of the video-intercom SDK.
package com.doormaster.vphone.inter;

import com.doormaster.vphone.exception.DMException;

public interface DMModelCallBack {
    /** result 0 = success. */
    interface DMCallback {
        void setResult(int result, DMException e);
    }

    interface DMCallStateListener {
        void callState(int state, String message);
    }
}
