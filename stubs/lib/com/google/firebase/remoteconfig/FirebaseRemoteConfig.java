// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves. The config server is the values published here (publish, as the console publishes a parameter); a fetch
// brings them and activate puts them in force over the defaults the app sets (its res/xml/remote_config_defaults.xml).
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private static final Map<String, String> published = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(applicationContext());
        }
        return instance;
    }

    private static Context applicationContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            // Unlike the library, whose getInstance throws when the default FirebaseApp is not
            // initialized, this stub falls back to the current application.
            return ActivityThread.currentApplication();
        }
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        defaults.putAll(DefaultsXmlParser.getDefaultsFromXml(context, resourceId));
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    /** The config server publishes a value; the app has it after its next fetch and activate. */
    public static void publish(String key, String value) {
        synchronized (published) {
            published.put(key, value);
        }
    }

    /** The fetch brings the values the config server publishes now. */
    public Task<Void> fetch() {
        return fetch(settings.getMinimumFetchIntervalInSeconds());
    }

    /**
     * The interval is ignored and every fetch copies what is published now, whereas the library
     * serves cached values until the interval has passed.
     */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        synchronized (published) {
            fetched.clear();
            fetched.putAll(published);
        }
        return Tasks.forResult(null);
    }

    /** Puts the fetched values in force; true when they changed what is in force. */
    public synchronized Task<Boolean> activate() {
        // Here changed means the contents differ; the library reports whether newer fetched values
        // were activated, even when they equal the active ones.
        boolean changed = !activated.equals(fetched);
        activated.clear();
        activated.putAll(fetched);
        return Tasks.forResult(changed);
    }

    private String value(String key) {
        return activated.containsKey(key) ? activated.get(key) : defaults.get(key);
    }

    public synchronized String getString(String key) {
        String value = value(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    public synchronized boolean getBoolean(String key) {
        String value = value(key);
        if (value != null && TRUE_REGEX.matcher(value).matches()) return true;
        if (value != null && FALSE_REGEX.matcher(value).matches()) return false;
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public synchronized long getLong(String key) {
        String value = value(key);
        try {
            return value == null ? DEFAULT_VALUE_FOR_LONG : Long.parseLong(value.trim());
        } catch (NumberFormatException notALong) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }
}
