/*
 * Main screen that shows fragments in one content frame under a header. Fragments set the header's
 * title, category image, tints and option button through the base class hooks. onCreate goes
 * fullscreen, wires the views, loads a banner ad unless the app is purchased, and on a fresh start
 * shows HomeFragment, then NotificationsFragment on top when opened from a notification. Back
 * presses are routed by back-stack count to a confirmation dialog, a rating prompt or normal back.
 * Dark-mode colors are applied at setup and again by refreshDarkMode, and activity results are
 * passed to a ProfileFragment when one is showing.
 */
package com.garvovo.kidsallinone.gujarati.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.garvovo.kidsallinone.gujarati.fragments.HomeFragment;
import com.garvovo.kidsallinone.gujarati.fragments.NotificationsFragment;
import com.garvovo.kidsallinone.gujarati.fragments.ProfileFragment;
import com.garvovo.kidsallinone.gujarati.widgets.CustomDialog;

import pl.droidsonroids.gif.GifImageView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class HomeActivity extends BaseFragmentActivity {

    private LinearLayout mLayoutBg;
    private ImageView mImageViewOption;
    private ImageView mImageViewHeaderBg1;
    private ImageView mImageViewHeaderBg2;
    private GifImageView mImageViewCategory;
    private TextView mTextViewWelcome;
    private TextView mTextViewCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);

        getWidgetRefrence();
        loadAdsBanner();
        // The home fragment is not added to the back stack, so the count is 0 at the root screen.
        // A re-created activity keeps the fragments and back stack it restores.
        if (savedInstanceState == null)
            replaceFragment(new HomeFragment(), false);

        // This entry goes on the back stack, so back from the notifications screen returns to
        // HomeFragment.
        if (savedInstanceState == null && getIntent().hasExtra(getString(R.string.int_from_notification)))
            replaceFragment(new NotificationsFragment(), true);
    }

    private void getWidgetRefrence() {
        mLayoutBg = findViewById(R.id.a_home_relatieve_main);

        mImageViewOption = findViewById(R.id.a_home_iv_option);
        mImageViewCategory = findViewById(R.id.a_home_iv_category);
        mImageViewHeaderBg1 = findViewById(R.id.a_home_iv_header_bg_1);
        mImageViewHeaderBg2 = findViewById(R.id.a_home_iv_header_bg_2);
        mTextViewWelcome = findViewById(R.id.a_home_tv_welcome);
        mTextViewCategory = findViewById(R.id.a_home_tv_category);

        // In dark mode the background is colorDarkMode and the text is white; otherwise the
        // background is white and the text is colorText.
        mLayoutBg.setBackgroundColor(ContextCompat.getColor(HomeActivity.this,
                StaticData.isDarkModeOn(HomeActivity.this) ? R.color.colorDarkMode : R.color.colorWhite));
        mTextViewWelcome.setTextColor(ContextCompat.getColor(HomeActivity.this,
                !StaticData.isDarkModeOn(HomeActivity.this) ? R.color.colorText : R.color.colorWhite));

        // singleUse("101") records that this hint has been shown, so the tip on the option button
        // appears once, 500 ms after setup.
        new MaterialShowcaseView.Builder(HomeActivity.this)
                .setTarget(mImageViewOption)
                .setDismissText(getString(R.string.lbl_next))
                .setContentText(getString(R.string.help_1))
                .setDismissTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary))
                .setDelay(500)
                .singleUse("101")
                .show();
    }

    private void loadAdsBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);

        // setPremiumAdsVisible calls this again after a purchase, and then the banner is hidden
        // instead of loaded.
        if (!getMyApplication().isPurchased()) {
            mAdView.loadAd(adRequest);
        }else{
            mAdView.setVisibility(View.GONE);
        }
    }


    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fades are used for enter, exit, pop-enter and pop-exit, so back-stack pops fade as well.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.a_home_content_frame, fragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        // Allowing state loss lets this run from onNewIntent or callbacks after state is saved
        // without throwing, but such a change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setOptionButton(int resId, View.OnClickListener onClickListener) {
        mImageViewOption.setImageResource(resId);
        mImageViewOption.setOnClickListener(onClickListener);
    }

    @Override
    public void setOptionLongButton(int resId, View.OnLongClickListener onClickListener) {
        mImageViewOption.setImageResource(resId);
        mImageViewOption.setOnLongClickListener(onClickListener);
    }

    @Override
    public void setHeaderImageBg(int colorID1, int colorID2) {
        // SRC_IN tints only the image's opaque pixels with the colour. The first layer is drawn at
        // 20% alpha and the second at 60%.
        mImageViewHeaderBg1.setColorFilter(ContextCompat.getColor(HomeActivity.this, colorID1), PorterDuff.Mode.SRC_IN);
        mImageViewHeaderBg2.setColorFilter(ContextCompat.getColor(HomeActivity.this, colorID2), PorterDuff.Mode.SRC_IN);

        mImageViewHeaderBg1.setAlpha(0.2f);
        mImageViewHeaderBg2.setAlpha(0.6f);
    }

    @Override
    public void setHeaderTitle(String screenTitle, int subject, int imageViewId, View.OnClickListener onClickListener) {
        mTextViewWelcome.setText(screenTitle);
        mTextViewCategory.setText(subject);
        mImageViewCategory.setImageResource(imageViewId);
        mImageViewCategory.setOnClickListener(onClickListener);
    }

    @Override
    public void setHeaderTitle(String screenTitle, String subject, int imageViewId, View.OnClickListener onClickListener) {
        mTextViewWelcome.setText(screenTitle);
        mTextViewCategory.setText(subject);
        mImageViewCategory.setImageResource(imageViewId);
        mImageViewCategory.setOnClickListener(onClickListener);
    }

    @Override
    public void setHeaderTitleOnly(String subject) {
        mTextViewCategory.setText(subject);
    }

    @Override
    public void setGifImage(int resId) {
        mImageViewCategory.setImageResource(resId);
    }

    @Override
    public void setPremiumAdsVisible() {
        loadAdsBanner();
    }

    @Override
    public void onBackPressed() {
        try {
            // The count comes from the manager that owns the fragment in the frame. If the frame
            // is empty, the lookup is null and the catch below ignores the press. Example:
            // HomeFragment alone gives 0, so rate or finish; one pushed screen gives 1, so a
            // normal pop; two or more show the exit dialog.
            int backStackEntryCount = getSupportFragmentManager().findFragmentById(R.id.a_home_content_frame).getFragmentManager().getBackStackEntryCount();

            if (backStackEntryCount > 1) {
                showBackButtonDialog();
            } else if (backStackEntryCount == 0) {
                // Until the user taps Now in the rating dialog, every back press at the root shows
                // the prompt instead of closing.
                if (!getMyApplication().isRated()) {
                    showRatingDialog();
                } else
                    finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBackButtonDialog() {
        final CustomDialog mDialogExit = new CustomDialog(HomeActivity.this, 0, true);
        mDialogExit.setContentView(R.layout.dialog_exit);

        TextView mTextViewYes = mDialogExit.findViewById(R.id.d_exit_tv_yes);
        TextView mTextViewNo = mDialogExit.findViewById(R.id.d_exit_tv_no);


        mTextViewYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogExit.dismiss();
                // onBackButtonClick goes to the base back handling, which pops one entry without
                // coming back through this dialog.
                onBackButtonClick();
            }
        });

        mTextViewNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogExit.dismiss();
            }
        });
        mDialogExit.showDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an existing instance gets a new intent, and pushes the notifications screen
        // over whatever is showing.
        if (intent.hasExtra(getString(R.string.int_from_notification))) {
            try {
                replaceFragment(new NotificationsFragment(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void refreshDarkMode() {
        mLayoutBg.setBackgroundColor(ContextCompat.getColor(HomeActivity.this,
                StaticData.isDarkModeOn(HomeActivity.this) ? R.color.colorDarkMode : R.color.colorWhite));
        mTextViewWelcome.setTextColor(ContextCompat.getColor(HomeActivity.this,
                !StaticData.isDarkModeOn(HomeActivity.this) ? R.color.colorText : R.color.colorWhite));
    }

    public void showRatingDialog() {
        CustomDialog mDialog = new CustomDialog(HomeActivity.this, 0, true);
        mDialog.setContentView(R.layout.dialog_rate);
        TextView mTextViewNow = mDialog.findViewById(R.id.d_rating_tv_now);
        TextView mTextViewLater = mDialog.findViewById(R.id.d_rating_tv_later);

        mTextViewNow.setOnClickListener(view -> {
            // Saved before leaving the app, so later back presses at the root finish directly.
            mEditor.putBoolean(getString(R.string.sp_is_rated), true);
            mEditor.commit();
            Intent intent = null;
            try {
                // The market scheme opens the store app. If no app handles it,
                // ActivityNotFoundException falls through to the web URL.
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getPackageName()));
                startActivity(intent);
            }
            mDialog.dismiss();
        });

        mTextViewLater.setOnClickListener(view -> {
            // The rated flag stays false, so the prompt returns on the next back press at the
            // root.
            mDialog.dismiss();
            onBackButtonClick();
        });
        mDialog.showDialog();
    }

    @Override
    public void onBackButtonClick() {
        // Calls FragmentActivity's back handling directly and skips the dialog logic in this
        // class's onBackPressed. At count 0 this closes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a ProfileFragment currently in the frame gets the result from here; other fragments
        // do not.
        Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.a_home_content_frame);
        if (childFragment instanceof ProfileFragment) {
            childFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
