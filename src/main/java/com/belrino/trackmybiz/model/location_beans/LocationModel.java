/*
 * Carries one point both ways. As a request body it holds the user, token and coordinates to save,
 * or the filter to query; as an answer it is read through the getters. userIdValue and
 * authenticationToken have only setters, so they are sent but never read back here. Latitude and
 * longitude are primitive doubles, so a missing key reads as 0.0, which is a real point on the map
 * rather than an absence.
 */
package com.belrino.trackmybiz.model.location_beans;

import com.google.gson.annotations.SerializedName;

/**
 * One point of the employee's route. TrackerService sends it to RouteTracking/SaveRoute;
 * RouteTracking/GetRoute takes one as its filter (EmpID, and the date part of LocationTime when
 * set) and answers a list of them.
 */
public class LocationModel {

    @SerializedName("EmpID")
    private int empID;

    @SerializedName("UserIDValue")
    private String userIdValue;

    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("LocationTime")
    private String locationTime;

    @SerializedName("AuthenticationToken")
    private String authenticationToken;

    public int getEmpID() {
        return empID;
    }

    public void setEmpID(int empID) {
        this.empID = empID;
    }

    public void setUserIdValue(String userIdValue) {
        this.userIdValue = userIdValue;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }
}
