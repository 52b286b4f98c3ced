/*
 * Shows a menu of three puzzle games under a header styled from the fragment's arguments.
 * initialization reads title, colour and GIF icon from the arguments and applies them to the host
 * activity's header; getWidgetReference hides the premium badges once the purchase flag is set and
 * hides the GIF in dark mode. onClick opens the chosen game with a new argument bundle, while the
 * second and third games lead to PremiumFragment unless the purchase flag is set.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import pl.droidsonroids.gif.GifImageView;

public class PuzzleFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public BaseFragmentActivity mActivity;

    //Bundle
    private int mIntColor = 0;
    private int mIntIcon = 0;

    //Widget
    private TextView mTextViewPuzzle1, mTextViewPuzzle2, mTextViewPuzzle3;

    public PuzzleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_puzzle, container, false);
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        // getArguments must not be null, so a bundle has to be set before this fragment is shown;
        // a missing key yields 0 from getInt.
        int mIntTitle = getArguments().getInt(getString(R.string.bundle_title));
        mIntColor = getArguments().getInt(getString(R.string.bundle_color));
        mIntIcon = getArguments().getInt(getString(R.string.bundle_gif_icon));
        // The header click listener is an empty lambda, so tapping the title does nothing on this
        // screen.
        mActivity.setHeaderTitle("", mIntTitle, mIntIcon, view -> {
        });
        mActivity.setHeaderImageBg(mIntColor, mIntColor);
        mActivity.setOptionButton(R.drawable.icon_back, view -> mActivity.onBackButtonClick());
    }

    private void getWidgetReference(View view) {
        GifImageView gifImageView = view.findViewById(R.id.f_puzzle_iv_gif);
        mTextViewPuzzle1 = view.findViewById(R.id.f_puzzle_tv_puzzle_1);
        mTextViewPuzzle2 = view.findViewById(R.id.f_puzzle_tv_puzzle_2);
        mTextViewPuzzle3 = view.findViewById(R.id.f_puzzle_tv_puzzle_3);
        ImageView imageViewPuzzle2 = view.findViewById(R.id.f_puzzle_iv_puzzle_2_premium);
        ImageView imageViewPuzzle3 = view.findViewById(R.id.f_puzzle_iv_puzzle_3_premium);
        // The purchase flag is read once when the view is built, so the badges only disappear
        // after the view is recreated.
        if (mActivity.getMyApplication().isPurchased()) {
            imageViewPuzzle2.setVisibility(View.GONE);
            imageViewPuzzle3.setVisibility(View.GONE);
        }
        // In dark mode the GIF view is removed from the layout entirely.
        if (StaticData.isDarkModeOn(mActivity)) {
            gifImageView.setVisibility(View.GONE);
        }
    }

    private void registerOnClick() {
        mTextViewPuzzle1.setOnClickListener(this);
        mTextViewPuzzle2.setOnClickListener(this);
        mTextViewPuzzle3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The first game needs no purchase check; it receives this menu's colour and icon along
        // with its own title.
        if (view == mTextViewPuzzle1) {
            PuzzleImageSwapFragment fragment = new PuzzleImageSwapFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.bundle_title), R.string.lbl_swap_and_set);
            bundle.putInt(getString(R.string.bundle_color), mIntColor);
            bundle.putInt(getString(R.string.bundle_gif_icon), mIntIcon);
            fragment.setArguments(bundle);
            mActivity.replaceFragment(fragment, true);
        } else if (view == mTextViewPuzzle2) {
            // The purchase flag is checked again on each click, so the game opens only for a buyer
            // and anyone else is sent to PremiumFragment.
            if (mActivity.getMyApplication().isPurchased()) {
                PuzzleImageFixedFragment fragment = new PuzzleImageFixedFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.bundle_title), R.string.lbl_pick_and_set);
                bundle.putInt(getString(R.string.bundle_color), mIntColor);
                bundle.putInt(getString(R.string.bundle_gif_icon), mIntIcon);
                fragment.setArguments(bundle);
                mActivity.replaceFragment(fragment, true);
            } else mActivity.replaceFragment(new PremiumFragment(), true);
        } else if (view == mTextViewPuzzle3) {
            if (mActivity.getMyApplication().isPurchased()) {
                PuzzleTicTacToeFragment fragment = new PuzzleTicTacToeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.bundle_title), R.string.lbl_tic_tac_toe);
                // Tic-tac-toe receives the fixed color_7 instead of the colour passed into this
                // menu; only the icon is forwarded.
                bundle.putInt(getString(R.string.bundle_color), R.color.color_7);
                bundle.putInt(getString(R.string.bundle_gif_icon), mIntIcon);
                fragment.setArguments(bundle);
                mActivity.replaceFragment(fragment, true);
            } else mActivity.replaceFragment(new PremiumFragment(), true);
        }
    }
}
