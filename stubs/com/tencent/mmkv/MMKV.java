// Stand-in for MMKV (com.tencent:mmkv, com.tencent.mmkv.MMKV): the served AAR needs its native
// library libmmkv.so, which cannot load on a JVM. Only the members the app calls. Each store is one
// file named after its id under <files dir>/mmkv, written again on every change, so an instance
// opened later reads what an earlier one wrote. An instance follows a later initialize() to its new
// root (a Robolectric test is a new process with its own files dir; singletons keep their instance).
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class MMKV {
    private static String rootDir;

    private final String id;
    private File file;
    private HashMap<String, Object> values;

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID);
    }

    private MMKV(String id) {
        this.id = id;
        load();
    }

    /** Reads the store under the current root, unless this instance is already open there. */
    @SuppressWarnings("unchecked")
    private synchronized void load() {
        File current = new File(rootDir, id);
        if (current.equals(file)) {
            return;
        }
        file = current;
        HashMap<String, Object> read = new HashMap<>();
        if (file.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                read = (HashMap<String, Object>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                // An unreadable file is dropped, as MMKV drops a store that fails its check.
            }
        }
        values = read;
    }

    public synchronized String getString(String key, String defValue) {
        load();
        Object v = values.get(key);
        return v instanceof String ? (String) v : defValue;
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        load();
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    public synchronized int getInt(String key, int defValue) {
        load();
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defValue;
    }

    public synchronized long getLong(String key, long defValue) {
        load();
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defValue;
    }

    public synchronized float getFloat(String key, float defValue) {
        load();
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defValue;
    }

    /** A null value removes the key, as in MMKV. */
    public boolean putString(String key, String value) {
        return put(key, value);
    }

    public boolean putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public synchronized boolean containsKey(String key) {
        load();
        return values.containsKey(key);
    }

    public boolean putInt(String key, int value) {
        return put(key, value);
    }

    public boolean putLong(String key, long value) {
        return put(key, value);
    }

    public synchronized void clearAll() {
        load();
        values.clear();
        write();
    }

    private synchronized boolean put(String key, Object value) {
        load();
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return write();
    }

    private boolean write() {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
