/*
 * Builds a driving route overlay from an AMap DrivePath. addToMap walks the steps once: it
 * converts each step polyline to map coordinates, puts a station marker at its first point and
 * collects its traffic (TMC) segments. It then marks the through points and adds the start and end
 * markers through RouteOverlay. Last, it draws either one line in the route colour or one line per
 * traffic segment. setColorfulLine takes effect only if called before addToMap, because the colour
 * choice is made while drawing.
 */
package amap.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

import amap.util.AMapUtil;

/**
 * Draws a driving route: start and end markers, markers at the steps and at the through points,
 * and the route line, coloured by traffic when colourful lines are on.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    /**
     * Null is allowed; addToMap then draws only the start and end markers and the straight line
     * between them.
     */
    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPoints;
    /** The picture of the destination, as the caller passes it. */
    private final String coverUrl;
    private boolean colorfulLine;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, String coverUrl,
                               LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context, aMap, start, end);
        this.drivePath = path;
        this.coverUrl = coverUrl;
        this.throughPoints = throughPoints;
    }

    public void setColorfulLine(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void addToMap() {
        List<LatLng> line = new ArrayList<>();
        if (startPoint != null) {
            line.add(startPoint);
        }
        // Traffic segments of all steps, in step order; when this stays empty, the colourful mode
        // falls back to the single line.
        List<TMC> tmcs = new ArrayList<>();
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                List<LatLng> stepPoints = toLatLngs(step.getPolyline());
                if (!stepPoints.isEmpty()) {
                    addStationMarker(stepPoints.get(0), step.getRoad());
                }
                line.addAll(stepPoints);
                if (step.getTMCs() != null) {
                    tmcs.addAll(step.getTMCs());
                }
            }
        }
        if (endPoint != null) {
            line.add(endPoint);
        }
        if (throughPoints != null) {
            for (LatLonPoint p : throughPoints) {
                addStationMarker(AMapUtil.convertToLatLng(p), null);
            }
        }
        addStartAndEndMarker();
        // Each traffic segment becomes its own polyline, and addPolyline skips segments with fewer
        // than two points; the assembled line list is not drawn in this branch.
        if (colorfulLine && !tmcs.isEmpty()) {
            for (TMC tmc : tmcs) {
                addPolyline(toLatLngs(tmc.getPolyline()), trafficColor(tmc.getStatus()));
            }
        } else {
            addPolyline(line, getRouteColor());
        }
    }

    /**
     * Maps four traffic status texts to green, yellow, red and a dark red; any other status, null
     * included, gets the same blue that getRouteColor returns.
     */
    private static int trafficColor(String status) {
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return Color.parseColor("#537edc");
    }
}
