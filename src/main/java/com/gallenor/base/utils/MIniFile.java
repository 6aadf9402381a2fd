package com.gallenor.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An ini-style configuration file (the .cfg/.ini files in assets): "[section]" lines open a
 * section, "key=value" lines fill it. Blank lines and lines starting with ';', '#' or "//" are
 * skipped; keys, values and section names are trimmed. Values are read by section and key, with
 * a default for what the file lacks.
 */
public class MIniFile {
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    public MIniFile() {
    }

    /** Loads the asset fileName. */
    public MIniFile(Context context, String fileName) {
        load(readFile(context, fileName));
    }

    /** The text of the asset fileName, or "" if it cannot be read. */
    public String readFile(Context context, String fileName) {
        if (context == null || fileName == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    /** Loads fileName from the app's files directory (a downloaded copy of a config). */
    public boolean loadFromFiles(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        try (InputStream in = new FileInputStream(file)) {
            load(readAll(in));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        return text;
    }

    /** Parses ini text; what it holds is added to (and overrides) what was loaded before. */
    public void load(String text) {
        if (text == null) {
            return;
        }
        Map<String, String> current = null;
        for (String raw : text.split("\r\n|\r|\n")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#") || line.startsWith("//")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1).trim();
                current = sections.get(name);
                if (current == null) {
                    current = new LinkedHashMap<>();
                    sections.put(name, current);
                }
                continue;
            }
            int eq = line.indexOf('=');
            if (current == null || eq <= 0) {
                continue;
            }
            current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
    }

    public boolean hasSection(String section) {
        return sections.containsKey(section);
    }

    public List<String> getSections() {
        return new ArrayList<>(sections.keySet());
    }

    public List<String> getKeys(String section) {
        Map<String, String> keys = sections.get(section);
        return keys == null ? new ArrayList<String>() : new ArrayList<>(keys.keySet());
    }

    public String readString(String section, String key, String defValue) {
        Map<String, String> keys = sections.get(section);
        if (keys == null) {
            return defValue;
        }
        String value = keys.get(key);
        return value == null ? defValue : value;
    }

    /** The value as an int; defValue when it is missing or not a number. */
    public int readInt(String section, String key, int defValue) {
        String value = readString(section, key, null);
        if (value == null || value.isEmpty()) {
            return defValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public String getString(String section, String key, String defValue) {
        return readString(section, key, defValue);
    }

    public int getInt(String section, String key, int defValue) {
        return readInt(section, key, defValue);
    }
}
