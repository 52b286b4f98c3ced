/*
 * Login screen that takes a country code and mobile number, validates the number, and asks
 * Firebase phone authentication to send a one-time code. onCreateView inflates the layout, looks
 * up the widgets and registers this fragment as their click listener. onClick then either starts
 * verification or swaps in the registration screen. The code and number are kept in fields because
 * the asynchronous callback reads them later to build the arguments for OTPFragment.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import java.util.concurrent.TimeUnit;

public class LoginFragment extends Fragment implements View.OnClickListener {

    public BaseFragmentActivity mActivity;
    public View rootView;

    private CircularProgressButton mTextViewLogin;
    private CircularProgressButton mTextViewRegister;

    private EditText mEditTextMobile;
    private CountryCodePicker mEditTextCountryCode;

    /**
     * Stays empty until the login button is tapped, which fills this and mStringCountryCode;
     * onCodeSent reads both later to pass the full number onward.
     */
    private String mStringNumber = "";
    private String mStringCountryCode = "";

    public LoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // The host must be a BaseFragmentActivity, or this cast throws ClassCastException. It
        // supplies status bar, keyboard, network, alert and fragment-switch helpers.
        mActivity = (BaseFragmentActivity) getActivity();
        mActivity.changeStatusBarColor(R.color.colorLoginBG);
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }

    private void getWidgetReference(View rootView) {
        mEditTextMobile = rootView.findViewById(R.id.f_login_ed_username);
        mEditTextCountryCode = rootView.findViewById(R.id._login_ed_country_ccp);
        mTextViewLogin = rootView.findViewById(R.id.f_login_tv_login);
        mTextViewRegister = rootView.findViewById(R.id.f_login_tv_register);
    }

    private void registerOnClick() {
        mTextViewLogin.setOnClickListener(this);
        mTextViewRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mActivity.hideKeyboard(view);
        if (view == mTextViewLogin) {
            // Nothing is read or sent unless check_Internet reports true.
            if (mActivity.check_Internet(true)) {
                mStringCountryCode = mEditTextCountryCode.getSelectedCountryCodeWithPlus();
                mStringNumber = mEditTextMobile.getText().toString().trim();
                // The number sent is the prefixed code joined to the trimmed digits, so "+91" and
                // "9876543210" become "+919876543210".
                if (mActivity.showAlert().validatePhone(mEditTextMobile))
                    sendVerificationCode(mStringCountryCode + mStringNumber);
            }
        } else if(view == mTextViewRegister){
            mActivity.replaceFragment(new RegisterFragment(), true);
        }
    }

    private void sendVerificationCode(String number) {
        // Starts the button's progress animation; each callback below reverts it and restores the
        // yellow background.
        mTextViewLogin.startAnimation();
        // Firebase waits up to 60 seconds for the code to be handled and reports the outcome to
        // mSendOTPCallbacks.
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(number)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(mActivity)
                .setCallbacks(mSendOTPCallbacks)
                .build());
    }

    //the callback to detect the verification status
    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks mSendOTPCallbacks
            = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onCodeSent(@NonNull final String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
            super.onCodeSent(verificationId, token);
            // getString throws if the fragment is no longer attached when the callback arrives, so
            // the navigation is wrapped to avoid a crash.
            try {
                mTextViewLogin.revertAnimation();
                mTextViewLogin.setBackgroundResource(R.drawable.button_yellow_selector);
                Bundle bundle = new Bundle();
                OTPFragment fragment = new OTPFragment();
                // Keys are string resources, so OTPFragment must read its arguments with the same
                // resources.
                bundle.putString(getString(R.string.b_number), mStringCountryCode + mStringNumber);
                bundle.putString(getString(R.string.b_from), getString(R.string.b_from_login));
                // The verification id is what Firebase needs, together with the typed code, to
                // form a credential on the next screen.
                bundle.putString(getString(R.string.b_firebase_id), verificationId);
                fragment.setArguments(bundle);
                mActivity.replaceFragment(fragment, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {

        }

        @Override
        public void onVerificationFailed(@NonNull FirebaseException e) {
            try {
                mTextViewLogin.revertAnimation();
                mTextViewLogin.setBackgroundResource(R.drawable.button_yellow_selector);
                // Every failure cause shows the same invalid-number message; the actual exception
                // only goes to the log.
                Toast.makeText(mActivity, getString(R.string.lbl_invalid_phone_number), Toast.LENGTH_LONG).show();
                StaticData.MyLog("==Login==", e.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

}
