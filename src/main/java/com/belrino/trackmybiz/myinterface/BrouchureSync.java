/*
 * Callback to start a brochure sync, passed a single isAuto flag.
 */
package com.belrino.trackmybiz.myinterface;

public interface BrouchureSync {

    void syncBroucher(boolean isAuto);

}
