// Stands in for AMap's CameraUpdate (com.amap.api.maps): a camera move, which the map here does not draw.
package com.amap.api.maps;

public final class CameraUpdate {
}
