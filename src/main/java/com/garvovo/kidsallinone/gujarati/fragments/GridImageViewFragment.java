/*
 * Displays one grid item (a picture, its title and its speech text), chosen by the position
 * argument. onCreateView reads the position and three arrays from the arguments, finds the views,
 * then setData fills them in. GridSpeechFragment's pager adapter creates one of these for each
 * page.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

public class GridImageViewFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public BaseFragmentActivity mActivity;
    private TextView mTextViewTitle, mTextViewSpeech;
    private ImageView mImageView;
    private int[] mIntArrayIcons, mIntArrayName, mIntArraySpeechName;
    private int mIntPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_grid_imageview, container, false);
        mActivity = (BaseFragmentActivity) getActivity();
        // Position is 0 if the key is missing; it indexes all three arrays and the colour table,
        // so it must be below each array's length.
        mIntPosition = getArguments().getInt(getString(R.string.bundle_position));
        mIntArrayName = getArguments().getIntArray(getString(R.string.bundle_name));
        mIntArraySpeechName = getArguments().getIntArray(getString(R.string.bundle_name_speech));
        mIntArrayIcons = getArguments().getIntArray(getString(R.string.bundle_icons));
        getWidgetReference(rootView);
        registerOnClick();
        setData();
        return rootView;
    }

    private void getWidgetReference(View v) {
        mImageView = v.findViewById(R.id.f_imageview_detail);
        mTextViewTitle = v.findViewById(R.id.f_imageview_textview_title);
        mTextViewSpeech = v.findViewById(R.id.f_imageview_textview_speech);
    }

    public void setData() {
        mTextViewTitle.setText(mIntArrayName[mIntPosition]);
        mTextViewSpeech.setText(mIntArraySpeechName[mIntPosition]);
        // The colour entry is position plus 22, so item 0 uses entry 22 and item 4 uses entry 26;
        // title and speech share this colour.
        mTextViewTitle.setTextColor(ContextCompat.getColor(mActivity, StaticData.category_bg_color[mIntPosition + 22]));
        mTextViewSpeech.setTextColor(ContextCompat.getColor(mActivity, StaticData.category_bg_color[mIntPosition + 22]));
        mTextViewSpeech.setTypeface(Typeface.DEFAULT_BOLD);
        // Decoding a large image resource can run out of memory; catching the error leaves the
        // ImageView without a picture instead of ending the app.
        try {
            mImageView.setImageResource(mIntArrayIcons[mIntPosition]);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        mImageView.setOnClickListener(view -> {

        });
    }

    private void registerOnClick() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }
}
