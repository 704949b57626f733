/*
 * Picture helpers for the avatar and feedback screens: read a picked picture, save a bitmap as a
 * JPEG file, find the file path behind a Uri, and upload a picture to the image server as one
 * multipart/form-data POST over OkHttp. The upload runs on OkHttp's threads; its result is handed
 * to the ResultListener on the main thread, the body already read into memory: onResponse2 with
 * the server's response (any HTTP status), onText with the error text when no response came.
 */
package com.kf.ttjsq.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.kf.ttjsq.listener.ResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ImageUtils {

    private static final String TAG = "ImageUtils";
    private static volatile ImageUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageUtils getInstance() {
        if (instance == null) {
            synchronized (ImageUtils.class) {
                if (instance == null) {
                    instance = new ImageUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Decodes the picture behind uri; null when it can't be read.
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes bitmap to file as a JPEG (quality 100), replacing the file; nothing without a file (a
     * gallery pick, which is uploaded from its own path, comes with none).
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if (file == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The file path behind uri: the path of a file Uri, the media store's data column of a content
     * Uri, or, when the provider names no file, a copy of the content in the app's cache folder.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (path == null) {
            path = copyToCache(context, uri);
        }
        return path;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the file at filePath as the form field formField, named fileName.
     */
    public void upload(String url, String filePath, String fileName, String formField, ResultListener listener) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath));
        post(url, fileName, formField, fileBody, listener);
    }

    /**
     * Uploads bitmap, compressed as a JPEG (quality 100), as the form field formField, named fileName.
     */
    public void upload(String url, Bitmap bitmap, String fileName, String formField, ResultListener listener) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), bytes.toByteArray());
        post(url, fileName, formField, fileBody, listener);
    }

    private void post(String url, String fileName, String formField, RequestBody fileBody, final ResultListener listener) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(formField, fileName, fileBody)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e(TAG, "upload failed: " + e);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onText(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                byte[] content;
                try {
                    content = responseBody == null ? new byte[0] : responseBody.bytes();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                MediaType contentType = responseBody == null ? null : responseBody.contentType();
                final Response buffered = response.newBuilder()
                        .body(ResponseBody.create(contentType, content))
                        .build();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse2(buffered);
                    }
                });
            }
        });
    }
}
