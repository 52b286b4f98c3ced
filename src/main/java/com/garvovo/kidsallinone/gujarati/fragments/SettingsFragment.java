/*
 * Builds the settings screen: it inflates the layout, sets the host activity's header and back
 * button, then routes every row tap through one onClick that picks the action by comparing the
 * clicked view with the stored row references. The sound and dark-mode rows flip a boolean
 * preference through the activity's shared editor and swap the row's trailing icon. The dark-mode
 * row also asks the activity to refresh and recolours this screen's rows. The premium row is
 * hidden for purchasers. Logout is confirmed in a dialog before the activity and Firebase sessions
 * are ended. The three setup calls in onCreateView must run in their written order.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.garvovo.kidsallinone.gujarati.widgets.CustomDialog;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public BaseFragmentActivity mActivity;
    /**
     * Row labels, each registered with this fragment as its click listener; onClick matches on
     * these exact instances, so a row whose field is not set here does nothing when tapped.
     */
    private TextView mTextViewProfile, mTextViewShare, mTextViewNotification, mTextViewSound, mTextViewDarkMode, mTextViewPremium, mTextViewContactUs, mTextViewPrivacy, mTextViewLogout, mTextViewPromocode;
    /**
     * Container of the premium row, hidden once a purchase is recorded.
     */
    private RelativeLayout mLayoutPremium;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Runs first because the later setup steps use mActivity; getWidgetReference must come
        // before registerOnClick, which touches every row and calls setDarkMode.
        initializations();
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }

    private void initializations() {
        mActivity = (BaseFragmentActivity) getActivity();
        // Header shows the welcome message plus the user's name read from the application's stored
        // user fields under the sp_name key.
        mActivity.setHeaderTitle(StaticData.getWelcomMessge(mActivity), mActivity.getMyApplication().getUserField(getString(R.string.sp_name)), R.drawable.icon_read_girls, null);
        mActivity.setHeaderImageBg(R.color.colorCat13, R.color.colorCat13);
        // The option button acts as a back button and hands the tap to the activity's own back
        // handling.
        mActivity.setOptionButton(R.drawable.icon_back, v -> mActivity.onBackButtonClick());
    }

    private void getWidgetReference(View rootView) {
        mTextViewProfile = rootView.findViewById(R.id.f_settings_tv_profile);
        mTextViewShare = rootView.findViewById(R.id.f_settings_tv_share);
        mTextViewNotification = rootView.findViewById(R.id.f_settings_tv_notification);
        mTextViewSound = rootView.findViewById(R.id.f_settings_tv_sound);
        mTextViewDarkMode = rootView.findViewById(R.id.f_settings_tv_dark_mode);
        mTextViewPremium = rootView.findViewById(R.id.f_settings_tv_premium);
        mTextViewPromocode = rootView.findViewById(R.id.f_settings_tv_promocode);
        mTextViewContactUs = rootView.findViewById(R.id.f_settings_tv_contact_us);
        mTextViewPrivacy = rootView.findViewById(R.id.f_settings_tv_privacy);
        mTextViewLogout = rootView.findViewById(R.id.f_settings_tv_logout);
        mLayoutPremium = rootView.findViewById(R.id.f_settings_rv_preimium);
    }

    /**
     * Besides attaching listeners, this sets the initial colours and icons from the current
     * preferences, so it is the place where the screen first reflects stored state.
     */
    private void registerOnClick() {
        mTextViewProfile.setOnClickListener(this);
        mTextViewShare.setOnClickListener(this);
        mTextViewNotification.setOnClickListener(this);
        mTextViewSound.setOnClickListener(this);
        mTextViewDarkMode.setOnClickListener(this);
        mTextViewPremium.setOnClickListener(this);
        mTextViewPromocode.setOnClickListener(this);
        mTextViewContactUs.setOnClickListener(this);
        mTextViewPrivacy.setOnClickListener(this);
        mTextViewLogout.setOnClickListener(this);

        setDarkMode();

        // Only the "off" state is drawn here; when sound is on, the drawables from the layout stay
        // as inflated.
        if (!mActivity.getMyApplication().isSoundOn()) {
            mTextViewSound.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.icon_settings_sound), null, ContextCompat.getDrawable(mActivity, R.drawable.icon_settings_sound_off), null);
        }
        if (!mActivity.getMyApplication().isDarkModeOn()) {
            mTextViewDarkMode.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.icon_settings_darkmode), null, ContextCompat.getDrawable(mActivity, R.drawable.icon_settings_sound_off), null);
        }
        // For buyers the whole premium container is removed from layout with GONE rather than just
        // hidden.
        if (mActivity.getMyApplication().isPurchased()) {
            mLayoutPremium.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTextViewProfile) {
            mActivity.replaceFragment(new ProfileFragment(), true);
        } else if (v == mTextViewShare) {
            // Plain-text share with the app name as subject; wrapping it in a chooser makes the
            // system ask for a target app on each tap.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.lbl_share_msg));
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
        } else if (v == mTextViewNotification) {
            mActivity.replaceFragment(new NotificationsFragment(), true);
        } else if (v == mTextViewSound) {
            // Reads the current state and writes its opposite under the sp_is_sound_on key;
            // commit() writes synchronously and its boolean result is ignored. The trailing icon
            // is then set to match the new value.
            if (mActivity.getMyApplication().isSoundOn()) {
                mActivity.mEditor.putBoolean(getString(R.string.sp_is_sound_on), false).commit();
                mTextViewSound.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.icon_settings_sound), null, ContextCompat.getDrawable(mActivity, R.drawable.icon_settings_sound_off), null);
            } else {
                mActivity.mEditor.putBoolean(getString(R.string.sp_is_sound_on), true).commit();
                mTextViewSound.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.icon_settings_sound), null, ContextCompat.getDrawable(mActivity, R.drawable.icon_settings__sound_on), null);
            }
        } else if (v == mTextViewDarkMode) {
            // Same toggle pattern as sound, under the sp_is_darkmode_on key.
            if (mActivity.getMyApplication().isDarkModeOn()) {
                mActivity.mEditor.putBoolean(getString(R.string.sp_is_darkmode_on), false).commit();
                mTextViewDarkMode.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.icon_settings_darkmode), null, ContextCompat.getDrawable(mActivity, R.drawable.icon_settings_sound_off), null);
            } else {
                mActivity.mEditor.putBoolean(getString(R.string.sp_is_darkmode_on), true).commit();
                mTextViewDarkMode.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.icon_settings_darkmode), null, ContextCompat.getDrawable(mActivity, R.drawable.icon_settings__sound_on), null);
            }
            // Runs after the commit above, so the activity and then setDarkMode see the new value;
            // setDarkMode is needed because the activity refresh does not recolour this fragment's
            // rows.
            mActivity.refreshDarkMode();
            setDarkMode();
        } else if (v == mTextViewPremium) {
            mActivity.replaceFragment(new PremiumFragment(), true);
        } else if (v == mTextViewPromocode) {
            // Opens a Play Store developer page with ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
        } else if (v == mTextViewContactUs) {
            mActivity.replaceFragment(new ContactUsFragment(), true);
        } else if (v == mTextViewPrivacy) {
            mActivity.replaceFragment(new PrivacyPolicyFragment(), true);
        } else if (v == mTextViewLogout) {
            showLogoutDialog();
        }
    }

    /**
     * Every row text becomes colorWhite when StaticData reports dark mode and colorText otherwise;
     * called at setup and after each dark-mode toggle.
     */
    private void setDarkMode() {
        mTextViewProfile.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewShare.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewNotification.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewSound.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewDarkMode.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewPremium.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewPromocode.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewContactUs.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewPrivacy.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewLogout.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
    }

    private void showLogoutDialog() {
        // Reuses the exit dialog layout, replacing only its message with the logout prompt.
        final CustomDialog dialog = new CustomDialog(mActivity, 0, true);
        dialog.setContentView(R.layout.dialog_exit);
        TextView messageTextView = dialog.findViewById(R.id.d_exit_tv_message);
        TextView yesTextView = dialog.findViewById(R.id.d_exit_tv_yes);
        TextView noTextView = dialog.findViewById(R.id.d_exit_tv_no);
        messageTextView.setText(R.string.lbl_logout_alt);
        // On confirm, the app's own logout runs first, then the Firebase session is signed out,
        // then the dialog is closed; "No" only dismisses.
        yesTextView.setOnClickListener(v -> {
            mActivity.logOut();
            FirebaseAuth.getInstance().signOut();
            dialog.dismiss();
        });
        noTextView.setOnClickListener(v -> dialog.dismiss());
        dialog.showDialog();
    }
}
