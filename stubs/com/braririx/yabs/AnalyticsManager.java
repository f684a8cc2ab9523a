// Stand-in for the analytics service, which can't be had: reads a tracker's XML settings and counts
// started activities; sends nothing.
package com.braririx.yabs;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {
    private static AnalyticsManager instance;

    private final Context context;
    int startedActivities;

    private AnalyticsManager(Context context) {
        this.context = context;
    }

    public static synchronized AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the settings of a &lt;resources&gt; file: each element's name attribute and its text.
     */
    public Tracker newTracker(int configResId) {
        final Map<String, String> config = new HashMap<String, String>();
        final XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            String name = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlResourceParser.TEXT && name != null) {
                    config.put(name, parser.getText().trim());
                    name = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad tracker settings", e);
        } finally {
            parser.close();
        }
        return new Tracker(config);
    }

    public void reportActivityStart(Activity activity) {
        startedActivities++;
    }

    public void reportActivityStop(Activity activity) {
        startedActivities--;
    }
}
