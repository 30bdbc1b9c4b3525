/*
 * Base activity for the app's screens. onCreate stores the activity as context and builds a
 * FrameRepository and a LoadingDialog, which subclasses read through public fields. Each subclass
 * sets its layout, calls setupToolbar, and calls its own initViews, initData and initListeners
 * from its onCreate. setupToolbar finds the custom toolbar's views and wires the My GIF, settings
 * and back buttons. Helpers cover the storage write permission check and swapping the fragment in
 * R.id.container with back stack handling.
 */
package alrotec.gif.maker.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import alrotec.gif.maker.R;
import alrotec.gif.maker.Utility.TextFont;
import alrotec.gif.maker.Utility.LoadingDialog;
import alrotec.gif.maker.Utility.FrameRepository;

public abstract class BaseActivity extends AppCompatActivity {
     /**
      * Set to this activity in onCreate. The toolbar click handlers and subclasses use it as the
      * Context for intents and helpers.
      */
     public Context context;
     public FrameRepository frameRepository;
     public LoadingDialog loadingDialog;

     public Toolbar toolbar;
     public ImageView backButton;
     public ImageView myGifButton;
     public ImageView settingsButton;
    public ImageView addButton;
     public TextFont toolbarTitle;

    public abstract void initListeners();

    public abstract void initData();

    public abstract void initViews();

    /**
     * Below API 23 this returns true at once, since the permission is granted at install. On API
     * 23 and up, a missing permission starts a request with code 3 and false comes back right
     * away. The user's answer arrives later through the activity's permission result callback, so
     * callers see false for this attempt.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                return false;
            }
        }
        /*so android version is less than marshmallow ,no need to check permission */
        return true;
    }

    /**
     * Must run after setContentView, because it looks up R.id.custom_toolbar in the current
     * layout. addButton is only found here; no listener is attached to it.
     */
    public void setupToolbar(String title){
        toolbar = findViewById(R.id.custom_toolbar);
        // Initialize toolbar views
        addButton = toolbar.findViewById(R.id.imgAdd);
        backButton = toolbar.findViewById(R.id.imgBack);
        myGifButton = toolbar.findViewById(R.id.imgMyGIF);
        settingsButton = toolbar.findViewById(R.id.imgSettings);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        toolbarTitle.setText(title);

        // Set up click listeners
        myGifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyGifActivity.class);
                startActivity(intent);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed lets a subclass override, such as an exit prompt,
                // handle the toolbar back button too.
                BaseActivity.this.onBackPressed();
            }
        });
    }

    public void logTag(String tag, String message) {
    }

    /**
     * If popBackStackImmediate(backStackName, 0) returns true, no transaction is made. Otherwise
     * the fragment replaces R.id.container and is recorded on the back stack under backStackName.
     */
    public void addFragment(Fragment fragment, String backStackName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.popBackStackImmediate(backStackName, 0)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(backStackName);
            transaction.commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The context and the two helpers exist before any subclass code that follows
        // super.onCreate, so subclasses must call super first.
        context = this;
        logTag("Activity", getClass().getSimpleName());
        frameRepository = new FrameRepository(context);
        loadingDialog = new LoadingDialog(context);
    }

}
