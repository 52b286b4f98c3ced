/*
 * Pages through the grid items one at a time, playing each item's sound and showing previous and
 * next buttons that hide at the ends. initialization reads the arguments and sets up the host
 * header. getWidgetReference builds and positions the ViewPager. registerOnClick then wires the
 * buttons, plays the starting sound and listens for page changes; it must run after
 * getWidgetReference because it uses the views found there. mIntCurrentPos is shared by the page
 * listener and the header action, so the header opens the drawing screen for the page being shown.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.widgets.TouchButton;

public class GridSpeechFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public BaseFragmentActivity mActivity;
    private TouchButton mImageViewPrevious, mImageViewNext;
    private ViewPager mViewPager;
    private int[] mIntArrayTitles, mIntArrayIcons, mIntArraySpeechTitles, mIntArraySound;
    /**
     * mIntCurrentPos starts at the position argument and is updated on each page selection.
     */
    private int mIntCurrentPos = 0, mIntColor = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_grid_speech, container, false);
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        // The header-icon argument is passed to setHeaderTitle as its icon.
        int gifIcon = getArguments().getInt(getString(R.string.bundle_header_icon));
        mIntArrayTitles = getArguments().getIntArray(getString(R.string.bundle_name));
        mIntArraySpeechTitles = getArguments().getIntArray(getString(R.string.bundle_name_speech));
        mIntArrayIcons = getArguments().getIntArray(getString(R.string.bundle_icons));
        mIntArraySound = getArguments().getIntArray(getString(R.string.bundle_sound));
        int mIntTitle = getArguments().getInt(getString(R.string.bundle_title));
        mIntColor = getArguments().getInt(getString(R.string.bundle_color));
        mIntCurrentPos = getArguments().getInt(getString(R.string.bundle_position));
        // setting data to header
        mActivity.setHeaderTitle("", mIntTitle, gifIcon, v -> {
            GridDrawaingFragment fragment = new GridDrawaingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.bundle_title), mIntArrayTitles[mIntCurrentPos]);
            bundle.putInt(getString(R.string.bundle_color), mIntColor);
            bundle.putIntArray(getString(R.string.bundle_name), mIntArrayTitles);
            bundle.putIntArray(getString(R.string.bundle_name_speech), mIntArraySpeechTitles);
            bundle.putIntArray(getString(R.string.bundle_icons), mIntArrayIcons);
            bundle.putInt(getString(R.string.bundle_position), mIntCurrentPos);
            fragment.setArguments(bundle);
            mActivity.replaceFragment(fragment, true);
        });
        mActivity.setHeaderImageBg(mIntColor, mIntColor);
        mActivity.setOptionButton(R.drawable.icon_back, view -> {
            mActivity.onBackPressed();
        });
    }

    private void getWidgetReference(View v) {
        mViewPager = v.findViewById(R.id.f_grid_speech_viewpager);
        mImageViewPrevious = v.findViewById(R.id.f_grid_speech_iv_previous);
        mImageViewNext = v.findViewById(R.id.f_grid_speech_iv_next);
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // setCurrentItem runs before the page listener is added, so the starting page never
        // reaches onPageSelected.
        mViewPager.setCurrentItem(mIntCurrentPos);
        // Initial button state: with 5 titles and start position 4, previous is visible and next
        // is hidden; with a single title both are hidden.
        mImageViewPrevious.setVisibility(mIntCurrentPos == 0 ? View.GONE : View.VISIBLE);
        mImageViewNext.setVisibility(mIntCurrentPos == mIntArrayTitles.length - 1 ? View.GONE : View.VISIBLE);
    }

    private void registerOnClick() {
        mImageViewPrevious.setOnClickListener(this);
        mImageViewNext.setOnClickListener(this);
        // Plays the starting page's sound here because onPageSelected is not called for it; later
        // pages are played by the listener with the same false flag.
        SoundManager.start(mActivity, mIntArraySound[mIntCurrentPos], false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mIntCurrentPos = position;
                SoundManager.start(mActivity, mIntArraySound[position], false);
                // With 5 titles, page 0 hides previous, page 4 hides next, and pages 1 to 3 show
                // both.
                if (position == 0) {
                    mImageViewPrevious.setVisibility(View.GONE);
                    mImageViewNext.setVisibility(View.VISIBLE);
                } else if (position == mIntArrayTitles.length - 1) {
                    mImageViewNext.setVisibility(View.GONE);
                    mImageViewPrevious.setVisibility(View.VISIBLE);
                } else {
                    mImageViewPrevious.setVisibility(View.VISIBLE);
                    mImageViewNext.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each button moves one page, and because the buttons are hidden at the ends, the -1 and
        // +1 stay in range. The resulting page change goes through onPageSelected, which updates
        // the position, the sound and the buttons.
        if (v == mImageViewPrevious) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else if (v == mImageViewNext) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Each page is a new GridImageViewFragment holding its position and the icon, title and speech
     * arrays; colour and sound stay with this fragment. Using the child fragment manager ties the
     * pages to this fragment's lifecycle.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mIntArrayTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new GridImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.bundle_position), position);
            bundle.putIntArray(getString(R.string.bundle_icons), mIntArrayIcons);
            bundle.putIntArray(getString(R.string.bundle_name), mIntArrayTitles);
            bundle.putIntArray(getString(R.string.bundle_name_speech), mIntArraySpeechTitles);
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls SoundManager.pause on destruction, after the sounds started in registerOnClick or
        // onPageSelected.
        SoundManager.pause();
    }

}
