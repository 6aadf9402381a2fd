package com.gallenor.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's key-value store over one SharedPreferences file. QlgApp calls init(app) once at
 * start; every module reads and writes through getInstance(). Lists are kept as JSON arrays.
 */
public class QLSpUtils {
    public static final String SP_NAME = "qlg_sp";

    private static final QLSpUtils INSTANCE = new QLSpUtils();
    private final Gson gson = new Gson();
    private SharedPreferences sp;

    public static QLSpUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences sp() {
        if (sp == null) {
            throw new IllegalStateException("QLSpUtils.init(context) has not been called");
        }
        return sp;
    }

    /** Stores value under its own type: String, Boolean, Integer, Long, Float, a Set of Strings; null removes the key. */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    /** The stored value whatever its type, or null. */
    public Object getValue(String key) {
        Map<String, ?> all = sp().getAll();
        return all.get(key);
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void clear() {
        sp().edit().clear().apply();
    }

    /** Stores the list as a JSON array under key. */
    public void putStringList(List<String> list, String key) {
        putList(key, list);
    }

    public void putList(String key, List<?> list) {
        sp().edit().putString(key, gson.toJson(list == null ? new ArrayList<>() : list)).apply();
    }

    /** The list stored under key; a new empty list when there is none. The list may be changed. */
    public List<String> getStringList(String key) {
        return getList(key, String.class);
    }

    public List<String> getList(String key) {
        return getList(key, String.class);
    }

    public <T> List<T> getList(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = sp().getString(key, null);
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonArray()) {
                JsonArray array = root.getAsJsonArray();
                for (JsonElement element : array) {
                    list.add(gson.fromJson(element, cls));
                }
            }
        } catch (RuntimeException e) {
            // a value that is not a JSON array reads as an empty list
        }
        return list;
    }
}
