// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library cannot load on the JVM.
// Values are kept in memory and written to one file per instance under <files dir>/mmkv.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each ID's values in a HashMap in memory and, on every change, rewrites the whole map to
 * that ID's file with Java serialization, where the library keeps a native memory-mapped store; a
 * file that cannot be read back leaves the instance empty.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final HashMap<String, Object> values;

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (instances) {
            rootDir = dir.getAbsolutePath();
            instances.clear();
        }
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", SINGLE_PROCESS_MODE);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode is ignored here, so MULTI_PROCESS_MODE shares nothing between processes, unlike the
     * library.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    @SuppressWarnings("unchecked")
    private MMKV(File file) {
        this.file = file;
        HashMap<String, Object> loaded = new HashMap<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                loaded = (HashMap<String, Object>) in.readObject();
            } catch (Exception ignored) {
            }
        }
        this.values = loaded;
    }

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return write();
    }

    private synchronized Object value(String key) {
        return values.get(key);
    }

    private synchronized boolean write() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return value == null ? removeKey(key) : put(key, value); }
    public boolean encode(String key, byte[] value) { return value == null ? removeKey(key) : put(key, value.clone()); }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    /**
     * A key stored under another type gives the default here, where the library keeps no type and
     * decodes the stored bytes.
     */
    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = value(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int defaultValue) {
        Object v = value(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long defaultValue) {
        Object v = value(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public float decodeFloat(String key) { return decodeFloat(key, 0f); }
    public float decodeFloat(String key, float defaultValue) {
        Object v = value(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public double decodeDouble(String key) { return decodeDouble(key, 0.0); }
    public double decodeDouble(String key, double defaultValue) {
        Object v = value(key);
        return v instanceof Double ? (Double) v : defaultValue;
    }

    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String defaultValue) {
        Object v = value(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        Object v = value(key);
        return v instanceof byte[] ? ((byte[]) v).clone() : null;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    public synchronized long count() {
        return values.size();
    }

    private synchronized boolean removeKey(String key) {
        values.remove(key);
        return write();
    }

    public void removeValueForKey(String key) {
        removeKey(key);
    }

    public MMKV remove(String key) {
        removeKey(key);
        return this;
    }

    public synchronized void clearAll() {
        values.clear();
        write();
    }

    public void sync() {
        write();
    }

    /**
     * Writes at once on the caller's thread, where the library syncs in the background.
     */
    public void async() {
        write();
    }

}
