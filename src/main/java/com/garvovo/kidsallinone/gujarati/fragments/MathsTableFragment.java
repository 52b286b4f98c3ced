/*
 * Pages through multiplication tables in a ViewPager, one child page per table, with previous and
 * next buttons. onCreateView reads the title and color from the arguments and sets the activity
 * header with a fixed table icon. It then attaches a pager adapter built on the child fragment
 * manager and wires the buttons and a page listener. The page count depends on the purchase: 10
 * pages when purchased, otherwise 1, and the next button sends users without a purchase to the
 * premium screen. Sound from the static SoundManager is paused when the scroll state changes
 * (purchased only), before that premium redirect, and when this fragment is destroyed.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.widgets.TouchButton;

public class MathsTableFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public BaseFragmentActivity mActivity;
    /**
     * Color resource ID from the arguments; it colors the header and is handed to every page.
     */
    private int mIntColor;
    private ViewPager mViewPager;
    private TouchButton mTouchButtonPreviouse, mTouchButtonNext;

    public MathsTableFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_maths_table, container, false);
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        int intTitle = getArguments().getInt(getString(R.string.bundle_title));
        mIntColor = getArguments().getInt(getString(R.string.bundle_color));
        mActivity.setHeaderTitle("", intTitle, R.drawable.gif_math_table, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mActivity.setHeaderImageBg(mIntColor, mIntColor);
        mActivity.setOptionButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity's onBackPressed.
                mActivity.onBackPressed();
            }
        });
    }

    private void getWidgetReference(View rootView) {
        mViewPager = rootView.findViewById(R.id.f_maths_table_viewpager);
        mTouchButtonPreviouse = rootView.findViewById(R.id.f_maths_table_iv_previous);
        mTouchButtonNext = rootView.findViewById(R.id.f_maths_table_iv_next);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one and must follow its lifecycle.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    private void registerOnClick() {
        mTouchButtonPreviouse.setOnClickListener(this);
        mTouchButtonNext.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides previous and page 9, the last of ten, hides next; a middle page
                // shows both again, for example when moving from page 0 to 1.
                if (position == 0) {
                    mTouchButtonPreviouse.setVisibility(View.GONE);
                } else if (position == 9) {
                    mTouchButtonNext.setVisibility(View.GONE);
                } else {
                    mTouchButtonPreviouse.setVisibility(View.VISIBLE);
                    mTouchButtonNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any drag or settle on the pager stops the playing sound, but only when
                // purchased, since otherwise there is a single page.
                if (mActivity.getMyApplication().isPurchased()) {
                    SoundManager.pause();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mTouchButtonPreviouse) {
            // At page 0 the index becomes -1, which ViewPager clamps to 0, so nothing moves.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else if (v == mTouchButtonNext) {
            // With a purchase this advances one page, and ViewPager clamps past the last page;
            // without one, the sound is paused and the premium screen opens.
            if (mActivity.getMyApplication().isPurchased()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            } else {
                SoundManager.pause();
                PremiumFragment myFragment = new PremiumFragment();
                mActivity.replaceFragment(myFragment, true);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        SoundManager.pause();
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager mgr) {
            super(mgr);
        }

        @Override
        public int getCount() {
            // The count is read when the pager asks for it: tables 1 to 10 when purchased,
            // otherwise only the first table at position 0.
            if (mActivity.getMyApplication().isPurchased()) {
                return 10;
            } else {
                return 1;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a position that has no existing fragment.
            // The zero-based position becomes the table index, and the color is forwarded.
            MathsTableItemFragment myFragment = new MathsTableItemFragment();
            Bundle args = new Bundle();
            args.putInt(getString(R.string.bundle_position), position);
            args.putInt(getString(R.string.bundle_color), mIntColor);
            myFragment.setArguments(args);
            return myFragment;
        }
    }
}
