package com.fenberex.component_data.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * A small text cache on disk, one folder per cache name under the app's cache folder. Each entry is a
 * file named after the key's hash that holds its expiry time on the first line and the value after
 * it; an expired entry reads as absent and is removed.
 */
public class APPCache {

    private static final String DEFAULT_NAME = "APPCache";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, APPCache> INSTANCES = new HashMap<>();

    private final File dir;

    private APPCache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static APPCache getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    public static synchronized APPCache getInstance(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        String key = dir.getAbsolutePath();
        APPCache cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new APPCache(dir);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    /** Stores the value for the given number of seconds (forever when seconds is not positive). */
    public synchronized void putWithExpiry(String key, String value, int seconds) {
        long expiry = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : Long.MAX_VALUE;
        File file = fileFor(key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((expiry + "\n").getBytes(UTF8));
            out.write(value == null ? new byte[0] : value.getBytes(UTF8));
        } catch (IOException e) {
            file.delete();
        }
    }

    /** The stored value, or null when there is none or it has expired. */
    public synchronized String get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String text = new String(data, 0, read, UTF8);
            int nl = text.indexOf('\n');
            if (nl < 0) {
                file.delete();
                return null;
            }
            long expiry = Long.parseLong(text.substring(0, nl));
            if (System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
            return text.substring(nl + 1);
        } catch (IOException | NumberFormatException e) {
            file.delete();
            return null;
        }
    }

    /** Removes every entry of this cache. */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File fileFor(String key) {
        return new File(dir, hash(key));
    }

    private static String hash(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(String.valueOf(key).getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }
}
