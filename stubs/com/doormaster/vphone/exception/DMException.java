// Stand-in for DoorMaster's DMException (com.doormaster.vphone): an error of the video-intercom SDK.
package com.doormaster.vphone.exception;

public class DMException extends Exception {
    public DMException(String message) {
        super(message);
    }
}
