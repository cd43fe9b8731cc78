/*
 * Keeps a shared, static list of which of the app's screens are started, and sets
 * BaseApplication.enabled from it one second after the last change. Each subclass supplies a
 * layout id, which onCreate inflates and binds with ButterKnife; onDestroy then releases that
 * binding. onStart and onStop add and remove the activity's class name, and each change re-arms
 * one delayed check on the shared handler. The class also offers helpers to start another activity
 * (with a scene transition or custom animations), to request storage write permission, and to hide
 * or toggle the soft keyboard.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnonix.zipandunzipfiles.application.BaseApplication;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds class names, not instances, so two started instances of one class add two equal
     * entries, and each onStop removes just one of them.
     */
    public static ArrayList<String> runningActivities = new ArrayList<>();
    /**
     * Shared by every activity so that one delayed backgroundCheckTask can be cancelled and
     * reposted from any of them.
     */
    public static Handler           handler           = new Handler();
    String[] permissions = new String[] {
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Passed with the permission request; a subclass that handles the result must match this
     * value.
     */
    int requestCode = 1210;
    Unbinder unbinder;
    public Context context;
    // Sets BaseApplication.enabled once no activity is running, clears it otherwise.
    public Runnable backgroundCheckTask = new Runnable() {
        @Override
        public void run() {
            // Example: going from screen A to screen B adds B before removing A, so the list goes
            // [A], [A,B], [B], and the check sees a non-empty list. After the last onStop it sees
            // [] and sets enabled to true.
            if (BaseActivity.runningActivities.size() == 0) {
                BaseApplication.enabled = true;
            } else if (BaseApplication.enabled) {
                BaseApplication.enabled = false;
            }
        }
    };

    /**
     * Each removal or addition cancels the pending check and reposts it, so quick changes within
     * one second lead to a single check on the final state.
     */
    private void unregisterRunningActivity() {
        runningActivities.remove(getClass().getName());
        handler.removeCallbacks(backgroundCheckTask);
        handler.postDelayed(backgroundCheckTask, 1000);
    }

    private void registerRunningActivity() {
        runningActivities.add(getClass().getName());
        handler.removeCallbacks(backgroundCheckTask);
        handler.postDelayed(backgroundCheckTask, 1000);
    }

    protected abstract Integer getLayoutResId();

    /**
     * Does nothing when the context or view is null, and logs any failure instead of throwing it.
     */
    public void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                Log.e("KeyBoardUtil", e.toString());
            }
        }
    }

    /**
     * Passes a null view and animation=false, so this always takes the plain startActivity path
     * with no animation override.
     */
    public void startActivityAnimated(Intent intent, boolean finishCurrent) {
        startActivityWithTransition(intent, null, "", false, finishCurrent, 0, 0);
    }

    /**
     * Uses a shared-element scene transition only when a starting view is given and the API level
     * is at least Lollipop; otherwise it starts normally and applies inAnimation/outAnimation if
     * animation is true. Any exception is printed and not rethrown.
     */
    public void startActivityWithTransition(Intent intent, View startingView, String transitionName, boolean animation, boolean finishCurrent, int inAnimation, int outAnimation) {
        try {
            if (startingView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bundle options = null;
                if (startingView != null) {
                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, startingView, transitionName);
                    options = activityOptions.toBundle();
                }
                startActivity(intent, options);
                if (finishCurrent) {
                    finish();
                }
            } else {
                startActivity(intent);
                if (animation) {
                    overridePendingTransition(inAnimation, outAnimation);
                }
                if (finishCurrent) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE and tags the request with the requestCode field.
     */
    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Unlike hideKeyboard, this has no null checks, so the context and view must be non-null.
     */
    public void toggleKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that returns null sets no content view and binds nothing, so unbinder stays
        // null.
        if (getLayoutResId() == null)
            return;
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Nothing was bound when the layout id was null.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshed on every start, so context points to this activity from its first onStart
        // onward.
        context = this;
        registerRunningActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterRunningActivity();
    }
}
