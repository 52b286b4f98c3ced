// Stand-in for com.mlsdev.rximagepicker.RxImagePicker (RxImagePicker): the library is not served
// here. Asks the system camera or gallery through a headless fragment and emits the image's Uri.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxImagePicker {

    private final FragmentActivity mActivity;

    private RxImagePicker(Context context) {
        mActivity = (FragmentActivity) context;
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    /** Emits the picked image's Uri, or completes empty if the user backs out. */
    public Observable<Uri> requestImage(Sources source) {
        return Observable.create(emitter -> {
            PickerFragment fragment = new PickerFragment();
            fragment.mSource = source;
            fragment.mEmitter = emitter;
            mActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        });
    }

    public static class PickerFragment extends Fragment {

        private final ActivityResultLauncher<Intent> mLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onResult);
        private Sources mSource;
        private ObservableEmitter<Uri> mEmitter;
        private Uri mCameraUri;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across configuration changes, so the result still reaches the subscriber.
            setRetainInstance(true);
            Intent intent;
            if (mSource == Sources.CAMERA) {
                // The camera writes the full-size photo to a new media store entry.
                mCameraUri = requireContext().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
            mLauncher.launch(intent);
        }

        private void onResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                mEmitter.onNext(mSource == Sources.CAMERA ? mCameraUri : result.getData().getData());
            }
            mEmitter.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
