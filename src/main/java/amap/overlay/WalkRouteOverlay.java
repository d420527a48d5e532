/*
 * Builds a walking route overlay from an AMap WalkPath in one pass. Each step polyline is
 * converted, marked at its first point with the road name, and appended to a single line that
 * begins at the start and ends at the end point. The markers and that line are then added through
 * RouteOverlay, which records them for removeFromMap.
 */
package amap.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

import amap.util.AMapUtil;

/**
 * Draws a walking route: start and end markers, one line through every step and a marker at the
 * start of each step.
 */
public class WalkRouteOverlay extends RouteOverlay {

    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.walkPath = path;
    }

    public void addToMap() {
        List<LatLng> line = new ArrayList<>();
        if (startPoint != null) {
            line.add(startPoint);
        }
        // A null path or step list leaves only start and end, joined by a straight line when both
        // exist.
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) {
                List<LatLng> stepPoints = toLatLngs(step.getPolyline());
                if (!stepPoints.isEmpty()) {
                    addStationMarker(stepPoints.get(0), step.getRoad());
                }
                line.addAll(stepPoints);
            }
        }
        if (endPoint != null) {
            line.add(endPoint);
        }
        addStartAndEndMarker();
        addPolyline(line, getRouteColor());
    }
}
