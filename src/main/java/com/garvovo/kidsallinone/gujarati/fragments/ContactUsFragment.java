/*
 * Collects a name, a country code, a mobile number and a message, then hands them to an email app.
 * Pressing the send view checks the name, mobile and message fields in that order and goes on only
 * when all three pass. It then builds a mailto intent with the app name as subject and a body that
 * joins the fields, and opens a chooser. Two seconds later, on the main thread, the three text
 * fields are emptied for the next message. initialization must run first, because onClick relies
 * on mActivity for validation.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hbb20.CountryCodePicker;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;

public class ContactUsFragment extends Fragment implements View.OnClickListener{
    public BaseFragmentActivity mActivity;
    public View rootView;


    private EditText mEditTextName;
    private CountryCodePicker mEditTextCode;
    private EditText mEditTextMobile;
    private EditText mEditTextMessage;
    private TextView mTextViewSend;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        initialization();
        getWidgetReference(rootView);
        return rootView;
    }

    private void initialization() {
        this.mActivity = (BaseFragmentActivity) getActivity();
        this.mActivity.setHeaderTitle("", R.string.lbl_contact_us, R.drawable.icon_read_girls, null);
        this.mActivity.setHeaderImageBg(R.color.colorCat13, R.color.colorCat13);
        this.mActivity.setOptionButton(R.drawable.icon_back, view -> mActivity.onBackButtonClick());
    }

    private void getWidgetReference(View rootView) {

        mEditTextName = rootView.findViewById(R.id.f_contact_us_et_name);
        mEditTextCode = rootView.findViewById(R.id.f_contact_us_et_code);
        mEditTextMobile = rootView.findViewById(R.id.f_contact_us_et_mobile);
        mEditTextMessage =  rootView.findViewById(R.id.f_contact_us_et_message);
        mTextViewSend = rootView.findViewById(R.id.f_contact_us_tv_send);
        mTextViewSend.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // All four values are read before the clicked view is checked; the send view is the only
        // view given this listener.
        String mStrName = mEditTextName.getText().toString().trim();
        String mStrCode = mEditTextCode.getSelectedCountryCode();
        String mStrMobile = mEditTextMobile.getText().toString().trim();
        String mStrMessage = mEditTextMessage.getText().toString().trim();
        if (v == mTextViewSend) {
            // The checks are nested, so each runs only when the one before returns true, and the
            // email is built only when all three fields pass.
            if (mActivity.showAlert().validateBlankField(mEditTextName)){
               if (mActivity.showAlert().validateBlankField(mEditTextMobile)){
                   if (mActivity.showAlert().validateBlankField(mEditTextMessage)){

                       // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                       // mailto links.
                       Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
                       intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                       // The code and number are joined with no separator, e.g. code 91 and mobile
                       // 12345 give "Phone no : 9112345".
                       intent.putExtra(Intent.EXTRA_TEXT, "Name : "+mStrName+"\nPhone no : "+mStrCode+mStrMobile+"\nMessage : "+mStrMessage);
                       startActivity(Intent.createChooser(intent,getString(R.string.app_name)));

                       // The fields are cleared after a 2000 ms delay rather than at once; the
                       // country code picker keeps its selection.
                       new Handler(Looper.getMainLooper()).postDelayed(() -> {
                           mEditTextName.setText("");
                           mEditTextMobile.setText("");
                           mEditTextMessage.setText("");

                       }, 2000);
                   }
               }
            }
        }
    }
}
