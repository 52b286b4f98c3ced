/*
 * Lets the user edit their profile details and change their photo. onCreateView fills the form
 * from the user fields the application object stores; Save validates the inputs and writes name,
 * email and city to the Firebase Realtime Database under users/<user id> and to the activity's
 * preferences editor. The edit icon requests camera and storage permissions, then a picker takes a
 * camera or gallery image that UCrop crops square into a local file, and onActivityResult uploads
 * it to Firebase Storage and saves its download URL the same way. mStringProfile carries the crop
 * target path from the picker callback to onActivityResult.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jackandphantom.circularimageview.CircleImage;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.widgets.CustomDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    public View rootView;

    //Widget
    private CircleImage mCircleImageProfile;
    private ImageView mImageViewEdit;
    private EditText mEditTextName, mEditTextEmail, mEditTextMobile, mEditTextCity;
    private CircularProgressButton mTextViewSave;

    public BaseFragmentActivity mActivity;
    /**
     * Working copies of the form values; onClick refreshes the four text fields from the inputs on
     * every click, and mStringProfile holds either the stored photo URL or the path of the latest
     * crop target.
     */
    private String mStringName = "";
    private String mStringEmail = "";
    private String mStringMobile = "";
    private String mStringCity = "";
    private String mStringProfile = "";

    //firebase
    private DatabaseReference mDatabase;
    private StorageReference mStorageReference;

    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this
     * fragment's permission prompt.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1001;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Order matters: initialization sets mActivity and the Firebase references, the views must
        // be found before listeners are attached, and setData writes into those views last.
        initialization();
        getWidgetRefrence(rootView);
        registerOnClick();
        setData();
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();

        mDatabase = FirebaseDatabase.getInstance().getReference();
        mStorageReference = FirebaseStorage.getInstance().getReference();

        mActivity.setHeaderTitle("", R.string.lbl_profile, R.drawable.icon_read_girls, null);
        mActivity.setHeaderImageBg(R.color.colorCat13, R.color.colorCat13);
        mActivity.setOptionButton(R.drawable.icon_back, view -> {
            mActivity.onBackButtonClick();
        });
    }

    private void getWidgetRefrence(View view) {
        mCircleImageProfile = view.findViewById(R.id.f_profile_us_iv_profile);
        mImageViewEdit = view.findViewById(R.id.f_profile_us_iv_edit);
        mEditTextName = view.findViewById(R.id.f_profile_et_name);
        mEditTextEmail = view.findViewById(R.id.f_profile_et_email);
        mEditTextMobile = view.findViewById(R.id.f_profile_et_mobile);
        mEditTextCity = view.findViewById(R.id.f_profile_et_city);
        mTextViewSave = view.findViewById(R.id.f_profile_tv_save);
    }

    private void registerOnClick() {
        mTextViewSave.setOnClickListener(this);
        mImageViewEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All four inputs are read before branching, so even a click on the edit icon overwrites
        // the cached strings with what is currently typed.
        mStringName = mEditTextName.getText().toString().trim();
        mStringEmail = mEditTextEmail.getText().toString().trim();
        mStringMobile = mEditTextMobile.getText().toString().trim();
        mStringCity = mEditTextCity.getText().toString().trim();
        if (view == mTextViewSave) {
            // Checks short-circuit in the order name, email, city, and the first failing check
            // stops the save; mobile is read but neither checked nor written below.
            if (mActivity.showAlert().validateBlankField(mEditTextName)
                    && mActivity.showAlert().checkValidEmail(mEditTextEmail)
                    && mActivity.showAlert().validateBlankField(mEditTextCity)) {
                saveData();
            }
        } else if (view == mImageViewEdit) {
            // When a permission is missing the request is sent and false is returned; the dialog
            // then opens from onRequestPermissionsResult instead.
            if (checkAndRequestPermissions())
                showImagePickerDialog();
        }
    }

    // Set Data
    private void setData() {
        // Each value comes from the application's stored user fields keyed by the sp_ string
        // resources, the same keys saveData and updateImages write through mEditor.
        mStringName = mActivity.getMyApplication().getUserField(getString(R.string.sp_name));
        mStringMobile = mActivity.getMyApplication().getUserField(getString(R.string.sp_mobile));
        mStringEmail = mActivity.getMyApplication().getUserField(getString(R.string.sp_email));
        mStringCity = mActivity.getMyApplication().getUserField(getString(R.string.sp_city));
        mStringProfile = mActivity.getMyApplication().getUserField(getString(R.string.sp_photo));

        mEditTextName.setText(mStringName);
        mEditTextMobile.setText(mStringMobile);
        mEditTextEmail.setText(mStringEmail);
        mEditTextCity.setText(mStringCity);

        // An empty photo value means none is stored, so the view keeps its layout image; otherwise
        // Glide loads the URL with a placeholder until it arrives.
        if (!mStringProfile.isEmpty()) {
            Glide.with(mActivity).load(mStringProfile)
                    .fitCenter().placeholder(R.drawable.bg_place_holder).into(mCircleImageProfile);
        }
    }

    private void saveData() {
        // The button shows its progress animation until the database answers; both callbacks
        // revert it.
        mTextViewSave.startAnimation();
        // A one-time read of users filtered to this user's key; the snapshot itself is not
        // inspected, so any answer, even an empty one, leads to the writes below.
        mDatabase.child("users").orderByKey().equalTo(mActivity.getMyApplication().getUserID()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                mTextViewSave.revertAnimation();
                mTextViewSave.setBackgroundResource(R.drawable.button_settings_selector);

                // Three separate setValue calls on users/<user id>, one per field; nothing waits
                // for them to complete before the screen closes.
                mDatabase.child("users").child(mActivity.getMyApplication().getUserID()).child("name").setValue(mStringName);
                mDatabase.child("users").child(mActivity.getMyApplication().getUserID()).child("email").setValue(mStringEmail);
                mDatabase.child("users").child(mActivity.getMyApplication().getUserID()).child("city").setValue(mStringCity);

                mActivity.mEditor.putString(getString(R.string.sp_name), mStringName);
                mActivity.mEditor.putString(getString(R.string.sp_email), mStringEmail);
                mActivity.mEditor.putString(getString(R.string.sp_city), mStringCity);

                // commit writes the preferences synchronously, so setData on the next visit reads
                // the new values.
                mActivity.mEditor.commit();

                // Leaves the screen first, then confirms with a toast tied to the activity
                // context.
                mActivity.onBackButtonClick();
                Toast.makeText(mActivity, getString(R.string.alt_msg_profile_update), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                mTextViewSave.revertAnimation();
                mTextViewSave.setBackgroundResource(R.drawable.button_settings_selector);
            }
        });
    }

    private void showImagePickerDialog() {

        // The three options share one dialog, and each option closes it once its work has started.
        CustomDialog mDialogImagePicker = new CustomDialog(mActivity, 0, true);
        mDialogImagePicker.setContentView(R.layout.dialog_pic_image);

        TextView cameraOption = mDialogImagePicker.findViewById(R.id.d_pic_image_textview_camera);
        TextView galleryOption = mDialogImagePicker.findViewById(R.id.d_pic_image_textview_gallery);
        TextView cancelOption = mDialogImagePicker.findViewById(R.id.d_pic_image_textview_cancel);

        // Camera path: crop options fix a 1:1 ratio with free-style cropping off and the screen's
        // colour on toolbar, status bar and active widget; the picked image is then cropped into a
        // new file.
        cameraOption.setOnClickListener(view -> {
            final UCrop.Options options = new UCrop.Options();
            options.setActiveWidgetColor(ContextCompat.getColor(mActivity, R.color.colorCat13));
            options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.colorCat13));
            options.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.colorCat13));
            options.setFreeStyleCropEnabled(false);
            options.withAspectRatio(1, 1);
            RxImagePicker.with(mActivity).requestImage(Sources.CAMERA).subscribe(uri -> {
                // Target is the current time in milliseconds plus .png inside the photos folder,
                // giving <external root>/<app name>/<folder>/<millis>.png; if getImageDirectory
                // returned an empty string the path becomes /<millis>.png. Keeping it in
                // mStringProfile lets onActivityResult display that same file.
                mStringProfile = getImageDirectory(getString(R.string.folder_photos)) + "/" + System.currentTimeMillis() + ".png";
                UCrop.of(uri, Uri.fromFile(new File(mStringProfile)))
                        .withOptions(options)
                        .start(mActivity);
            });
            // Called right after subscribing, so the dialog closes while the picker is still open.
            mDialogImagePicker.cancel();
        });

        galleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery path mirrors the camera path step for step, differing only in the picker
                // source.
                final UCrop.Options options = new UCrop.Options();
                options.setActiveWidgetColor(ContextCompat.getColor(mActivity, R.color.colorCat13));
                options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.colorCat13));
                options.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.colorCat13));
                options.setFreeStyleCropEnabled(false);
                options.withAspectRatio(1, 1);
                RxImagePicker.with(mActivity).requestImage(Sources.GALLERY).subscribe(uri -> {
                    mStringProfile = getImageDirectory(getString(R.string.folder_photos)) + "/" + System.currentTimeMillis() + ".png";
                    UCrop.of(uri, Uri.fromFile(new File(mStringProfile)))
                            .withOptions(options)
                            .start(mActivity);
                });
                mDialogImagePicker.cancel();
            }
        });

        cancelOption.setOnClickListener(view -> {
            mDialogImagePicker.cancel();
        });
        mDialogImagePicker.showDialog();
    }

    private boolean checkAndRequestPermissions() {
        // Camera and write-storage are asked for together, and only those not yet granted are put
        // in the list.
        int cameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The fragment's own requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Opens the picker when the first entry was granted; that entry is whichever
            // permission was added first to the list built above.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImagePickerDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result with the UCrop request code is handled; a RESULT_ERROR result shows
        // the crop error's text, and any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                // Shows the cropped local file right away, bypassing both Glide caches so the file
                // is read from disk, while the upload runs in the background.
                Glide.with(mActivity).load(mStringProfile).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).placeholder(R.drawable.bg_place_holder).into(mCircleImageProfile);

                // The user ID doubles as the storage object name, so each new upload writes to
                // that same object.
                updateImages(mActivity.getMyApplication().getUserID(), resultUri);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(mActivity, cropError.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //Update Images
    private void updateImages(String documentId, Uri resultUri) {
        mTextViewSave.startAnimation();
        mTextViewSave.setBackgroundResource(R.drawable.button_settings_selector);

        StorageReference ref = mStorageReference.child(documentId);

        // Upload and download-URL lookup are chained; rethrowing the upload's exception makes the
        // chained task fail, so the listener below sees the upload error.
        ref.putFile(resultUri).continueWithTask(task -> {
            if (!task.isSuccessful()) {
                throw Objects.requireNonNull(task.getException());
            }
            return ref.getDownloadUrl();
        }).addOnCompleteListener(task -> {
            // Catches exceptions thrown inside the callback. Strings come from the activity, so the
            // photo is stored even once the fragment is detached.
            try {
                mTextViewSave.revertAnimation();
                mTextViewSave.setBackgroundResource(R.drawable.button_settings_selector);

                // On success the download URL, not the local path, goes to users/<id>/photo and to
                // preferences, so setData later loads the remote copy.
                if (task.isSuccessful()) {
                    Uri downloadUrl = task.getResult();
                    mDatabase.child("users").child(documentId).child("photo").setValue(downloadUrl.toString());

                    mActivity.mEditor.putString(mActivity.getString(R.string.sp_photo), downloadUrl.toString());
                    mActivity.mEditor.commit();
                    Toast.makeText(mActivity, mActivity.getString(R.string.alt_msg_profile_picture), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(mActivity, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();


            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Builds <external storage root>/<app_name>/<folder>, creating missing directories; if
     * anything throws, the empty starting value is returned.
     */
    private String getImageDirectory(String folder) {
        String path = "";
        try {
            File root = Environment.getExternalStorageDirectory();
            File dir = new File(root, getString(R.string.app_name) + "/" + folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            path = dir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
