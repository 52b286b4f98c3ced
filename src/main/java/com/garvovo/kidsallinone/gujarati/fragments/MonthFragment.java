/*
 * Shows a menu with two entries: one opens a panel of seven weekday tiles and the other opens a
 * panel of twelve month tiles, and tapping a tile plays a raw sound clip. onCreateView inflates
 * the layout and sets up the host activity's header. It then looks up and tints the views and
 * sends every click to onClick. The isShowMenu flag records that a panel is open, so the header
 * back button returns to the menu instead of leaving the fragment. The month panel opens only when
 * the application's purchase check passes; otherwise a PremiumFragment replaces this one.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;

/**
 * The fragment is its own click listener: registerOnClick attaches it to all twenty-one tappable
 * views, and onClick tells them apart by reference comparison.
 */
public class MonthFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    /**
     * Set from getActivity() in initialization. The cast fails if the host is not a
     * BaseFragmentActivity, and every header, sound and navigation call goes through it.
     */
    public BaseFragmentActivity mActivity;

    /**
     * True while the weekday or month panel is showing; the back button reads it to choose between
     * returning to the menu and leaving the fragment.
     */
    private boolean isShowMenu = false;
    private TextView mTextViewSunday, mTextViewMonday, mTextViewTuesday, mTextViewWednesday, mTextViewThursday, mTextViewFriday, mTextViewSaturday,
            mTextViewWeekdays, mTextViewMonth1, mTextViewMonth2, mTextViewMonth3, mTextViewMonth4, mTextViewMonth5,
            mTextViewMonth6, mTextViewMonth7, mTextViewMonth8, mTextViewMonth9, mTextViewMonth10, mTextViewMonth11, mTextViewMonth12;
    private RelativeLayout mRelativeMonths;
    /**
     * Each state switch in this class sets the menu, both scroll containers and the stick image
     * together, so only one of the three containers is left visible.
     */
    private ScrollView mLayoutMonths, mLayoutWeekday;
    private ImageView mImageViewStick;
    private LinearLayout mLayoutMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initialization sets mActivity, which getWidgetReference needs for tinting
        // and the purchase check, and registerOnClick needs the views that getWidgetReference
        // found.
        rootView = inflater.inflate(R.layout.fragment_month, container, false);
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();

        // The fragment must be created with an arguments bundle, or getArguments() returns null
        // here; a missing key yields 0 from getInt rather than an error.
        int title = getArguments().getInt(getString(R.string.bundle_title));
        int color = getArguments().getInt(getString(R.string.bundle_color));
        int gifIcon = getArguments().getInt(getString(R.string.bundle_gif_icon));

        mActivity.setHeaderTitle("", title, gifIcon, view -> {
        });
        mActivity.setHeaderImageBg(color, color);
        // The lambda reads the view fields only when clicked, after getWidgetReference has filled
        // them, so registering it before the lookup still works.
        mActivity.setOptionButton(R.drawable.icon_back, view -> {
            // With a panel open, back restores the menu and resets the header title; with the menu
            // showing, it hands off to the activity's own back handling.
            if (isShowMenu) {
                isShowMenu = false;
                mActivity.setHeaderTitleOnly(getString(R.string.cat_15));
                mLayoutMenu.setVisibility(View.VISIBLE);
                mLayoutWeekday.setVisibility(View.GONE);
                mImageViewStick.setVisibility(View.GONE);
                mLayoutMonths.setVisibility(View.GONE);
            }else {
                mActivity.onBackPressed();
            }
        });
    }

    private void getWidgetReference(View view) {
        mImageViewStick = view.findViewById(R.id.f_month_iv_stick);
        mLayoutMenu = view.findViewById(R.id.f_month_lv_menu);
        mLayoutWeekday = view.findViewById(R.id.f_month_sv_week);
        mLayoutMonths = view.findViewById(R.id.f_month_sv_months);
        mTextViewWeekdays = view.findViewById(R.id.f_month_tv_weekday);
        mRelativeMonths = view.findViewById(R.id.f_month_rl_months);
        mTextViewSunday = view.findViewById(R.id.f_month_tv_sunday);
        mTextViewMonday = view.findViewById(R.id.f_month_tv_monday);
        mTextViewTuesday = view.findViewById(R.id.f_month_tv_tuesday);
        mTextViewWednesday = view.findViewById(R.id.f_month_tv_wednesday);
        mTextViewThursday = view.findViewById(R.id.f_month_tv_thursday);
        mTextViewFriday = view.findViewById(R.id.f_month_tv_friday);
        mTextViewSaturday = view.findViewById(R.id.f_month_tv_saturday);
        mTextViewMonth1 = view.findViewById(R.id.f_month_tv_1);
        mTextViewMonth2 = view.findViewById(R.id.f_month_tv_2);
        mTextViewMonth3 = view.findViewById(R.id.f_month_tv_3);
        mTextViewMonth4 = view.findViewById(R.id.f_month_tv_4);
        mTextViewMonth5 = view.findViewById(R.id.f_month_tv_5);
        mTextViewMonth6 = view.findViewById(R.id.f_month_tv_6);
        mTextViewMonth7 = view.findViewById(R.id.f_month_tv_7);
        mTextViewMonth8 = view.findViewById(R.id.f_month_tv_8);
        mTextViewMonth9 = view.findViewById(R.id.f_month_tv_9);
        mTextViewMonth10 = view.findViewById(R.id.f_month_tv_10);
        mTextViewMonth11 = view.findViewById(R.id.f_month_tv_11);
        mTextViewMonth12 = view.findViewById(R.id.f_month_tv_12);

        // Kept only as a local: once the purchase check passes, this image is hidden at setup and
        // nothing in this class shows it again.
        ImageView imageViewMonths = view.findViewById(R.id.f_month_iv_months);

        // Each weekday tile gets its own tinted copy of the same background. For example, Sunday's
        // copy is tinted with the opaque colour parsed from #8195DA.
        mTextViewSunday.setBackground(applyThemeToDrawable("#8195DA"));
        mTextViewMonday.setBackground(applyThemeToDrawable("#64DDCC"));
        mTextViewTuesday.setBackground(applyThemeToDrawable("#B7D881"));
        mTextViewWednesday.setBackground(applyThemeToDrawable("#7ACAFF"));
        mTextViewThursday.setBackground(applyThemeToDrawable("#E99570"));
        mTextViewFriday.setBackground(applyThemeToDrawable("#EBC766"));
        mTextViewSaturday.setBackground(applyThemeToDrawable("#B695EE"));

        if (mActivity.getMyApplication().isPurchased()) {
            imageViewMonths.setVisibility(View.GONE);
        }
    }

    private void registerOnClick() {
        mTextViewSunday.setOnClickListener(this);
        mTextViewMonday.setOnClickListener(this);
        mTextViewTuesday.setOnClickListener(this);
        mTextViewWednesday.setOnClickListener(this);
        mTextViewThursday.setOnClickListener(this);
        mTextViewFriday.setOnClickListener(this);
        mTextViewSaturday.setOnClickListener(this);
        mTextViewWeekdays.setOnClickListener(this);
        mRelativeMonths.setOnClickListener(this);
        mTextViewMonth1.setOnClickListener(this);
        mTextViewMonth2.setOnClickListener(this);
        mTextViewMonth3.setOnClickListener(this);
        mTextViewMonth4.setOnClickListener(this);
        mTextViewMonth5.setOnClickListener(this);
        mTextViewMonth6.setOnClickListener(this);
        mTextViewMonth7.setOnClickListener(this);
        mTextViewMonth8.setOnClickListener(this);
        mTextViewMonth9.setOnClickListener(this);
        mTextViewMonth10.setOnClickListener(this);
        mTextViewMonth11.setOnClickListener(this);
        mTextViewMonth12.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every tapped view, menu entries included, shakes before the branch below picks its
        // action.
        mActivity.shakeAnimation(view);
        // Weekday tiles map in order, Sunday through Saturday, to week_1 through week_7, and month
        // tiles 1 to 12 map to month_1 to month_12. Tapping Tuesday, for instance, plays week_3.
        if (view == mTextViewSunday) {
            SoundManager.start(mActivity, R.raw.week_1, false);
        } else if (view == mTextViewMonday) {
            SoundManager.start(mActivity, R.raw.week_2, false);
        } else if (view == mTextViewTuesday) {
            SoundManager.start(mActivity, R.raw.week_3, false);
        } else if (view == mTextViewWednesday) {
            SoundManager.start(mActivity, R.raw.week_4, false);
        } else if (view == mTextViewThursday) {
            SoundManager.start(mActivity, R.raw.week_5, false);
        } else if (view == mTextViewFriday) {
            SoundManager.start(mActivity, R.raw.week_6, false);
        } else if (view == mTextViewSaturday) {
            SoundManager.start(mActivity, R.raw.week_7, false);
        } else if (view == mTextViewWeekdays) {
            // Opening the weekday panel also shows the stick image; every other state hides it.
            isShowMenu = true;
            mLayoutMenu.setVisibility(View.GONE);
            mLayoutWeekday.setVisibility(View.VISIBLE);
            mImageViewStick.setVisibility(View.VISIBLE);
            mLayoutMonths.setVisibility(View.GONE);
            mActivity.setHeaderTitleOnly(getString(R.string.lbl_weeks));
        } else if (view == mRelativeMonths) {
            // Only the month panel is gated by the purchase check; the weekday panel opens without
            // one.
            if (mActivity.getMyApplication().isPurchased()) {
                isShowMenu = true;
                mLayoutMenu.setVisibility(View.GONE);
                mLayoutWeekday.setVisibility(View.GONE);
                mLayoutMonths.setVisibility(View.VISIBLE);
                mImageViewStick.setVisibility(View.GONE);
                mActivity.setHeaderTitleOnly(getString(R.string.cat_15));

            }else {
                // Without a purchase, isShowMenu and the panels stay unchanged and PremiumFragment
                // takes this fragment's place.
                mActivity.replaceFragment(new PremiumFragment(), true);
            }
        } else if (view == mTextViewMonth1) {
            SoundManager.start(mActivity, R.raw.month_1, false);
        } else if (view == mTextViewMonth2) {
            SoundManager.start(mActivity, R.raw.month_2, false);
        } else if (view == mTextViewMonth3) {
            SoundManager.start(mActivity, R.raw.month_3, false);
        } else if (view == mTextViewMonth4) {
            SoundManager.start(mActivity, R.raw.month_4, false);
        } else if (view == mTextViewMonth5) {
            SoundManager.start(mActivity, R.raw.month_5, false);
        } else if (view == mTextViewMonth6) {
            SoundManager.start(mActivity, R.raw.month_6, false);
        } else if (view == mTextViewMonth7) {
            SoundManager.start(mActivity, R.raw.month_7, false);
        } else if (view == mTextViewMonth8) {
            SoundManager.start(mActivity, R.raw.month_8, false);
        } else if (view == mTextViewMonth9) {
            SoundManager.start(mActivity, R.raw.month_9, false);
        } else if (view == mTextViewMonth10) {
            SoundManager.start(mActivity, R.raw.month_10, false);
        } else if (view == mTextViewMonth11) {
            SoundManager.start(mActivity, R.raw.month_11, false);
        } else if (view == mTextViewMonth12) {
            SoundManager.start(mActivity, R.raw.month_12, false);
        }
    }

    /**
     * Builds one tinted background from bg_week_day. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, so callers pass literal hex colours.
     */
    private Drawable applyThemeToDrawable(String color) {
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.bg_week_day);
        // mutate() gives this drawable its own state, so setting the tint does not recolour other
        // drawables loaded from the same resource, and each tile keeps its own colour.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(color));
        return wrappedDrawable;
    }

}
