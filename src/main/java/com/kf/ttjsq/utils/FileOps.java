/*
 * File steps of the XAPK install: unzip an archive into a folder, then remove what was extracted.
 * While unzipping, the percentage of bytes written so far is posted on the default EventBus as a
 * String ("0".."100"), which the game list screens hand to their adapter's progress dialog.
 */
package com.kf.ttjsq.utils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileOps {

    /**
     * Deletes the directory with everything under it.
     */
    public void clearDir(String path) {
        FileDeleteUtils.delete(new File(path));
    }

    public void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Extracts every entry of zipPath under destDir. False when the archive can't be read or an
     * entry can't be written.
     */
    public boolean unzip(String zipPath, String destDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            long total = 0;
            Enumeration<? extends ZipEntry> sizes = zipFile.entries();
            while (sizes.hasMoreElements()) {
                total += Math.max(0, sizes.nextElement().getSize());
            }
            long written = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destDir, entry.getName());
                String base = new File(destDir).getCanonicalPath();
                String path = target.getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        written += count;
                        int percent = total > 0 ? (int) Math.min(100, written * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            EventBus.getDefault().post(String.valueOf(percent));
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
            if (lastPercent != 100) {
                EventBus.getDefault().post("100");
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
