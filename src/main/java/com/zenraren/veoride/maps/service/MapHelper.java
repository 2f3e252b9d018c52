/*
 * Turns geofence response data into Google Maps PolygonOptions for drawing zones. Each zone
 * builder first tries the area's own fill and line colours from its display block and falls back
 * to bundled colour resources if they are absent or unparseable. It then appends the area's fence
 * coordinates, converted in order to LatLng, as the polygon outline. The out-of-service builder
 * instead covers the globe with one polygon and cuts a hole for each area of fence type 0, so only
 * those areas show uncovered. getCenter averages a list of fence coordinates.
 */
package com.zenraren.veoride.maps.service;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;
import com.zenraren.veoride.R;
import com.zenraren.veoride.maps.models.FenceCoordinate;
import com.zenraren.veoride.maps.models.GeoFencesResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MapHelper {

    /**
     * Dash and gap lengths are in pixels, so the pattern starts with a 10 px gap, then a 20 px
     * dash, and repeats along the stroke; in this class only buildDashedRedOptions applies it.
     */
    public static final PatternItem dashPattern = new Dash(20);
    public static final PatternItem gapPattern = new Gap(10);
    public static final List strokePattern = Arrays.asList(gapPattern, dashPattern);

    // Ring covering (almost) the whole globe, used as the outer shape of the out-of-service overlay
    private static List worldBounds() {
        return new ArrayList<LatLng>() {{
            // Nine points run down the west edge, along the south, up the east and back along the
            // north, and the last repeats the first to close the ring; coordinates stay just
            // inside ±90 and ±180.
            add(new LatLng(89.99f, -179.99f));
            add(new LatLng(0, -179.99f));
            add(new LatLng(-89.99f, -179.99f));
            add(new LatLng(-89.99f, 0));
            add(new LatLng(-89.99f, 179.99f));
            add(new LatLng(0, 179.99f));
            add(new LatLng(89.99f, 179.99f));
            add(new LatLng(89.99f, 0));
            add(new LatLng(89.99f, -179.99f));
        }};
    }

    /**
     * Builds the fill-and-border polygon for one slz area; the fallback colours are the
     * slz_background and slz_border resources, and the border is 1 px wide in both branches.
     */
    public static PolygonOptions buildSlzFenceOptions(Context context, GeoFencesResponseData area) {
        final PolygonOptions options = new PolygonOptions();

        // A missing display block or colour pair throws NullPointerException, and the bundled zone
        // colours are used instead. A malformed or empty colour string throws from parseColor and
        // falls back to the same bundled colours.
        try {
            String fillColor = area.getDisplay().getColors().getAreaColor();
            String borderColor = area.getDisplay().getColors().getLineColor();
            options.fillColor(Color.parseColor(fillColor))
                    .strokeColor(Color.parseColor(borderColor))
                    .strokeWidth(1);
        } catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            options.fillColor(ContextCompat.getColor(context, R.color.slz_background))
                    .strokeColor(ContextCompat.getColor(context, R.color.slz_border))
                    .strokeWidth(1);
        }

        // addAll appends points to the single outline rather than adding separate shapes; this
        // works because buildSlzRings returns exactly one ring, and further rings would be joined
        // into that same outline.
        for (List polygon : (List<List>) buildSlzRings(area)) {
            if (polygon != null) {
                options.addAll(polygon);
            }
        }

        return options;
    }

    /**
     * Same steps as buildSlzFenceOptions, with npz_background and npz_border as the fallback
     * colours.
     */
    public static PolygonOptions buildNpzFenceOptions(Context context, GeoFencesResponseData area) {
        final PolygonOptions options = new PolygonOptions();

        try {
            String fillColor = area.getDisplay().getColors().getAreaColor();
            String borderColor = area.getDisplay().getColors().getLineColor();
            options.fillColor(Color.parseColor(fillColor))
                    .strokeColor(Color.parseColor(borderColor))
                    .strokeWidth(1);
        } catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            options.fillColor(ContextCompat.getColor(context, R.color.npz_background))
                    .strokeColor(ContextCompat.getColor(context, R.color.npz_border))
                    .strokeWidth(1);
        }

        for (List polygon : (List<List>) buildNpzRings(area)) {
            if (polygon != null) {
                options.addAll(polygon);
            }
        }

        return options;
    }

    /**
     * Same steps again with the nrz fallback colours; only the colour resources differ among the
     * three zone builders.
     */
    public static PolygonOptions buildNrzFenceOptions(Context context, GeoFencesResponseData area) {
        final PolygonOptions options = new PolygonOptions();

        try {
            String fillColor = area.getDisplay().getColors().getAreaColor();
            String borderColor = area.getDisplay().getColors().getLineColor();
            options.fillColor(Color.parseColor(fillColor))
                    .strokeColor(Color.parseColor(borderColor))
                    .strokeWidth(1);
        } catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            options.fillColor(ContextCompat.getColor(context, R.color.nrz_background))
                    .strokeColor(ContextCompat.getColor(context, R.color.nrz_border))
                    .strokeWidth(1);
        }

        for (List polygon : (List<List>) buildNrzRings(area)) {
            if (polygon != null) {
                options.addAll(polygon);
            }
        }

        return options;
    }

    /**
     * Draws one polygon over the whole world and subtracts each allowed area as a hole, so the
     * fill shows everywhere outside those areas; for example, three areas of which two have fence
     * type 0 give a globe with two holes, and an empty list leaves the globe fully covered.
     */
    public static PolygonOptions buildOutOfServiceOptions(Context context, List<GeoFencesResponseData> areas) {
        final PolygonOptions options = new PolygonOptions();
        options
                .fillColor(ContextCompat.getColor(context, R.color.out_of_service_area_fill))
                .addAll(worldBounds())
                .strokeColor(ContextCompat.getColor(context, R.color.out_of_service_area_border))
                .strokeWidth(2);

        for (List ring : (List<List>) getAllowedRings(areas)) {
            if (ring != null) {
                options.addHole(ring);
            }
        }

        return options;
    }

    /**
     * Builds an outline-only polygon: the fill is transparent, only the area's line colour is
     * read, with dashed_line_red as fallback, and the stroke is 8 px.
     */
    public static PolygonOptions buildDashedRedOptions(Context context, GeoFencesResponseData area) {
        final PolygonOptions options = new PolygonOptions();
        try {
            String borderColor = area.getDisplay().getColors().getLineColor();
            options.fillColor(Color.TRANSPARENT)
                    .strokeColor(Color.parseColor(borderColor))
                    .strokeWidth(8);
        } catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            options.fillColor(Color.TRANSPARENT)
                    .strokeColor(ContextCompat.getColor(context, R.color.dashed_line_red))
                    .strokeWidth(8);
        }

        // Set after the try so the dash pattern applies whichever colour branch ran.
        options.strokePattern(strokePattern);

        for (List polygon : (List<List>) buildDashedRings(area)) {
            if (polygon != null) {
                options.addAll(polygon);
            }
        }

        return options;
    }

    /**
     * Returns the arithmetic mean of latitudes and longitudes: for (0, 0) and (2, 4) the result is
     * (1, 2). Every element must be a FenceCoordinate or the cast throws ClassCastException, and
     * an empty list divides 0.0 by 0, giving NaN for both coordinates. xAxis holds latitude and
     * yAxis longitude.
     */
    public static LatLng getCenter(List list) {
        double yAxis = 0.0;
        double xAxis = 0.0;

        for (int i = 0; i < list.size(); i++) {
            xAxis += ((FenceCoordinate)list.get(i)).getLat();
            yAxis += ((FenceCoordinate)list.get(i)).getLng();
        }

        return new LatLng(xAxis / list.size(), yAxis / list.size());
    }

    /**
     * Converts the area's fence coordinates to LatLng in their given order and wraps them as a
     * one-element list of rings; the nrz, npz and dashed variants below do exactly the same.
     */
    private static List buildSlzRings(GeoFencesResponseData area) {
        List<List> rings = new ArrayList<>();

        // the overall zone
        List<LatLng> outterRing = new ArrayList<>();
        for (FenceCoordinate coord : area.getFenceCoordinates()) {
            outterRing.add(new LatLng(coord.getLat(), coord.getLng()));
        }
        rings.add(outterRing);

        return rings;
    }

    private static List buildNrzRings(GeoFencesResponseData area) {
        List<List> rings = new ArrayList<>();

        // outterRing
        List<LatLng> outterRing = new ArrayList<>();
        for (FenceCoordinate coord : area.getFenceCoordinates()) {
            outterRing.add(new LatLng(coord.getLat(), coord.getLng()));
        }
        rings.add(outterRing);

        return rings;
    }

    private static List buildNpzRings(GeoFencesResponseData area) {
        List<List> rings = new ArrayList<>();

        // outterRing
        List<LatLng> outterRing = new ArrayList<>();
        for (FenceCoordinate coord : area.getFenceCoordinates()) {
            outterRing.add(new LatLng(coord.getLat(), coord.getLng()));
        }
        rings.add(outterRing);

        return rings;
    }

    /**
     * Collects one ring per area whose fence type is 0, in list order, skipping every other type;
     * these rings become the holes in the out-of-service overlay.
     */
    private static List getAllowedRings(List<GeoFencesResponseData> areas) {
        List<List<LatLng>> rings = new ArrayList<>();
        for (GeoFencesResponseData area : areas) {
            if (area.getFenceType() == 0) {
                List<LatLng> innerRing = new ArrayList<>();
                for (FenceCoordinate coord : area.getFenceCoordinates()) {
                    innerRing.add(new LatLng(coord.getLat(), coord.getLng()));
                }
                rings.add(innerRing);
            }
        }

        return rings;
    }

    private static List buildDashedRings(GeoFencesResponseData area) {
        List<List> rings = new ArrayList<>();

        // outterRing
        List<LatLng> outterRing = new ArrayList<>();
        for (FenceCoordinate coord : area.getFenceCoordinates()) {
            outterRing.add(new LatLng(coord.getLat(), coord.getLng()));
        }
        rings.add(outterRing);

        return rings;
    }
}
