/*
 * Mutable point for map marker clustering that carries a position plus integer geofence and
 * vehicle types; @Keep stops code shrinking from removing or renaming it. The no-argument
 * constructor leaves position null until setPosition runs, and both integer types default to zero.
 */
package com.zenraren.veoride.maps.models;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.clustering.ClusterItem;

@Keep
public class GeoFenceClusterItem implements ClusterItem {
    private int geoFenceType;
    private int vehicleType;
    private LatLng position;
    public GeoFenceClusterItem() {
    }
    public int getGeoFenceType() {
        return geoFenceType;
    }


    /**
     * Title, snippet and z-index are always null, so this item supplies no marker text and no
     * stacking order.
     */
    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setGeoFenceType(int geoFenceType) {
        this.geoFenceType = geoFenceType;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public GeoFenceClusterItem(LatLng position) {
        this.position = position;
    }
}
