package com.valnonix.zipandunzipfiles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valnonix.zipandunzipfiles.activities.StorageFilesActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as Android and a user would: starts the launcher activity from the manifest,
 * answers the storage prompt, lets the main looper and the background loads run.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Points external storage at dir; call before the app's classes read it. */
    public static void useStorage(File dir) {
        dir.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
    }

    /** Starts the manifest's MAIN/LAUNCHER activity and follows the app to the storage screen. */
    public static StorageFilesActivity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
        // The ad fails to load; three seconds later the splash asks for storage.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_GRANTED});
        StorageFilesActivity storage = (StorageFilesActivity) follow(splash);
        waitForList(storage);
        return storage;
    }

    /** Builds and shows the activity that {@code from} started last. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds; background loads finish on their own thread. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the shown file list fragment to finish loading. */
    public static void waitForList(Activity activity) {
        waitUntil(() -> {
            View loader = listView(activity, R.id.progressBar);
            return loader != null && loader.getVisibility() == View.INVISIBLE;
        });
    }

    private static View listView(Activity activity, int id) {
        View list = activity.findViewById(R.id.frameContainer);
        if (list == null || ((android.view.ViewGroup) list).getChildCount() == 0) {
            return null;
        }
        android.view.ViewGroup container = (android.view.ViewGroup) list;
        return container.getChildAt(container.getChildCount() - 1).findViewById(id);
    }

    /** The shown list's rows as "name | info", bound by the app's own adapter. */
    public static List<String> rows(Activity activity) {
        RecyclerView list = (RecyclerView) listView(activity, R.id.rvMyFileList);
        List<String> rows = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return rows;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(text(row(list, i), R.id.tvFileName) + " | " + text(row(list, i), R.id.tvFileSize));
        }
        return rows;
    }

    /** A row view bound at position i, with the app's click listeners on it. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File png) throws IOException {
        idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
