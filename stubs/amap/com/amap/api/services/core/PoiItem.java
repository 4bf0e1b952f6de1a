// Stands in for AMap's PoiItem (com.amap.api.services.core): one place found by a POI search.
package com.amap.api.services.core;

/**
 * Takes the place names when built and has no id, unlike AMap's PoiItem(id, point, title,
 * snippet).
 */
public class PoiItem {
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet, String provinceName, String cityName, String adName) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }
}
