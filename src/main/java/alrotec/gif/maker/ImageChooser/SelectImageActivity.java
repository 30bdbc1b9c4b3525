/*
 * Runs the image pick step. onCreate sets up the layout and toolbar and wires the add button,
 * whose click launches a chooser over ACTION_GET_CONTENT for images with multiple selection
 * allowed. The result comes back to onActivityResult, which collects the URIs, hands them to
 * frameRepository and opens EditActivity.
 */
package alrotec.gif.maker.ImageChooser;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import alrotec.gif.maker.Activity.BaseActivity;
import alrotec.gif.maker.Activity.EditActivity;
import alrotec.gif.maker.R;

/**
 * The toolbar's add button opens the system picker for several images; the images picked become
 * the frames, replacing any earlier ones, and EditActivity opens with them.
 */
public class SelectImageActivity extends BaseActivity {
    /**
     * Request code that ties the chooser launch to its result in onActivityResult.
     */
    private static final int PICK_IMAGES = 20;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_image_activity);
        setupToolbar("Select Images");
        // Only initListeners is needed here, as initViews and initData are empty.
        initListeners();
    }

    @Override
    public void initListeners() {
        ((View) addButton.getParent()).setVisibility(View.VISIBLE);
        addButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(Intent.createChooser(intent, "Select Images"), PICK_IMAGES);
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and results with no data; nothing is saved and
        // no screen opens.
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> images = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Several picks arrive as ClipData, in selection order; a single pick may come only
        // through getData, so both are read.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                images.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            images.add(data.getData());
        }
        if (!images.isEmpty()) {
            frameRepository.saveFrames(images);
            startActivity(new Intent(context, EditActivity.class));
        }
    }
}
