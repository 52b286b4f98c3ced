/*
 * Runs a picture puzzle drawn by a PuzzleBoardView that is added in code. Loading is posted to the
 * container, and then the default image is decoded, loaded into the board and shuffled; the start
 * button shuffles again and the solve button calls solve. The camera button first makes sure
 * CAMERA and WRITE_EXTERNAL_STORAGE are granted, asking for whichever are missing, and opens the
 * camera either right away or from the permission callback. A returned photo replaces mBitmap and
 * reloads the board, and the header tap shows whatever mBitmap holds.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.puzzle.PuzzleBoardView;
import com.garvovo.kidsallinone.gujarati.widgets.CustomDialog;
import com.garvovo.kidsallinone.gujarati.widgets.TouchButton;

import java.util.ArrayList;
import java.util.List;

public class PuzzleImageSwapFragment extends Fragment implements View.OnClickListener {

    public BaseFragmentActivity mActivity;
    /**
     * Request code that onActivityResult checks to recognise the camera result.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private TouchButton mImageViewCapture;
    private TouchButton mImageViewStart;
    private TouchButton mImageViewCorrect;
    /**
     * Request code that onRequestPermissionsResult checks, kept distinct from the camera code.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1001;
    private PuzzleBoardView boardView;
    /**
     * Image on the board: the default drawable at first, later the last photo taken; the header
     * tap shows it.
     */
    private Bitmap mBitmap;

    public View rootView;

    public PuzzleImageSwapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.fragment_puzzle_image_swap, container, false);
        initilization();
        getWidgetReference(rootView);
        registerOnClick();

        return this.rootView;
    }

    private void initilization() {
        mActivity = (BaseFragmentActivity) getActivity();
        int stringTitle = getArguments().getInt(getString(R.string.bundle_title));
        int colorId = getArguments().getInt(getString(R.string.bundle_color));
        // The lambda reads mBitmap only when tapped, so it shows the image current at that time.
        mActivity.setHeaderTitle("", stringTitle, R.drawable.gif_math_mul, v -> showImageDialog(mBitmap));
        mActivity.setHeaderImageBg(colorId, colorId);
        mActivity.setOptionButton(R.drawable.icon_back, v -> mActivity.onBackPressed());
    }

    private void getWidgetReference(final View view) {
        mImageViewCapture = view.findViewById(R.id.f_puzzle_iv_sw_iv_camera);
        mImageViewStart = view.findViewById(R.id.f_puzzle_iv_sw_iv_start);
        mImageViewCorrect = view.findViewById(R.id.f_puzzle_iv_sw_iv_solve);
        RelativeLayout relativeLayout = view.findViewById(R.id.f_puzzle_iv_sw_rl_container);
        // The board is created in code and fills the container through MATCH_PARENT params.
        boardView = new PuzzleBoardView(mActivity);
        boardView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        relativeLayout.addView(boardView);

        // Deferred with post, so loading runs on a later turn of the UI thread rather than inside
        // onCreateView.
        relativeLayout.post(() -> {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
            boardView.initialize(mBitmap);
            boardView.shuffle();
        });
    }

    private void registerOnClick() {
        mImageViewCapture.setOnClickListener(this);
        mImageViewStart.setOnClickListener(this);
        mImageViewCorrect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mImageViewCapture) {
            // When permissions are missing, this returns false after asking for them, and the
            // camera is opened from onRequestPermissionsResult instead.
            if (checkAndRequestPermissions()) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With no camera app to handle the intent, the tap does nothing.
                if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else if (view == mImageViewStart) {
            boardView.shuffle();
        } else if (view == mImageViewCorrect) {
            // The button is not clickable while solve runs and becomes clickable again when it
            // returns.
            mImageViewCorrect.setClickable(false);
            boardView.solve();
            mImageViewCorrect.setClickable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or any other request code, shows the toast.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            // Without an output URI, the camera returns a small thumbnail bitmap in the "data"
            // extra.
            mBitmap = (Bitmap) extras.get("data");
            // The new image is loaded but not shuffled here; the start button shuffles it.
            boardView.initialize(mBitmap);
        } else {
            Toast.makeText(mActivity, "Image not selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // The thumbnail photo needs only the camera, so the camera opens once CAMERA is
            // granted, whatever the answer for storage.
            if (grantResults.length > 0 && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        }
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it asks only for the
     * missing ones and returns false: with CAMERA granted but storage not, the request lists just
     * WRITE_EXTERNAL_STORAGE.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        int writeStoragePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[0]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    private void showImageDialog(Bitmap mBitmap) {
        CustomDialog dialog = new CustomDialog(mActivity);
        dialog.setContentView(R.layout.dialog_show_image);
        ImageView ivBigImage = dialog.findViewById(R.id.d_show_image);
        ivBigImage.setImageBitmap(mBitmap);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any sound still playing when the fragment is destroyed.
        SoundManager.pause();
    }
}
