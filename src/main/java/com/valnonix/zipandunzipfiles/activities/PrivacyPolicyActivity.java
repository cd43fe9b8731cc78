/*
 * Shows the first file listed in the app's privacy_policy asset folder in a WebView, zoomed out to
 * fit the screen width. A back button leaves the screen.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnonix.zipandunzipfiles.R;

import java.io.IOException;

public class PrivacyPolicyActivity extends BaseActivity {
  @BindView(R.id.iBtnBackNavigationPrivacyPolicy)
  ImageButton iBtnBackNavigationPrivacyPolicy;

  WebView webView;

  String assetFolder = "privacy_policy", pathSeparator = "/";

  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_privacy_policy;
  }

  @OnClick(R.id.iBtnBackNavigationPrivacyPolicy)
  public void onClick() {
    onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    webView = (WebView) findViewById(R.id.wbPrivacy);
    webView.clearCache(true);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setBuiltInZoomControls(true);
    // Scale 1 with overview mode and a wide viewport starts the page fitted to the screen width;
    // built-in zoom controls let the user enlarge it.
    webView.setInitialScale(1);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);

    //Load the first file of the privacy policy folder in assets
    try {
      String[] allAssetsFile = getAssets().list(assetFolder);
      if(!TextUtils.isEmpty(allAssetsFile[0]))
        webView.loadUrl("file://" + "/android_asset" + pathSeparator + assetFolder + pathSeparator + allAssetsFile[0]);
    } catch (IOException e) {
      // If listing the folder fails, the WebView is left with nothing loaded.
      e.printStackTrace();
    }

  }
}
