/*
 * Shows a set of items passed in through fragment arguments as parallel arrays of title, icon and
 * sound resources, plus header title, colour and icon. A ViewPager of SpeechImageViewFragment
 * pages and an infinite cover-flow carousel of icons stay in step through the shared index
 * mIntCurrentPos. Choosing a page scrolls the carousel and plays that item's sound, and choosing a
 * carousel item moves the pager and redraws the highlight shadows. The header action opens
 * SpeechGameFragment with the same arrays. Playback is paused when the fragment is destroyed.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gtomato.android.ui.transformer.CoverFlowViewTransformer;
import com.gtomato.android.ui.widget.CarouselView;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.widgets.TouchButton;

public class SpeechFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public BaseFragmentActivity mActivity;
    private CarouselView mCarouselView;
    private ViewPager mViewPager;
    /**
     * mIntCurrentPos is the index shared by the pager and carousel; mIntColor is a colour resource
     * id, resolved with ContextCompat.getColor wherever it tints.
     */
    private int mIntCurrentPos = 0, mIntColor = 0;
    /**
     * Indexed by the same item position: the pager count comes from titles, the carousel count
     * from icons, and sounds are looked up by page position, so the sound array must be at least
     * as long as the titles.
     */
    private int mIntArrayTitles[], mIntArrayIcons[], mIntArraySound[];
    private int mIntTitle = 0;
    private CategoryAdapter mCategoryAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_speech, container, false);
        initilization();
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }
    private void initilization() {
        mActivity = (BaseFragmentActivity) getActivity();
        // getArguments() must be set by the caller; missing int keys below read as 0.
        mIntArrayTitles = getArguments().getIntArray(getString(R.string.bundle_name));
        mIntArrayIcons = getArguments().getIntArray(getString(R.string.bundle_icons));
        mIntArraySound = getArguments().getIntArray(getString(R.string.bundle_sound));
        mIntTitle = getArguments().getInt(getString(R.string.bundle_title));
        mIntColor = getArguments().getInt(getString(R.string.bundle_color));
        int mIntIcon = getArguments().getInt(getString(R.string.bundle_gif_icon));
        // The header action forwards the same title, colour and arrays under the same keys, so the
        // game screen works on exactly this item set.
        mActivity.setHeaderTitle("", mIntTitle, mIntIcon, v -> {
            SpeechGameFragment speechGameFragment = new SpeechGameFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.bundle_title), mIntTitle);
            bundle.putInt(getString(R.string.bundle_color), mIntColor);
            bundle.putIntArray(getString(R.string.bundle_name), mIntArrayTitles);
            bundle.putIntArray(getString(R.string.bundle_icons), mIntArrayIcons);
            bundle.putIntArray(getString(R.string.bundle_sound), mIntArraySound);
            speechGameFragment.setArguments(bundle);
            mActivity.replaceFragment(speechGameFragment, true);
        });
        mActivity.setHeaderImageBg(mIntColor, mIntColor);
        mActivity.setOptionButton(R.drawable.icon_back, v -> mActivity.onBackButtonClick());
    }
    private void getWidgetReference(View view) {
        mViewPager = view.findViewById(R.id.f_speech_viewpager);
        mCarouselView = view.findViewById(R.id.f_speech_carousel);
        ImageView imageViewBG = view.findViewById(R.id.f_speech_iv_bottom_bg);
        // Child fragment manager is used because the pages are nested inside this fragment.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        // SRC_IN keeps the image's shape and alpha but paints it entirely in the category colour.
        imageViewBG.setColorFilter(ContextCompat.getColor(mActivity, mIntColor), PorterDuff.Mode.SRC_IN);
    }
    private void registerOnClick() {
        // ViewPager does not call onPageSelected for the initial page, so the first item's sound
        // is started here by hand.
        if (mIntArraySound != null && mIntArraySound.length > 0)
            SoundManager.start(mActivity, mIntArraySound[0], false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                mIntCurrentPos = position;
                // If the carousel is already on this index and calls setCurrentItem with the page
                // already shown, ViewPager does not dispatch onPageSelected again, which keeps the
                // two listeners from re-triggering each other.
                mCarouselView.smoothScrollToPosition(mIntCurrentPos);
                if (mIntArraySound != null && mIntArraySound.length > 0)
                    SoundManager.start(mActivity, mIntArraySound[position], false);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        CoverFlowViewTransformer coverFlowViewTransformer = new CoverFlowViewTransformer();
        coverFlowViewTransformer.setOffsetXPercent(1f);
        mCarouselView.setTransformer(coverFlowViewTransformer);
        // With infinite scrolling, adapterPosition is the index used for the arrays and the pager.
        mCarouselView.setInfinite(true);
        mCategoryAdapter = new CategoryAdapter();
        mCarouselView.setAdapter(mCategoryAdapter);
        mCarouselView.smoothScrollToPosition(mIntCurrentPos);
        mCarouselView.setOnItemSelectedListener(new CarouselView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter adapter) {
                try {
                    mIntCurrentPos = adapterPosition;
                    // Rebinding every row moves the shadow so that only the newly current item
                    // shows it.
                    mCategoryAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(mIntCurrentPos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onItemDeselected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter adapter) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Unused
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback so an item's sound does not continue after the screen is gone.
        SoundManager.pause();
    }

    /**
     * One page per title; each page receives its own position plus the full arrays under the same
     * keys used by this fragment.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mIntArrayTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            SpeechImageViewFragment fragment = new SpeechImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.bundle_position), position);
            bundle.putIntArray(getString(R.string.bundle_icons), mIntArrayIcons);
            bundle.putIntArray(getString(R.string.bundle_name), mIntArrayTitles);
            bundle.putIntArray(getString(R.string.bundle_sound), mIntArraySound);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * One carousel row per icon. For example, with mIntCurrentPos = 2 only row 2 shows its shadow;
     * the rest are INVISIBLE, so they keep their layout space.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_speech_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.mImageViewIcon.setImageResource(mIntArrayIcons[position]);
            if (mIntCurrentPos == position)
                holder.mImageViewShadow.setVisibility(View.VISIBLE);
            else
                holder.mImageViewShadow.setVisibility(View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return mIntArrayIcons.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TouchButton mImageViewIcon;
            private final ImageView mImageViewShadow;

            private ViewHolder(View view) {
                super(view);
                mImageViewIcon = view.findViewById(R.id.r_speech_item_iv_icon);
                mImageViewShadow = view.findViewById(R.id.r_speech_item_iv_shadow);
                ImageView imageView = view.findViewById(R.id.r_speech_item_iv_bg);
                // Each row's background is tinted with the category colour once, when the holder
                // is created, not on each bind.
                imageView.setColorFilter(ContextCompat.getColor(mActivity, mIntColor), PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
