/*
 * Shows one item's picture and name, selected by a position argument, and plays that item's sound
 * when the picture is tapped. The name, icon and sound arrays are parallel, and the same position
 * indexes all three. A tap does nothing while another sound is playing or when no sounds were
 * supplied.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

public class SpeechImageViewFragment extends Fragment implements View.OnClickListener {

    public BaseFragmentActivity mActivity;
    public View rootView;
    private int mIntPosition = 0;
    private ImageView mImageView;
    private int[] mIntArrayName,mIntArrayIcons,mIntArraySounds;

    public SpeechImageViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_speech_imageview, container, false);
        mActivity = (BaseFragmentActivity) getActivity();
        // This position must be a valid index into the name and icon arrays, and into the sound
        // array when that array is non-empty.
        mIntPosition = getArguments().getInt(getString(R.string.bundle_position));
        mIntArrayName = getArguments().getIntArray(getString(R.string.bundle_name));
        mIntArrayIcons = getArguments().getIntArray(getString(R.string.bundle_icons));
        mIntArraySounds = getArguments().getIntArray(getString(R.string.bundle_sound));
        getWidgetReference(rootView);
        registerOnClick();
        setData();
        return rootView;
    }

    private void getWidgetReference(View rootView) {
        mImageView = rootView.findViewById(R.id.f_imageview_detail);
        TextView mTextViewTitle = rootView.findViewById(R.id.f_imageview_textview_title);
        // The array holds string resource ids, so setText looks up the localized name.
        mTextViewTitle.setText(mIntArrayName[mIntPosition]);
        mTextViewTitle.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
    }

    private void registerOnClick() {
    }

    public void setData() {
        try {
            // An OutOfMemoryError while decoding the picture is caught, so the screen still opens
            // with the title and no image.
            mImageView.setImageResource(mIntArrayIcons[mIntPosition]);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        mImageView.setOnClickListener(view -> {
            if (!SoundManager.isPlayingSound()) {
                // A null or empty sound array leaves the picture silent instead of failing on the
                // index.
                if (mIntArraySounds != null && mIntArraySounds.length > 0) {
                    SoundManager.start(mActivity, mIntArraySounds[mIntPosition], false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }
}
