/*
 * Collects the settings for a new zip archive from a form and then starts CreateZipTask with this
 * activity. onCreate calls readExtras, which turns the incoming path lists into File lists, fills
 * in an optional suggested name and a finish flag, and then calls setupSpinners. The spinner
 * listeners and the task each receive this activity, and the string fields here hold the choices
 * they can read. A press on the compress button copies the two text fields into zipFileName and
 * encryptionPassword before the task starts.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomButton;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;

import java.io.File;
import java.util.ArrayList;

public class CompressOptionsActivity extends BaseActivity {

  ProgressDialog progressDialog;
  /**
   * Built from the path extras in readExtras, one File per path and in the same order; a list
   * stays empty when its extra is absent.
   */
  ArrayList<File> selectedFiles, selectedFolders;
  /**
   * The defaults "Normal" and "AES 128" match the spinner selections made in
   * setupSpinners (index 1 and index 0). If the lists or those indices change, change
   * these values to match.
   */
  String zipFileName, encryptionPassword, compressionLevel = "Normal", encryptionType = "AES 128";
  final String TAG                  = CompressOptionsActivity.class.getName();
  /**
   * Stays true unless the intent carries should_finish, whose value then replaces it.
   */
  boolean      shouldFinish         = true;
  @BindView(R.id.iBtnBackNavigationZipOptions)
  ImageButton     iBtnBackNavigationZipOptions;
  @BindView(R.id.edtNewZipFileName)
  CustomEditText  edtNewZipFileName;
  @BindView(R.id.edtEncryptionPwd)
  CustomEditText  edtEncryptionPwd;
  @BindView(R.id.btnCompressNewZip)
  CustomButton    btnCompressNewZip;
  @BindView(R.id.spinnerCompressionLevel)
  Spinner         spinnerCompressionLevel;
  @BindView(R.id.spinnerEncryptionType)
  Spinner         spinnerEncryptionType;
  private ArrayList<String> selectedFilePaths;
  private ArrayList<String> selectedFolderPaths;

  /**
   * Each spinner gets its adapter and listener before setSelection picks its default, so the
   * listener is already attached when the default is chosen.
   */
  private void setupSpinners() {
    ArrayList<String> mNumbers = new ArrayList<String>();
    mNumbers.add("No Compression");
    mNumbers.add("Normal");
    mNumbers.add("Fast");
    mNumbers.add("Fastest");
    mNumbers.add("Maximum");
    mNumbers.add("Ultra");
    FontArrayAdapter2 adapter =
        new FontArrayAdapter2(this, getApplicationContext(), R.layout.item_spinner_text, mNumbers);
    // assign adapter to the Spinner
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerCompressionLevel.setAdapter(adapter);
    spinnerCompressionLevel.setOnItemSelectedListener(new CompressFirstOptionListener(this));
    // The order of mNumbers fixes the indices, so index 1 here is "Normal"; reordering the list
    // changes which level starts selected.
    spinnerCompressionLevel.setSelection(1);


    ArrayList<String> mTypes = new ArrayList<String>();
    mTypes.add("AES 128");
    mTypes.add("AES 192");
    mTypes.add("AES 256");
    FontArrayAdapter2 adapter2 =
        new FontArrayAdapter2(this, getApplicationContext(), R.layout.item_spinner_text, mTypes);
    // assign adapter to the Spinner
    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerEncryptionType.setAdapter(adapter2);
    spinnerEncryptionType.setOnItemSelectedListener(new CompressSecondOptionListener(this));
    // Index 0 of mTypes is "AES 128", the first of the three key sizes offered.
    spinnerEncryptionType.setSelection(0);
  }

  /**
   * Reads the intent extras. The lists start out empty, so a missing extra leaves an empty list
   * rather than null. This writes to edtNewZipFileName, so the views must already be bound. It
   * calls setupSpinners last.
   */
  public void readExtras() {
    selectedFiles = new ArrayList<>();
    selectedFolders = new ArrayList<>();
    selectedFilePaths = new ArrayList<>();
    selectedFolderPaths = new ArrayList<>();
    if (getIntent().hasExtra("selected_files_path")) {
      selectedFilePaths = getIntent().getStringArrayListExtra("selected_files_path");

      for (String str : selectedFilePaths) {
        File file = new File(str);
        selectedFiles.add(file);
      }
    }
    if (getIntent().hasExtra("should_finish")) {
      shouldFinish = getIntent().getBooleanExtra("should_finish", true);
    }

    if (getIntent().hasExtra("zip_name")) {
      edtNewZipFileName.setText(getIntent().getStringExtra("zip_name"));
      // Puts the cursor after the last character of the suggested name. For example, a 7-character
      // name leaves the cursor at position 7, ready for appending.
      edtNewZipFileName.setSelection(edtNewZipFileName.getText().length());
    }

    if (getIntent().hasExtra("selected_folders_path")) {
      selectedFolderPaths = getIntent().getStringArrayListExtra("selected_folders_path");
      for (String str : selectedFolderPaths) {
        File file = new File(str);
        selectedFolders.add(file);
      }
    }


    setupSpinners();
  }

  /**
   * Overrides the base activity's hook with this screen's layout.
   */
  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_compress_options;
  }

  @OnClick({R.id.btnCompressNewZip, R.id.iBtnBackNavigationZipOptions})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnCompressNewZip:
        zipFileName = edtNewZipFileName.getText().toString();
        encryptionPassword = edtEncryptionPwd.getText().toString();
        // A name that is empty or only spaces, such as "   ", trims to "" and shows the toast
        // instead. Any other name starts the task, and zipFileName keeps its spaces untrimmed.
        if (!(zipFileName.trim().equalsIgnoreCase("") || zipFileName.length() == 0)) {
          // Both fields are assigned above before execute, so the task created here sees the
          // current name and password.
          new CreateZipTask(this).execute();
        }
        else Toast.makeText(getApplicationContext(), R.string.alert_enter_file_name, Toast.LENGTH_SHORT).show();
        break;
      case R.id.iBtnBackNavigationZipOptions:
        onBackPressed();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come after super.onCreate, because readExtras uses the bound view
    // fields.
    readExtras();
  }
}
