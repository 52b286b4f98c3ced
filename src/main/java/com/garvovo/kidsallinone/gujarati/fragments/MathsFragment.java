/*
 * Shows a menu of five maths topics and, on a tap, opens the matching screen through the host
 * activity. onCreateView reads the header data from the arguments and sets up the activity header.
 * It then looks up the five text views, hides the premium badges when the app reports a purchase,
 * and registers this fragment as their click listener. onClick builds a new argument bundle of
 * title, color and icon resource IDs and stores the chosen operation in the static AppConfig form.
 * It then replaces this screen on the back stack. Subtract, multiply and divide open the premium
 * screen instead when nothing is purchased, while sum and table open for everyone.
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
import com.garvovo.kidsallinone.gujarati.commons.AppConfig;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

/**
 * A simple {@link Fragment} subclass.
 */
public class MathsFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    private TextView mTextViewSum, mTextViewSub, mTextViewMul, mTextViewDiv, mTextViewTable;
    /**
     * Icon resource ID from the arguments; onClick passes it on as the default icon, and the sum
     * and three operation branches overwrite it with their own animation.
     */
    private int mIntIcon = 0;
    public BaseFragmentActivity mActivity;

    public MathsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_maths, container, false);
        // The order matters: initialization sets mActivity, which getWidgetReference needs for the
        // purchase check, and registerOnClick needs the views that getWidgetReference looked up.
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        // The arguments must be set before the view is created and hold title, color and icon ints
        // under the bundle_* keys; getInt gives 0 for a key that is absent.
        int intTitle = getArguments().getInt(getString(R.string.bundle_title));
        int intColor = getArguments().getInt(getString(R.string.bundle_color));
        mIntIcon = getArguments().getInt(getString(R.string.bundle_gif_icon));

        // The header listener has an empty body, so tapping the header does nothing.
        mActivity.setHeaderTitle("", intTitle, mIntIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The same color resource is passed for both background arguments.
        mActivity.setHeaderImageBg(intColor, intColor);
        mActivity.setOptionButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackButtonClick();
            }
        });
    }

    private void getWidgetReference(View rootView) {
        mTextViewSum = rootView.findViewById(R.id.f_maths_tv_sum);
        mTextViewSub = rootView.findViewById(R.id.f_maths_tv_sub);
        mTextViewMul = rootView.findViewById(R.id.f_maths_tv_mul);
        mTextViewDiv = rootView.findViewById(R.id.f_maths_tv_div);
        mTextViewTable = rootView.findViewById(R.id.f_maths_tv_table);

        ImageView mImageViewSubPremium = rootView.findViewById(R.id.f_maths_iv_sub_premium);
        ImageView mImageViewMulPremium = rootView.findViewById(R.id.f_maths_iv_mul_premium);
        ImageView mImageViewDivPremium = rootView.findViewById(R.id.f_maths_iv_div_premium);
        // The badges are only hidden here; without a purchase they keep the visibility the layout
        // gives them.
        if (mActivity.getMyApplication().isPurchased()) {
            mImageViewSubPremium.setVisibility(View.GONE);
            mImageViewMulPremium.setVisibility(View.GONE);
            mImageViewDivPremium.setVisibility(View.GONE);

        }

    }

    private void registerOnClick() {
        mTextViewSum.setOnClickListener(this);
        mTextViewSub.setOnClickListener(this);
        mTextViewMul.setOnClickListener(this);
        mTextViewDiv.setOnClickListener(this);
        mTextViewTable.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A detail fragment and a bundle are built on every click; the table branch uses only the
        // bundle.
        MathsDetailsFragment myFragment = new MathsDetailsFragment();
        Bundle args = new Bundle();
        // This key is overwritten by the sum and operation branches, so only the table screen
        // receives the incoming icon.
        args.putInt(getString(R.string.bundle_gif_icon), mIntIcon);
        if (v == mTextViewSum) {
            // The operation travels through static AppConfig state, not through the bundle, and is
            // set before the screen is replaced.
            AppConfig.setCurrentForm(StaticData.FORM_ADD);
            args.putInt(getString(R.string.bundle_title), R.string.lbl_sum);
            args.putInt(getString(R.string.bundle_color), R.color.colorCat17);
            args.putInt(getString(R.string.bundle_gif_icon), R.drawable.gif_math_sum);
            myFragment.setArguments(args);
            mActivity.replaceFragment(myFragment, true);
        } else if (v == mTextViewSub) {
            // The purchase is checked again at click time, so a purchase made after the view was
            // built is honored here.
            if (mActivity.getMyApplication().isPurchased()) {
                AppConfig.setCurrentForm(StaticData.FORM_SUB);
                args.putInt(getString(R.string.bundle_title), R.string.lbl_sub);
                args.putInt(getString(R.string.bundle_color), R.color.colorCat1);
                args.putInt(getString(R.string.bundle_gif_icon), R.drawable.gif_math_sub);
                myFragment.setArguments(args);
                mActivity.replaceFragment(myFragment, true);
            } else {
                // The premium screen is opened with no arguments.
                PremiumFragment myFragmentPre = new PremiumFragment();
                mActivity.replaceFragment(myFragmentPre, true);
            }
        } else if (v == mTextViewMul) {
            if (mActivity.getMyApplication().isPurchased()) {
                AppConfig.setCurrentForm(StaticData.FORM_MUL);
                args.putInt(getString(R.string.bundle_title), R.string.lbl_mul);
                args.putInt(getString(R.string.bundle_color), R.color.colorCat12);
                args.putInt(getString(R.string.bundle_gif_icon), R.drawable.gif_math_mul);
                myFragment.setArguments(args);
                mActivity.replaceFragment(myFragment, true);
            } else {
                PremiumFragment myFragmentPre = new PremiumFragment();
                mActivity.replaceFragment(myFragmentPre, true);
            }

        } else if (v == mTextViewDiv) {
            if (mActivity.getMyApplication().isPurchased()) {
                AppConfig.setCurrentForm(StaticData.FORM_DIV);
                args.putInt(getString(R.string.bundle_title), R.string.lbl_div);
                args.putInt(getString(R.string.bundle_color), R.color.colorCat11);
                args.putInt(getString(R.string.bundle_gif_icon), R.drawable.gif_math_devision);
                myFragment.setArguments(args);
                mActivity.replaceFragment(myFragment, true);
            } else {
                PremiumFragment myFragmentPre = new PremiumFragment();
                mActivity.replaceFragment(myFragmentPre, true);
            }

        } else if (v == mTextViewTable) {
            // The table branch sets no current form, so AppConfig keeps whatever value it had
            // last.
            MathsTableFragment myFragmentTable = new MathsTableFragment();
            args.putInt(getString(R.string.bundle_title), R.string.lbl_table);
            args.putInt(getString(R.string.bundle_color), R.color.colorCat20);
            myFragmentTable.setArguments(args);
            mActivity.replaceFragment(myFragmentTable, true);
        }
    }

}
