package welderex.app;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public final class RouteInfo {
    public String distanceText;
    public float duration;
    public String durationText;
    public float distance;
    public List<Point> points;

    /** The indices of the line's characters in the recogniser's character list, in reading order. */
    public final List<Integer> wordIndex = new ArrayList<>();
    
    /**
     * label starts null. steps and warnings are final and start empty.
     */
    public String label = null;

    public float weight;

    public final ArrayList steps = new ArrayList<>();
    
    public final ArrayList warnings = new ArrayList<>();
}
