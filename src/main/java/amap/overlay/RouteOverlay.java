/*
 * Base of the route overlays: holds the map, the start and end converted to map coordinates, and
 * every marker and polyline that subclasses add through addStartAndEndMarker, addStationMarker and
 * addPolyline. Each added object is recorded in a field or list, so removeFromMap can take them
 * all off again and zoomToSpan can fit the camera to the drawn lines. zoomToSpan therefore belongs
 * after a subclass has drawn, and a second draw should follow removeFromMap, since nothing here
 * clears earlier objects.
 */
package amap.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import amap.util.AMapUtil;

import com.amap.api.services.core.LatLonPoint;

/**
 * Draws a route on the map: a start and an end marker and the lines of the route, which
 * removeFromMap takes off again.
 */
public class RouteOverlay {

    protected final Context context;
    protected final AMap aMap;
    /**
     * Null when the start passed in is null; the drawing methods and zoomToSpan check for that.
     */
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    protected final List<Marker> stationMarkers = new ArrayList<>();
    protected final List<Polyline> allPolyLines = new ArrayList<>();
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Applies to station markers only; the start and end markers are added without a visibility
     * setting.
     */
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
    }

    /**
     * Changes the markers already added and, through the field, those added later.
     */
    public void setNodeIconVisible(boolean visible) {
        this.nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    protected void addStartAndEndMarker() {
        if (startPoint != null) {
            startMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        }
        if (endPoint != null) {
            endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        }
    }

    protected void addStationMarker(LatLng position, String title) {
        Marker marker = aMap.addMarker(new MarkerOptions().position(position).title(title)
                .visible(nodeIconVisible));
        // Only markers the map actually returned are recorded, so removeFromMap never meets a null
        // in the list.
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    protected void addPolyline(List<LatLng> points, int color) {
        // A line needs at least two points; a null or shorter list draws nothing and records
        // nothing.
        if (points == null || points.size() < 2) {
            return;
        }
        Polyline line = aMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(getRouteWidth()));
        if (line != null) {
            allPolyLines.add(line);
        }
    }

    protected float getRouteWidth() {
        return 18f;
    }

    protected int getRouteColor() {
        return Color.parseColor("#537edc");
    }

    public void removeFromMap() {
        // References are set to null after removal, so a second call does not touch these markers
        // again.
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    /** Moves the camera so that the start, the end and every drawn line are in view. */
    public void zoomToSpan() {
        // Without both ends there is no span to fit, so the camera stays where it is.
        if (startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(startPoint);
        b.include(endPoint);
        for (Polyline line : allPolyLines) {
            for (LatLng p : line.getPoints()) {
                b.include(p);
            }
        }
        // The second argument is the padding in pixels kept between the bounds and the edge of the
        // map view.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100));
    }

    /**
     * Never returns null: a null list gives an empty one, which callers test with isEmpty.
     */
    protected static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> out = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint p : points) {
                out.add(AMapUtil.convertToLatLng(p));
            }
        }
        return out;
    }
}
