/*
 * Test helper that runs the whole app inside Robolectric and reads the screen back the way a user
 * sees it. Tests first call freshStorage or useStorage so that external storage points at a known
 * folder. startApp then goes from the manifest's launcher, through the splash and the permission
 * grant, to the storage screen. After that, follow and start open whatever the last action
 * launched, tap, click, menu and sortBy act on views, and rows reads the list as text; each action
 * ends with idle so posted work runs before the next check.
 */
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
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.valnonix.zipandunzipfiles.activities.StorageFilesActivity;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Empties one storage folder per test run and points external storage at it. The app's
     * "Zip Files" path is fixed when its class loads, and Robolectric keeps loaded classes between
     * tests, so every test uses this same folder; the app's shared state is reset with it.
     */
    public static File freshStorage() throws IOException {
        // The folder is relative to the working directory, so each run reuses the same
        // target/test-storage.
        File dir = new File("target/test-storage").getAbsoluteFile();
        if (dir.exists()) {
            try (java.util.stream.Stream<java.nio.file.Path> paths = java.nio.file.Files.walk(dir.toPath())) {
                // Reverse order deletes the deepest paths first, because File.delete cannot remove
                // a folder that still holds files. The folder itself is deleted too, and
                // useStorage makes it again.
                paths.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        useStorage(dir);
        // StorageSettings keeps static copy and reload state that would otherwise carry over from
        // the previous test.
        StorageSettings.copiedFiles = null;
        StorageSettings.isCopyPending = false;
        StorageSettings.isReloadPending = false;
        return dir;
    }

    /** Writes text into dir/name, making its folders. */
    public static File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        // A name may contain subfolders, such as Docs/a.txt, which are created first. The text is
        // written in the platform's default charset and replaces any existing file.
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), text.getBytes());
        return file;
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
        // The first activity that answers MAIN with LAUNCHER in the app's package is started, so
        // the test follows whatever the manifest declares; if there is none, get(0) throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
        // The ad fails to load; three seconds later the splash asks for storage.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        // Whatever the splash asked for is granted, and the result is handed back to it with its
        // own request code, as the system would deliver it.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_GRANTED});
        StorageFilesActivity storage = (StorageFilesActivity) follow(splash);
        waitForList(storage);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the permission prompts, so a test sees only the intents it causes
        }
        return storage;
    }

    /** Builds and shows the activity that {@code from} started last. */
    public static Activity follow(Activity from) throws Exception {
        return start(from).get();
    }

    /** As follow, but hands back the controller, so a test can pause and resume the activity. */
    public static ActivityController<? extends Activity> start(Activity from) throws Exception {
        // The intent is removed from the queue as it is read. When none is queued, next is null
        // and the following line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds; background loads finish on their own thread. */
    public static void waitUntil(BooleanSupplier done) {
        // Twenty seconds of wall-clock time; the looper's own clock is not moved here, so only
        // real background work uses up this time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper runs before each check so that results a background thread has posted
            // back are delivered first.
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep gives background threads real time between checks.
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
            // The loader turns INVISIBLE once loading is done. A null loader means the fragment's
            // view has not been added yet, and the wait goes on.
            return loader != null && loader.getVisibility() == View.INVISIBLE;
        });
    }

    /** The view with this id inside the shown file list fragment, or null before it shows. */
    public static View listView(Activity activity, int id) {
        View list = activity.findViewById(R.id.frameContainer);
        if (list == null || ((android.view.ViewGroup) list).getChildCount() == 0) {
            return null;
        }
        android.view.ViewGroup container = (android.view.ViewGroup) list;
        // The last child of the container is the fragment view added most recently, and it is
        // taken as the one being shown.
        return container.getChildAt(container.getChildCount() - 1).findViewById(id);
    }

    /** The shown file list fragment's RecyclerView, else the activity's own (zip contents). */
    public static RecyclerView list(Activity activity) {
        View list = listView(activity, R.id.rvMyFileList);
        // Screens without a file list fragment keep the RecyclerView in the activity layout
        // itself.
        return (RecyclerView) (list != null ? list : activity.findViewById(R.id.rvMyFileList));
    }

    /** The shown list's rows as "name | info", bound by the app's own adapter. */
    public static List<String> rows(Activity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        // A hidden list, or one without an adapter, reads as no rows.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return rows;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound afresh through the adapter instead of read from laid-out children,
            // so rows past the visible area are included.
            View row = row(list, i);
            rows.add(text(row, R.id.tvFileName) + " | " + text(row, R.id.tvFileSize));
        }
        return rows;
    }

    /** Clicks a view the way a finger does, then lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps, or long-presses, the shown list's row whose name is given. */
    public static void tap(Activity activity, String name, boolean longPress) {
        List<String> names = rows(activity);
        for (int i = 0; i < names.size(); i++) {
            // Matching the name plus the separator keeps tap(activity, "a", ...) from hitting a
            // row named "ab".
            if (names.get(i).startsWith(name + " | ")) {
                // The clicked view is a newly bound row: it has the adapter's listeners, but it is
                // not attached to the list.
                View row = row(list(activity), i);
                if (longPress) {
                    row.performLongClick();
                } else {
                    row.performClick();
                }
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not in " + names);
    }

    /** Clicks the item of the shown popup menu whose title is given. */
    public static void menu(String title) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // A popup menu has its own window, so every root view known to WindowManagerGlobal is
        // searched for a ListView.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            ListView items = root instanceof ViewGroup ? find((ViewGroup) root) : null;
            for (int i = 0; items != null && i < items.getChildCount(); i++) {
                TextView text = items.getChildAt(i).findViewById(R.id.title);
                if (text != null && title.contentEquals(text.getText())) {
                    // performItemClick runs the list's item listener as a touch would, passing the
                    // row's view, position and id.
                    items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Picks a sort option the way a user does: more options, "Sort by", then the option's button. */
    public static void sortBy(View moreOptions, int button) {
        click(moreOptions);
        menu("Sort by");
        // The sort dialog is the latest one shown after the menu click, and button is the id of a
        // view inside it.
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /**
     * Depth-first search that returns the first ListView found under group, or null.
     */
    private static ListView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            ListView inner = child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** A row view bound at position i, with the app's click listeners on it. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Every call creates and binds a new holder, so the returned view is detached and repeated
        // calls return different views.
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
        // createBitmap throws IllegalArgumentException when the window has zero width or height,
        // as it does before layout.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
