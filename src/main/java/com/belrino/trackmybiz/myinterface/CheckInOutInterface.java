/*
 * Callback delivering a location result as latitude, longitude and address text.
 */
package com.belrino.trackmybiz.myinterface;

public interface CheckInOutInterface {

    public void getLocationResult(double lat, double lon, String address);

}
