/*
 * Collects name, email, country code and mobile number, and on the register tap validates them
 * through the activity's alert helper before opening OTPFragment with the combined number. The
 * status bar colour is set when the view is created.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;

public class RegisterFragment extends Fragment implements View.OnClickListener {

    public BaseFragmentActivity mActivity;
    private EditText mEditTextCountryCode;
    private EditText mEditTextMobileNo;
    private EditText mEditTextEmail;
    private EditText mEditTextName;
    private TextView mTextViewRegister;

    public View rootView;

    public RegisterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.fragment_register, container, false);
        mActivity = (BaseFragmentActivity) getActivity();
        mActivity.changeStatusBarColor(R.color.colorRegisterBG);
        getWidgetReference(rootView);
        registerOnClick();

        return this.rootView;
    }

    private void getWidgetReference(final View view) {
        mEditTextCountryCode = view.findViewById(R.id.f_register_et_country_code);
        mEditTextMobileNo = view.findViewById(R.id.f_register_et_mobile);
        mEditTextEmail = view.findViewById(R.id.f_register_et_email);
        mEditTextName = view.findViewById(R.id.f_register_et_name);
        mTextViewRegister = view.findViewById(R.id.f_register_tv_register);
    }

    private void registerOnClick() {
        mTextViewRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mTextViewRegister) {
            // Values are trimmed here, while the validators below receive the EditText fields
            // themselves.
            String countryCode = mEditTextCountryCode.getText().toString().trim();
            String mobile = mEditTextMobileNo.getText().toString().trim();
            String email = mEditTextEmail.getText().toString().trim();
            String name = mEditTextName.getText().toString().trim();


            // The && chain checks name, email, country code and mobile in that order and stops at
            // the first failing check, so later fields are checked only once earlier ones pass.
            if (mActivity.showAlert().validateBlankField(mEditTextName)
                    && mActivity.showAlert().checkValidEmail(mEditTextEmail)
                    && mActivity.showAlert().validateBlankField(mEditTextCountryCode)
                    && mActivity.showAlert().validateBlankField(mEditTextMobileNo)) {

                Bundle bundle = new Bundle();
                Fragment fragment = new OTPFragment();
                // Country code and mobile are joined with no separator: "91" and "12345" become
                // "9112345".
                bundle.putString(getString(R.string.b_number), countryCode + mobile);
                bundle.putString(getString(R.string.b_from), getString(R.string.b_from_register));
                // OTPFragment receives both the joined number and the register source marker
                // through this bundle.
                fragment.setArguments(bundle);
                mActivity.replaceFragment(fragment, true);
            }
        }
    }

}
