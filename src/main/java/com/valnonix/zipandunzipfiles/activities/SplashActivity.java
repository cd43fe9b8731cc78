/*
 * Shows a splash screen with a version label while an interstitial ad loads and a 15-second
 * countdown runs, and then moves on to StorageFilesActivity. Storage permissions are checked, or
 * requested, in showAdOrProceed. In onRequestPermissionsResult, a grant shows a loaded ad or moves
 * on, and a denial closes the screen. The proceeded flag lets the move happen at most once,
 * whichever path calls it.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;

import butterknife.BindView;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.PermissionUtils;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends BaseActivity {

  /**
   * Set by setupAds and cleared by cancelAdTimer, so null means no countdown is running.
   */
  CountDownTimer adTimer;
  // Runs the ad listener's delayed step, so that step can be dropped when the splash goes away.
  final Handler handler = new Handler();
  InterstitialAd interstitialAd;
  @BindView(R.id.tvVersionCode)
  CustomTextView tvVersionCode;


  final void cancelAdTimer() {
    if (adTimer != null) {
      adTimer.cancel();
      adTimer = null;
    }
  }


  /**
   * With no required permissions, it moves on at once. With every permission granted and no move
   * yet, showAd true shows the ad only if it has loaded and otherwise does nothing, while false
   * moves on. Missing permissions lead to a request instead.
   */
  final void showAdOrProceed(boolean showAd) {
    if (permissions.length > 0) {
      if (PermissionUtils.hasPermissions(this, permissions)) {
        if (!proceeded) {
          if (showAd) {
            if (interstitialAd.isLoaded()) {
              interstitialAd.show();
            }
          }
          else {
            proceedToStorage();
          }
        }

      }
      else {
        requestStoragePermission();
      }
    }
    else {
      proceedToStorage();
    }
  }

  private void setupAds() {
    setVersionText();
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.intestial_ad_unit_id));
    interstitialAd.setAdListener(new SplashAdListener(this));
    loadAd();

    // 15000 ms in steps of 1000 ms gives up to 15 ticks.
    adTimer = new SplashCountdownTimer(this, 15000, 1000).start();
  }

  private void loadAd() {
    AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
    interstitialAd.loadAd(adRequest);
  }

  /**
   * Once true, proceedToStorage does nothing and showAdOrProceed neither shows the ad nor moves
   * on.
   */
  boolean proceeded = false;

  final void proceedToStorage() {
    if (!proceeded) {
      proceeded = true;
      startActivityAnimated(new Intent(SplashActivity.this, StorageFilesActivity.class), true);
    }
  }

  private void setVersionText() {
    // The fixed text "1.0" is appended to the app_version string.
    tvVersionCode.setText(getString(R.string.app_version).concat("1.0"));
  }

  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupAds();
  }

  /**
   * Stops the countdown and the ad listener's pending step, so neither moves on from a splash
   * screen that is gone.
   */
  @Override
  protected void onDestroy() {
    cancelAdTimer();
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only replies to this activity's own request code are handled, and only the first
    // permission's result decides the outcome.
    if (requestCode == SplashActivity.this.requestCode) {
      // Check if the first requested permission has been granted
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if (interstitialAd.isLoaded()) {
          interstitialAd.show();
        }
        else {
          proceedToStorage();
        }
      }
      else {
        // A denied or empty result closes the splash screen without moving on.
        finish();
      }
    }
  }

}
