/*
 * Shows a two-column grid of learning categories and, on a tap, opens the matching activity screen
 * with that category's resource arrays packed into a Bundle. Every row's icon, name, background
 * and extra data come from parallel arrays in StaticData, all read at the same adapter position.
 * onCreateView first configures the host activity's header and option buttons, then finds the
 * RecyclerView and attaches MenuListAdapter. The adapter and the click handler read the shared
 * mActivity field, so initialization must run before the list is built. From position 17 on, both
 * the premium badge and the click target depend on the purchase flag reported by the application
 * object.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

/**
 * Home screen fragment; it also declares View.OnClickListener, and each grid row's taps are
 * handled by MyViewHolder.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated once per onCreateView and returned to the fragment framework, which attaches it to
     * the container.
     */
    public View rootView;
    /**
     * Host activity cast to BaseFragmentActivity; the header setup, navigation through
     * replaceFragment and the purchase checks in the adapter all go through this reference.
     */
    public BaseFragmentActivity mActivity;

    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Must come first: it assigns mActivity, which loadMenyList, the adapter binding and
        // onResume all dereference.
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        // Must follow getWidgetReference, since it configures the mRecyclerView found there.
        loadMenyList();
        return rootView;
    }

    private void initialization() {
        // Throws ClassCastException if the fragment is hosted by an activity that is not a
        // BaseFragmentActivity.
        mActivity = (BaseFragmentActivity) getActivity();
        // The header shows a welcome message plus the user name, which the application object
        // looks up with the sp_name string resource as the key.
        mActivity.setHeaderTitle(StaticData.getWelcomMessge(mActivity), mActivity.getMyApplication().getUserField(getString(R.string.sp_name)), R.drawable.icon_read_girls, null);
        mActivity.setHeaderImageBg(R.color.colorCat1, R.color.colorCat1);
        // A long press on the option button also opens SettingsFragment; the listener returns true
        // to report the long press as handled.
        mActivity.setOptionLongButton(R.drawable.icon_sidemenu, view -> {
            mActivity.replaceFragment(new SettingsFragment(), true);
            return true;
        });

        // A plain press on the same option button opens SettingsFragment as well.
        mActivity.setOptionButton(R.drawable.icon_sidemenu, view -> mActivity.replaceFragment(new SettingsFragment(), true));
    }

    private void getWidgetReference(View view) {
        mRecyclerView = view.findViewById(R.id.f_home_recyclerview);
    }

    private void loadMenyList() {
        // Two columns, so positions 0 and 1 share the first row, 2 and 3 the second, and so on.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // The number of items is fixed by the length of StaticData.category, so the list never
        // needs to remeasure for content changes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter takes no data of its own and reads StaticData directly at each position.
        mRecyclerView.setAdapter(new MenuListAdapter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token check runs only when check_Internet reports a connection.
        if (mActivity.check_Internet(false)) {
            // Because this runs in onResume, the check repeats every time the user comes back
            // here, for example after leaving a category screen.
            mActivity.checkTokenExpired();
        }
    }

    private void registerOnClick() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Binds one grid cell per entry of StaticData.category; the other StaticData arrays read at
     * the same position must be at least that long, or binding or clicking throws
     * ArrayIndexOutOfBoundsException.
     */
    public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MyViewHolder> {

        /**
         * Private, so only HomeFragment creates it; as a non-static inner class it reaches the
         * fragment's mActivity.
         */
        private MenuListAdapter() {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent so the row's layout params are resolved against the
            // RecyclerView, but not attached, because the RecyclerView adds rows itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Icon, name and background are taken from three parallel arrays at the same index.
            holder.mImageView.setImageResource(StaticData.category_icon[position]);
            holder.mTextViewName.setText(StaticData.category[position]);
            holder.mViewBG.setBackgroundResource(StaticData.category_bg[position]);
            // Positions 0 to 16 never show the premium badge; from 17 on it is hidden only when
            // isPurchased is true. For example, position 18 shows the badge before a purchase and
            // hides it after one. This threshold matches the purchase checks in onClick, which
            // begin at position 17.
            if (position < 17) holder.mImageViewPremium.setVisibility(View.GONE);
            else
                holder.mImageViewPremium.setVisibility(mActivity.getMyApplication().isPurchased() ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            // The grid size comes from the category names array alone.
            return StaticData.category.length;
        }

        /**
         * Holds one row's views and handles taps on the whole row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView mImageView, mImageViewPremium;
            TextView mTextViewName;
            View mViewBG;

            private MyViewHolder(View itemView) {
                super(itemView);
                // The holder itself receives clicks on the entire row view, not on a single child.
                itemView.setOnClickListener(this);
                mImageView = itemView.findViewById(R.id.r_menu_iv_icon);
                mImageViewPremium = itemView.findViewById(R.id.r_menu_iv_premium);
                mTextViewName = itemView.findViewById(R.id.r_menu_tv_name);
                mViewBG = itemView.findViewById(R.id.r_menu_v_bg);
            }

            @Override
            public void onClick(View view) {
                // Created before the position is known and used only by the branches that open a
                // speech screen; the other branches create their own fragment.
                SpeechFragment mSpeechFragment = new SpeechFragment();
                // Every branch receives the title, color and animated icon stored below, even when
                // it adds nothing else.
                Bundle mBundle = new Bundle();
                // The position is read again at each lookup and is assumed to be a valid index
                // into every StaticData array.
                mBundle.putInt(getString(R.string.bundle_title), StaticData.category[getAdapterPosition()]);
                mBundle.putInt(getString(R.string.bundle_color), StaticData.category_bg_color[getAdapterPosition()]);
                mBundle.putInt(getString(R.string.bundle_gif_icon), StaticData.category_gif_icon[getAdapterPosition()]);
                // One branch per position: most open SpeechFragment with name, icon and sound
                // arrays, positions 2, 3 and 10 open GridFragment, and 12 to 16 each open a
                // different screen.
                if (getAdapterPosition() == 0) {
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.animals);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.animal_icons);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.animal_sound);
                    mSpeechFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mSpeechFragment, true);
                } else if (getAdapterPosition() == 1) {
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.birds);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.birds_icon);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.bird_sound);
                    mSpeechFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mSpeechFragment, true);
                } else if (getAdapterPosition() == 2) {
                    // Grid screens also get a header icon and a separate speech array, besides the
                    // name, icon and sound arrays.
                    GridFragment mGridFragment = new GridFragment();
                    mBundle.putInt(getString(R.string.bundle_header_icon), R.drawable.icon_header_ek_drawing);
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.numbers);
                    mBundle.putIntArray(getString(R.string.bundle_name_speech), StaticData.speech_numbers);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.number_icons);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.number_sound);
                    mGridFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mGridFragment, true);
                } else if (getAdapterPosition() == 3) {
                    // Same GridFragment as position 2, but fed the English alphabet arrays with
                    // their own header icon.
                    GridFragment mGridFragment = new GridFragment();
                    mBundle.putInt(getString(R.string.bundle_header_icon), R.drawable.icon_header_drawaing);
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.eng_alphabets);
                    mBundle.putIntArray(getString(R.string.bundle_name_speech), StaticData.speech_alphabets);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.alphabets_icons);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.eng_alphabet_sound);
                    mGridFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mGridFragment, true);
                } else if (getAdapterPosition() == 4) {
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.fruits);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.fruits_icon);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.fruit_sound);
                    mSpeechFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mSpeechFragment, true);
                } else if (getAdapterPosition() == 5) {
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.vegetables);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.vegetables_icon);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.vegetable_sound);
                    mSpeechFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mSpeechFragment, true);
                } else if (getAdapterPosition() == 6) {
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.color);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.colors_icon);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.color_sound);
                    mSpeechFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mSpeechFragment, true);
                } else if (getAdapterPosition() == 7) {
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.flower);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.flowers_icon);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.flower_sound);
                    mSpeechFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mSpeechFragment, true);
                } else if (getAdapterPosition() == 8) {
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.body_parts);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.body_part_icon);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.body_part_sound);
                    mSpeechFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mSpeechFragment, true);
                } else if (getAdapterPosition() == 9) {
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.shapes);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.shape_icon);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.shape_sound);
                    mSpeechFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mSpeechFragment, true);
                } else if (getAdapterPosition() == 10) {
                    // Gujarati alphabet grid, using the same keys as the number and English
                    // alphabet grids.
                    GridFragment mGridFragment = new GridFragment();
                    mBundle.putInt(getString(R.string.bundle_header_icon), R.drawable.icon_header_kakko_drwaing);
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.guj_alphabets);
                    mBundle.putIntArray(getString(R.string.bundle_name_speech), StaticData.guj_speech_alphabets);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.guj_alphabets_icons);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.guj_alphabets_sound);
                    mGridFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mGridFragment, true);
                } else if (getAdapterPosition() == 11) {
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.vehicles);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.vehicle_icon);
                    mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.vehical_sound);
                    mSpeechFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mSpeechFragment, true);
                } else if (getAdapterPosition() == 12) {
                    // The maths screen gets only the three common values: title, color and
                    // animated icon.
                    MathsFragment mMathsFragment = new MathsFragment();
                    mMathsFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mMathsFragment, true);
                } else if (getAdapterPosition() == 13) {
                    // The drawing screen reuses the Gujarati alphabet names and speech arrays with
                    // drawing icons, and gets no sound array.
                    DrawingFragment mDrawingFragment = new DrawingFragment();
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.guj_alphabets);
                    mBundle.putIntArray(getString(R.string.bundle_name_speech), StaticData.guj_speech_alphabets);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.drawing_icon);
                    mDrawingFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mDrawingFragment, true);
                } else if (getAdapterPosition() == 14) {
                    // MonthFragment is given the Gujarati alphabet names and speech arrays with
                    // the English alphabet icons.
                    MonthFragment mMonthFragment = new MonthFragment();
                    mBundle.putIntArray(getString(R.string.bundle_name), StaticData.guj_alphabets);
                    mBundle.putIntArray(getString(R.string.bundle_name_speech), StaticData.guj_speech_alphabets);
                    mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.alphabets_icons);
                    mMonthFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mMonthFragment, true);
                } else if (getAdapterPosition() == 15) {
                    // The puzzle screen gets only the common title, color and animated icon.
                    PuzzleFragment mPuzzleFragment = new PuzzleFragment();
                    mPuzzleFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mPuzzleFragment, true);
                } else if (getAdapterPosition() == 16) {
                    // The compass screen also gets only the three common values.
                    CompassFragment mCompassFragment = new CompassFragment();
                    mCompassFragment.setArguments(mBundle);
                    mActivity.replaceFragment(mCompassFragment, true);
                } else if (getAdapterPosition() == 17) {
                    // The purchase flag is read at tap time, so a purchase made after binding
                    // still opens the content. When not purchased, PremiumFragment opens with no
                    // arguments, and the prepared bundle is discarded.
                    if (mActivity.getMyApplication().isPurchased()) {
                        mBundle.putIntArray(getString(R.string.bundle_name), StaticData.countries);
                        mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.country_icon);
                        mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.country_sound);
                        mSpeechFragment.setArguments(mBundle);
                        mActivity.replaceFragment(mSpeechFragment, true);
                    } else mActivity.replaceFragment(new PremiumFragment(), true);
                } else if (getAdapterPosition() == 18) {
                    // Same purchase gate as position 17, here for the sports arrays.
                    if (mActivity.getMyApplication().isPurchased()) {
                        mBundle.putIntArray(getString(R.string.bundle_name), StaticData.sports);
                        mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.sport_icon);
                        mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.sport_sound);
                        mSpeechFragment.setArguments(mBundle);
                        mActivity.replaceFragment(mSpeechFragment, true);
                    } else mActivity.replaceFragment(new PremiumFragment(), true);
                } else if (getAdapterPosition() == 19) {
                    // Same purchase gate, for the reptile and insect arrays.
                    if (mActivity.getMyApplication().isPurchased()) {
                        mBundle.putIntArray(getString(R.string.bundle_name), StaticData.reptile_insect);
                        mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.reptile_insect_icons);
                        mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.reptile_insect__sound);
                        mSpeechFragment.setArguments(mBundle);
                        mActivity.replaceFragment(mSpeechFragment, true);
                    } else mActivity.replaceFragment(new PremiumFragment(), true);
                } else if (getAdapterPosition() == 20) {
                    // Same purchase gate, for the home item arrays.
                    if (mActivity.getMyApplication().isPurchased()) {
                        mBundle.putIntArray(getString(R.string.bundle_name), StaticData.my_home);
                        mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.my_home_icons);
                        mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.my_home_sound);
                        mSpeechFragment.setArguments(mBundle);
                        mActivity.replaceFragment(mSpeechFragment, true);
                    } else mActivity.replaceFragment(new PremiumFragment(), true);
                } else if (getAdapterPosition() == 21) {
                    // Same purchase gate, for the festival arrays.
                    if (mActivity.getMyApplication().isPurchased()) {
                        mBundle.putIntArray(getString(R.string.bundle_name), StaticData.festival);
                        mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.festival_icons);
                        mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.festival_sound);
                        mSpeechFragment.setArguments(mBundle);
                        mActivity.replaceFragment(mSpeechFragment, true);
                    } else mActivity.replaceFragment(new PremiumFragment(), true);
                } else if (getAdapterPosition() == 22) {
                    // Same purchase gate, for the occupation arrays.
                    if (mActivity.getMyApplication().isPurchased()) {
                        mBundle.putIntArray(getString(R.string.bundle_name), StaticData.occupation);
                        mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.occupation_icon);
                        mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.occupation_sound);
                        mSpeechFragment.setArguments(mBundle);
                        mActivity.replaceFragment(mSpeechFragment, true);
                    } else mActivity.replaceFragment(new PremiumFragment(), true);
                } else if (getAdapterPosition() == 23) {
                    // Same purchase gate, for the dry fruit arrays.
                    if (mActivity.getMyApplication().isPurchased()) {
                        mBundle.putIntArray(getString(R.string.bundle_name), StaticData.dryfruit);
                        mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.dryfruits_icon);
                        mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.dryfruit_sound);
                        mSpeechFragment.setArguments(mBundle);
                        mActivity.replaceFragment(mSpeechFragment, true);
                    } else mActivity.replaceFragment(new PremiumFragment(), true);
                } else if (getAdapterPosition() == 24) {
                    // Same purchase gate, for the stationery arrays.
                    if (mActivity.getMyApplication().isPurchased()) {
                        mBundle.putIntArray(getString(R.string.bundle_name), StaticData.stationerys);
                        mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.school_stationerie_icon);
                        mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.stationery_sound);
                        mSpeechFragment.setArguments(mBundle);
                        mActivity.replaceFragment(mSpeechFragment, true);
                    } else mActivity.replaceFragment(new PremiumFragment(), true);
                } else {
                    // This final else catches every position above 24, so position 25 opens the
                    // seasons content. Any category added to the arrays after it would also open
                    // seasons unless a branch is inserted before this else.
                    if (mActivity.getMyApplication().isPurchased()) {
                        mBundle.putIntArray(getString(R.string.bundle_name), StaticData.seasons);
                        mBundle.putIntArray(getString(R.string.bundle_icons), StaticData.season_icons);
                        mBundle.putIntArray(getString(R.string.bundle_sound), StaticData.season_sound);
                        mSpeechFragment.setArguments(mBundle);
                        mActivity.replaceFragment(mSpeechFragment, true);
                    } else mActivity.replaceFragment(new PremiumFragment(), true);
                }
            }
        }
    }
}
