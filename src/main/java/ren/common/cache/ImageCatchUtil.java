/*
 * Measures and clears the app's cache folders. getCacheSize walks cacheDirs with sizeOf and
 * formats the total. clearImageAllCache empties Glide's caches and then each folder through
 * deleteContents. Both read KApp.ctx, so it must be set before either is called.
 */
package ren.common.cache;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

import ren.app.KApp;

/**
 * 图片缓存: the size of the app's cached images (Glide's disk cache and the rest of the app's cache
 * directories) and clearing them.
 */
public class ImageCatchUtil {

    private static ImageCatchUtil instance;

    public static synchronized ImageCatchUtil getInstance() {
        if (instance == null) {
            instance = new ImageCatchUtil();
        }
        return instance;
    }

    /**
     * Total size of the cache, e.g. "0B", "12.50KB", "3.20MB".
     */
    public String getCacheSize() {
        long size = 0;
        // Walks every file on the calling thread, so a large cache takes a while.
        for (File dir : cacheDirs(KApp.ctx)) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    /**
     * Call on the main thread. Clears Glide's memory cache at once, then on a worker thread Glide's
     * disk cache and the cache directories' contents; sends an empty message to handler when done.
     */
    public void clearImageAllCache(final Handler handler) {
        final Context ctx = KApp.ctx;
        // Glide needs clearMemory on the main thread and clearDiskCache off it, hence the split
        // between this line and the worker thread.
        Glide.get(ctx).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ctx).clearDiskCache();
                for (File dir : cacheDirs(ctx)) {
                    // Only contents are removed; the folders themselves stay so the app can keep
                    // writing to them.
                    deleteContents(dir);
                }
                // Sent after all deletes, with what 0, and handled on the handler's own thread;
                // failed deletes are not reported.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * The app's cache dir, which holds Glide's disk cache (its default place), and the external
     * cache dir when there is one.
     */
    private File[] cacheDirs(Context ctx) {
        File external = ctx.getExternalCacheDir();
        return external == null ? new File[]{ctx.getCacheDir()} : new File[]{ctx.getCacheDir(), external};
    }

    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null for a folder that can't be read, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder is emptied first because File.delete fails on a folder that still holds
            // files.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Steps of 1024 with two decimals: 500 gives "500B", 12800 gives "12.50KB", 1048576 gives
     * "1.00MB"; Locale.US keeps the decimal point a dot.
     */
    private String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }
}
