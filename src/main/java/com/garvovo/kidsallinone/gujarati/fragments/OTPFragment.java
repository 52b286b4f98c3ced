/*
 * Runs the phone-number verification step of sign-in with Firebase phone auth. The phone number,
 * the screen it came from and a first verification id arrive in the fragment arguments, and the
 * user types the SMS code into the pin view. A Timer counts down on the resend label; once the
 * count reaches zero, tapping the label requests a new code, and onCodeSent swaps in the new
 * verification id and restarts the countdown. After a successful sign-in, a single read of the
 * users node either creates a new user record or copies the existing one into the activity's
 * preferences editor, then HomeActivity starts and the host activity finishes.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.widgets.Pinview;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class OTPFragment extends Fragment implements View.OnClickListener {

    public BaseFragmentActivity mActivity;
    public View rootView;
    private TextView mTextViewMsg;
    private TextView mTextViewResend;
    private CircularProgressButton mTextViewSend;
    private Pinview mEditTextCode;
    /**
     * Verification id paired with the typed code; it starts as the id passed in the arguments and
     * is replaced in onCodeSent, so a check always uses the id of the latest code sent.
     */
    private String mStringVerificationId = "";
    private FirebaseAuth mAuth;
    DatabaseReference mDatabase;
    String mStringPhone = "";
    private String mStringFrom = "";
    private Timer mTimer;
    /**
     * Seconds left before resend is allowed; setTimer resets it to 30 every time it runs, so the
     * initial 60 is never shown.
     */
    private int count = 60;

    /**
     * Each timer tick updates the resend label only while this is false.
     */
    private boolean isClosed = false;
    /**
     * Callbacks for codes requested through the resend label; the first code's id comes from the
     * arguments instead.
     */
    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks
            mSendOTPCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(verificationId, forceResendingToken);
            // Stored so that verifyVerificationCode pairs the next typed code with this new
            // session rather than the previous one.
            mStringVerificationId = verificationId;

            // Disables resend again for a new countdown; the label is only clickable after the
            // previous timer cancelled itself, so two timers never tick at once.
            setTimer();
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Firebase's own message is shown and the countdown is not restarted, so resend stays
            // enabled for another try.
            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    public OTPFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_otp, container, false);
        // The host must be a BaseFragmentActivity, otherwise this cast throws.
        mActivity = (BaseFragmentActivity) getActivity();
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mActivity.changeStatusBarColor(R.color.colorLoginBG);

        // The arguments must be set and use these string-resource keys; the caller has to build
        // the bundle with the same resources.
        mStringPhone = getArguments().getString(getString(R.string.b_number));
        mStringFrom = getArguments().getString(getString(R.string.b_from));
        mStringVerificationId = getArguments().getString(getString(R.string.b_firebase_id));

        getWidgetReference(rootView);
        registerOnClick();
        setData();
        // The first code was already requested before this screen, so the countdown begins
        // immediately.
        setTimer();

        return rootView;
    }

    private void getWidgetReference(View view) {
        mTextViewMsg          = view.findViewById(R.id.f_otp_tv_msg);
        mEditTextCode         = view.findViewById(R.id.f_otp_et_otp);
        mTextViewSend         = view.findViewById(R.id.f_otp_tv_login);
        mTextViewResend       = view.findViewById(R.id.f_otp_tv_resend);
    }

    private void registerOnClick() {
        mTextViewSend.setOnClickListener(this); 
        mTextViewResend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) { 
        // The keyboard is hidden before either action so the toast or animation is visible.
        mActivity.hideKeyboard(view);
        if (view == mTextViewSend) {
            if (mActivity.check_Internet(true)) {
                String code = mEditTextCode.getValue().trim();
                // After trimming, any non-empty input goes to Firebase, which rejects wrong codes;
                // an empty pin only shakes the field.
                if (code.length() > 0) {
                    verifyVerificationCode(code);
                } else {
                    YoYo.with(Techniques.Shake).duration(700).playOn(mEditTextCode);
                }
            }
        } else if (view == mTextViewResend) {
            sendVerificationCode(mStringPhone);
        }
    }

    private void setData() {
        mTextViewMsg.setText(getString(R.string.lbl_verifying_number, mStringPhone));

        // Only when coming from login does the button get the verify label; other sources keep the
        // layout's text.
        if (mStringFrom.equalsIgnoreCase(getString(R.string.b_from_login))) {
            mTextViewSend.setText(R.string.lbl_verify_otp);
        }
    }

    /**
     * Ticks every 1000 ms after a 50 ms delay: with count 30 the label shows 30, 29 … 1 over the
     * first 30 ticks, and the 31st tick, about 30 s in, shows the plain resend text, enables the
     * label and cancels the timer.
     */
    private void setTimer() {
        count = 30;
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() { 
            @Override
            public void run() {
                // Timer tasks run on a background thread, so all view changes are posted to the UI
                // thread.
                mActivity.runOnUiThread(() -> {
                    if (!isClosed) {
                        try {
                            if (count > 0) {
                                mTextViewResend.setText(
                                        getString(R.string.lbl_resend_count, String.valueOf(count)));
                                mTextViewResend.setEnabled(false);
                                count--;
                            } else {
                                mTextViewResend.setText(getString(R.string.lbl_resend));
                                mTextViewResend.setEnabled(true);
                                // A cancelled Timer cannot be rescheduled, which is why setTimer
                                // creates a new one each time.
                                mTimer.cancel();
                            }
                        } catch (Exception e) {
                            // Failures in a tick, such as getString after the fragment is
                            // detached, are printed instead of crashing the UI thread.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 50, 1000);
    }

    @Override
    public void onDestroy() {
        try {
            if (mTimer != null) {
                // Stops pending ticks so they do not touch views after the fragment is destroyed.
                mTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void verifyVerificationCode(String code) {
        // Starts the button's progress animation; failure paths revert it, while success leaves it
        // running because the activity finishes.
        mTextViewSend.startAnimation();
        //creating the credential
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mStringVerificationId, code);

        //signing the user
        signInWithPhoneAuthCredential(credential);
    }

    /**
     * Requests a new SMS code for the number, with a 60 s timeout; results go to
     * mSendOTPCallbacks, bound to the host activity.
     */
    private void sendVerificationCode(String number) {

        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                        .setPhoneNumber(number)       // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS)                 // Timeout and unit
                        .setActivity(mActivity)                               // Activity (for callback binding)
                        .setCallbacks(mSendOTPCallbacks)
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * Signs in with the credential, then loads or creates the user's record, keyed by the Firebase
     * uid.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(mActivity, task -> {
                    if (task.isSuccessful()) {
                        // Filtering the users node by key equal to the uid tests whether a record
                        // exists; the single-value listener fires once and is then removed.
                        mDatabase.child("users").orderByKey().equalTo(task.getResult().getUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Zero children means a first sign-in: seven fields are written,
                                // with blanks for the profile, the entered number as mobile, this
                                // device's id and premium false.
                                if (dataSnapshot.getChildrenCount() == 0) {
                                    mDatabase.child("users").child(task.getResult().getUser().getUid()).child("name").setValue("");
                                    mDatabase.child("users").child(task.getResult().getUser().getUid()).child("email").setValue("");
                                    mDatabase.child("users").child(task.getResult().getUser().getUid()).child("mobile").setValue(mStringPhone);
                                    mDatabase.child("users").child(task.getResult().getUser().getUid()).child("city").setValue("");
                                    mDatabase.child("users").child(task.getResult().getUser().getUid()).child("photo").setValue("");
                                    mDatabase.child("users").child(task.getResult().getUser().getUid()).child("device_id").setValue(mActivity.getDeviceID());
                                    mDatabase.child("users").child(task.getResult().getUser().getUid()).child("premium").setValue(false);

                                    // The login state is committed synchronously before
                                    // HomeActivity starts, so the next screen can read it.
                                    mActivity.mEditor.putBoolean(getString(R.string.sp_is_login), true);
                                    mActivity.mEditor.putString(getString(R.string.sp_user_id), task.getResult().getUser().getUid());
                                    mActivity.mEditor.putString(getString(R.string.sp_mobile), mStringPhone);
                                    mActivity.mEditor.commit();

                                    startActivity(new Intent(mActivity, HomeActivity.class));
                                    mActivity.finish();
                                } else {
                                    // An existing user only gets device_id refreshed; the profile
                                    // fields are read from the snapshot and must all be present,
                                    // as the new-user branch writes them.
                                    mDatabase.child("users").child(task.getResult().getUser().getUid()).child("device_id").setValue(mActivity.getDeviceID());

                                    mActivity.mEditor.putBoolean(getString(R.string.sp_is_login), true);
                                    mActivity.mEditor.putString(getString(R.string.sp_user_id), task.getResult().getUser().getUid());
                                    mActivity.mEditor.putString(getString(R.string.sp_name), 
                                            dataSnapshot.child(task.getResult().getUser().getUid()).child("name").getValue().toString());
                                    mActivity.mEditor.putString(getString(R.string.sp_mobile),
                                            dataSnapshot.child(task.getResult().getUser().getUid()).child("mobile").getValue().toString());
                                    mActivity.mEditor.putString(getString(R.string.sp_email),
                                            dataSnapshot.child(task.getResult().getUser().getUid()).child("email").getValue().toString());
                                    mActivity.mEditor.putString(getString(R.string.sp_city),
                                            dataSnapshot.child(task.getResult().getUser().getUid()).child("city").getValue().toString());
                                    mActivity.mEditor.putString(getString(R.string.sp_photo),
                                            dataSnapshot.child(task.getResult().getUser().getUid()).child("photo").getValue().toString());


                                    // Premium is stored as a Boolean, so toString yields "true" or
                                    // "false"; for example, a stored true gives "true", and
                                    // sp_is_purchased is set to true.
                                    String stringPremium = dataSnapshot.child(task.getResult().getUser().getUid()).child("premium").getValue().toString();

                                    mActivity.mEditor.putBoolean(getString(R.string.sp_is_purchased), stringPremium.equalsIgnoreCase("true"));
                                    mActivity.mEditor.commit();

                                    startActivity(new Intent(mActivity, HomeActivity.class));
                                    mActivity.finish();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // A cancelled read resets the button and shows the general error
                                // toast, so the user can try again.
                                mTextViewSend.revertAnimation();
                                mTextViewSend.setBackgroundResource(R.drawable.button_yellow_selector);
                                Toast.makeText(mActivity, "કંઈક ખોટું છે, અમે તેને ટૂંક સમયમાં ઠીક કરીશું ...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        mTextViewSend.revertAnimation();
                        mTextViewSend.setBackgroundResource(R.drawable.button_yellow_selector);
                        String message;
                        // A wrong or expired code raises FirebaseAuthInvalidCredentialsException
                        // and gets the invalid-code message; any other failure gets the general
                        // one.
                        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            message = "અમાન્ય કોડ દાખલ કર્યો ...";
                        } else {
                            message = "કંઈક ખોટું છે, અમે તેને ટૂંક સમયમાં ઠીક કરીશું ...";
                        }
                        //verification unsuccessful.. display an error message
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
