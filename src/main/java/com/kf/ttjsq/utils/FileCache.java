/*
 * Stores small values as files, one file per key inside a cache directory, and reads them back.
 * Instances are shared per absolute directory path through a static map. Numbers, booleans and
 * JSON are written as text through putString and parsed back by the typed getters. Serializable
 * objects become bytes through putBytes and getBytes. Every type maps a key to the same file, so a
 * key written by one put can be read by any get; for example, putInt("n", 5) then getString("n")
 * gives "5". I/O errors are printed and swallowed, so callers see null or their default value.
 */
package com.kf.ttjsq.utils;

import android.content.Context;
import android.text.TextUtils;

import com.kf.ttjsq.TtjsqApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @descprtion 基于BufferedWriter、 BufferedReader、RandomAccessFile、
 *             ObjectOutputStream\ObjectInputStream实现的缓存小工具，每个 key 对应缓存目录下的一个文件。
 */
@SuppressWarnings("unused")
public class FileCache {

    public final static String DIR_NAME = "appCache"; // 缓存文件目录
    /**
     * Keyed by absolute path so that two File objects naming the same directory share one
     * instance.
     */
    private static Map<String, FileCache> cacheMap = new HashMap<>();
    private File cacheDir;

    private FileCache(File file) {
        this.cacheDir = file;
        // mkdirs also creates any missing parent directories.
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }

    /**
     * TtjsqApplication.getInstance().getCacheDir() + 默认缓存目录名称 的 FileCache 实例工具。
     *
     * @return
     */
    public static FileCache getDefault() {
        // Needs TtjsqApplication.getInstance() to be available, since the directory sits under its
        // cache dir.
        return getInstance(new File(TtjsqApplication.getInstance().getCacheDir(), DIR_NAME));
    }

    /**
     * path 目录 + 自定义目录名称
     *
     * @param cacheName
     * @return
     */
    public static FileCache getWithPath(String path, String cacheName) {
        return getInstance(new File(path, cacheName));
    }

    /**
     * Context.getCacheDir() + 自定义目录名称
     *
     * @param context
     * @param cacheName
     * @return
     */
    public static FileCache getInContext(Context context, String cacheName) {
        return getInstance(new File(context.getCacheDir(), cacheName));
    }

    /**
     * 以 cacheDir 为缓存目录的 FileCache 工具，同一绝对路径复用同一实例。
     *
     * @param cacheDir 缓存目录，不存在则创建
     * @return
     */
    public static FileCache getInstance(File cacheDir) {
        // Looks up by absolute path. On a miss it creates the instance, which also creates the
        // directory, and stores it in the map.
        FileCache fileCache = cacheMap.get(cacheDir.getAbsolutePath());
        if (fileCache == null) {
            fileCache = new FileCache(cacheDir);
            cacheMap.put(cacheDir.getAbsolutePath(), fileCache);
        }
        return fileCache;
    }

    /**************************************************** put *******************************************************/
    /**
     * 存int型
     */
    public void putInt(String key, int value) {
        // Stored as decimal text, for example 42 becomes "42", which getInt parses back.
        putString(key, "" + value);
    }

    /**
     * 存float型
     */
    public void putFloat(String key, float value) {
        // Written in Java's float-to-string form, for example 1.5f as "1.5", which getFloat parses
        // back.
        putString(key, "" + value);
    }

    /**
     * 存 double 型
     *
     * @param key
     * @param value
     */
    public void putDouble(String key, double value) {
        putString(key, "" + value);
    }

    /**
     * 存boolean型数据
     *
     * @param key
     * @param value
     */
    public void putBoolean(String key, boolean value) {
        // Written as "true" or "false".
        putString(key, "" + value);
    }

    /**
     * 存Long型数据
     *
     * @param key
     * @param value
     */
    public void putLong(String key, long value) {
        putString(key, "" + value);
    }

    /**
     * 存String型[key长度依赖系统]
     *
     * @param value 为空则存空字符串
     */
    public void putString(String key, String value) {
        // An empty or null key is ignored. A null value is stored as an empty file, which
        // getString returns as "" and the typed getters treat as missing.
        if (TextUtils.isEmpty(key))
            return;
        if (value == null)
            value = "";
        File file = getFile(key);
        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter truncates any existing file, so each put replaces the whole previous
            // value; 1024 is the buffer size in chars.
            bufferedWriter = new BufferedWriter(new FileWriter(file), 1024);
            bufferedWriter.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    // Flush and close run in finally, so the writer is closed on every path and
                    // any buffered text is written out.
                    bufferedWriter.flush();
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return;
    }

    /**
     * 存byte[]型[key长度依赖系统],流读写
     *
     * @param key
     * @param bytes
     */
    public void putBytes(String key, byte[] bytes) {
        // A null or zero-length array writes nothing, so an existing file for the key keeps its
        // old contents.
        if (bytes == null || bytes.length == 0 || TextUtils.isEmpty(key))
            return;
        File file = getFile(key);
        FileOutputStream fileOutputStream = null;
        try {
            // Opening without append replaces the file's previous bytes.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {

                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return;
    }

    /**
     * 存 JSONArray
     *
     * @param cacheKey
     * @param jsonArray
     */
    public void putJsonArray(String cacheKey, JSONArray jsonArray) {
        // A null array writes nothing; otherwise its compact JSON text is stored.
        if (jsonArray == null)
            return;
        putString(cacheKey, jsonArray.toString());
    }

    /**
     * 存 JSONObject
     *
     * @param cacheKey
     * @param object
     */
    public void putJsonObject(String cacheKey, JSONObject object) {
        if (object == null)
            return;
        putString(cacheKey, object.toString());
    }

    /**
     * 存Object[key长度依赖系统]
     *
     * @param key
     * @param object 对象需序列化
     */
    public void putObject(String key, Serializable object) {
        if (TextUtils.isEmpty(key) || object == null)
            return;
        ObjectOutputStream oos = null;
        try {
            // The object is serialized into memory first, so the file is written in one putBytes
            // call. A serialization failure is printed and nothing is stored.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // 将对象转换成byte数组存入文件
            putBytes(key, baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (IOException e) {
            }
        }
        return;
    }


    /**************************************************** get *******************************************************/
    /**
     * 获取 int 数据
     *
     * @param defValue 默认返回值
     * @return
     */
    public int getInt(String key, int defValue) {
        String value = getString(key);
        // A missing file (null) or an empty one ("") gives defValue without parsing. Text that
        // does not parse, for example "1.5" read as an int, also gives defValue.
        if (!TextUtils.isEmpty(value)) {
            try {

                return Integer.parseInt(value);
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    /**
     * 获取 float 数据
     *
     * @param defValue 默认返回值
     * @return
     */
    public float getFloat(String key, float defValue) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            try {

                return Float.parseFloat(value);
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    /**
     * 获取 Double 型数据
     *
     * @param key
     * @param defValue 默认值
     * @return
     */
    public Double getDouble(String key, double defValue) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            try {

                // Returns a boxed Double; on a parse failure the empty catch falls through to
                // defValue.
                return Double.parseDouble(value);
            } catch (Exception e) {
            }
        }
        return defValue;
    }

    /**
     * 获取 Long 型数据
     *
     * @param defValue 默认值
     * @return
     */
    public long getLong(String key, long defValue) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            try {

                return Long.parseLong(value);
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    /**
     * 获取 boolean 型数据
     *
     * @param defValue 默认值
     * @return
     */
    public boolean getBoolean(String key, boolean defValue) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            try {

                // parseBoolean never throws: any text other than "true", in any letter case,
                // yields false rather than defValue.
                return Boolean.parseBoolean(value);
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    /**
     * 获取 String 型数据
     *
     * @return
     */
    public String getString(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        File file = getFile(key);
        // A missing file gives null, while an existing empty file gives "".
        if (!file.exists())
            return null;
        BufferedReader bufferedReader = null;
        String data = "";
        try {
            bufferedReader = new BufferedReader(new FileReader(file));

            String eachLineStr;
            // Lines are joined with no separator, so stored text "a\nb" reads back as "ab".
            while ((eachLineStr = bufferedReader.readLine()) != null) {
                data += eachLineStr;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * 获取存的 Object 对象
     *
     * @param key
     * @return
     */
    public Object getObject(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        Object value = null;
        // getBytes gives null for a missing or empty file, which becomes null here as well.
        byte[] bytes = getBytes(key);
        if (bytes != null) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                // 将byte[]转换为InputStream
                bais = new ByteArrayInputStream(bytes);
                ois = new ObjectInputStream(bais);
                // 将InputStream转换为Object
                value = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (bais != null) {
                    try {
                        bais.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            return null;
        }

        return value;
    }

    /**
     * 获取存的 byte[] 对象
     *
     * @param key
     * @return
     */
    public byte[] getBytes(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        File file = getFile(key);
        if (!file.exists())
            return null;
        RandomAccessFile accessFile = null;
        byte[] data = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            // A zero-length file leaves data null, so callers see an empty file and a missing file
            // alike. The array is sized from the file length cast to int.
            if (accessFile.length() != 0) {
                data = new byte[(int) accessFile.length()];
                accessFile.read(data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * 获取 JSONArray 对象
     *
     * @param key
     * @return
     */
    public JSONArray getJsonArray(String key) {
        String value = getString(key);
        JSONArray value2 = null;
        try {
            // A parse error is printed and gives null; a key with no stored file passes null here
            // and also ends in the catch.
            value2 = new JSONArray(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value2;
    }

    /**
     * 获取 JSONObject 对象
     *
     * @param key
     * @return
     */
    public JSONObject getJsonObject(String key) {
        String value = getString(key);
        JSONObject value2 = null;
        try {
            value2 = new JSONObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value2;
    }

    /**
     * 根据 key 得到缓存目录下对应的文件
     *
     * @param key
     * @return
     */
    private File getFile(String key) {
        // The key is passed through CacheKeyEncoder.encode to form the file name, so every put and
        // get for one key reaches the same file under cacheDir.
        return new File(cacheDir, CacheKeyEncoder.encode(key));
    }
}
