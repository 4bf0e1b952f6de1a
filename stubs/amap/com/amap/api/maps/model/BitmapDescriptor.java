// Stands in for AMap's BitmapDescriptor (com.amap.api.maps.model): a marker icon, which the map here
// does not draw.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
}
