// Stand-in for the pre-AndroidX Apache Cordova Android API (the served 10.x needs AndroidX):
// only the members this app and its plugin call.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads res/xml/config.xml: the start page (&lt;content src&gt;), the preferences and the plugins
 * (&lt;feature name&gt; with its android-package param). Without the file the start page is
 * file:///android_asset/www/index.html and there are no plugins.
 */
public class ConfigXmlParser {

    private static final String TAG = "ConfigXmlParser";
    private static final String ASSET_WWW = "file:///android_asset/www/";

    private String launchUrl = ASSET_WWW + "index.html";
    private final CordovaPreferences prefs = new CordovaPreferences();
    private final List<PluginEntry> pluginEntries = new ArrayList<>();

    public String getLaunchUrl() {
        return launchUrl;
    }

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    public List<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            Log.w(TAG, "res/xml/config.xml is missing");
            return;
        }
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            String service = null;
            String pluginClass = null;
            boolean onload = false;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = xml.getName();
                    if ("content".equals(tag)) {
                        String src = xml.getAttributeValue(null, "src");
                        if (src != null) {
                            // Any src containing a colon is kept as is here, and a leading slash
                            // is not removed. Cordova keeps src unchanged only when it starts with
                            // a scheme followed by "://"; otherwise it drops a leading slash
                            // before adding the www prefix.
                            launchUrl = src.contains(":") ? src : ASSET_WWW + src;
                        }
                    } else if ("preference".equals(tag)) {
                        prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    } else if ("feature".equals(tag)) {
                        service = xml.getAttributeValue(null, "name");
                        pluginClass = null;
                        onload = false;
                    } else if ("param".equals(tag) && service != null) {
                        String name = xml.getAttributeValue(null, "name");
                        if ("android-package".equals(name)) {
                            pluginClass = xml.getAttributeValue(null, "value");
                        } else if ("onload".equals(name)) {
                            onload = "true".equals(xml.getAttributeValue(null, "value"));
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    if (service != null && pluginClass != null) {
                        pluginEntries.add(new PluginEntry(service, pluginClass, onload));
                    }
                    service = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "config.xml not read", e);
        } finally {
            xml.close();
        }
    }
}
