/*
 * Drives AuthenticationActivity through its login, register and OTP fragments under Robolectric by
 * typing into fields, clicking views and then reading which fragment fills the content frame. The
 * code a test enters is pulled from the newest "PhoneAuthProvider" log message. After a successful
 * sign-in the tests check the started intent, the preferences as MyApplication reports them, and
 * the users record read back with HomeScreen.read. JUnit makes a new instance for each test, so
 * the field initialisers give every test a freshly set-up activity on the login screen.
 */
package com.garvovo.kidsallinone.gujarati.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.MyApplication;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.fragments.LoginFragment;
import com.garvovo.kidsallinone.gujarati.fragments.OTPFragment;
import com.garvovo.kidsallinone.gujarati.fragments.RegisterFragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 4: login, register and OTP; the sign-in stand-in's SMS is read from the log. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Not final because knownUserIsReadFromTheTree swaps in a second activity after the first one
     * has finished on sign-in.
     */
    private AuthenticationActivity mActivity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();

    /**
     * Runs the main looper after the click so a fragment transaction started by it is committed
     * before the frame is read. The return value is whichever screen is now shown.
     */
    private Fragment click(int id) {
        mActivity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.a_auth_content_frame);
    }

    private void type(int id, String text) {
        ((EditText) mActivity.findViewById(id)).setText(text);
    }

    /**
     * Keeps the six digits that sit between ": " and a following space in the latest log message.
     * For example, "code: 123456 sent" yields "123456". If no message has been logged, get(-1)
     * throws.
     */
    private String sentCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneAuthProvider");
        return sms.get(sms.size() - 1).msg.replaceAll(".*: (\\d{6}) .*", "$1");
    }

    /**
     * Asserts that the number was accepted, meaning the login screen was replaced by the OTP
     * screen.
     */
    private void sendCode(String number) {
        type(R.id.f_login_ed_username, number);
        assertTrue(click(R.id.f_login_tv_login) instanceof OTPFragment);
    }

    /**
     * Returns the activity the app started next, or null when none started, which is the case for
     * a rejected code.
     */
    private Intent enterCode(String code) {
        type(R.id.f_otp_et_otp, code);
        click(R.id.f_otp_tv_login);
        return shadowOf(mApp).getNextStartedActivity();
    }

    /**
     * The user's record under users/<id>, read as a map of field names to values.
     */
    private Map<?, ?> user() {
        return (Map<?, ?>) HomeScreen.read("users/" + mApp.getUserID());
    }

    @Test
    public void newUserSignsInWithTheSentCode() {
        sendCode("9876500001");
        // Chooses a code that is certain to differ from the one sent: 111111 when the sent code is
        // 000000, otherwise 000000.
        assertNull(enterCode(sentCode().equals("000000") ? "111111" : "000000"));
        assertEquals("અમાન્ય કોડ દાખલ કર્યો ...", ShadowToast.getTextOfLatestToast());

        Intent home = enterCode(sentCode());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(mApp.isLogin() && mActivity.isFinishing());
        assertEquals("+919876500001", mApp.getUserField(mApp.getString(R.string.sp_mobile)));
        Map<?, ?> user = user();
        // The new record holds seven fields; the mobile, empty name, this device's ID and
        // premium=false are checked here.
        assertEquals(7, user.size());
        assertEquals("+919876500001", user.get("mobile"));
        assertEquals("", user.get("name"));
        assertEquals(mActivity.getDeviceID(), user.get("device_id"));
        assertEquals(false, user.get("premium"));
    }

    @Test
    public void knownUserIsReadFromTheTree() {
        sendCode("9876500003");
        enterCode(sentCode());
        // Edits the stored record as if the user had changed it elsewhere, then clears the
        // preferences so the next sign-in has to load everything from the database.
        DatabaseReference user = FirebaseDatabase.getInstance().getReference().child("users").child(mApp.getUserID());
        user.child("name").setValue("Asha");
        user.child("city").setValue("Surat");
        user.child("premium").setValue(true);
        user.child("device_id").setValue("other-device");
        mApp.mEditor.clear().commit();

        // The second sign-in must copy name, city and premium into the preferences and overwrite
        // device_id with this device's ID.
        mActivity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        sendCode("9876500003");
        assertEquals(HomeActivity.class.getName(), enterCode(sentCode()).getComponent().getClassName());
        assertEquals("Asha", mApp.getUserField(mApp.getString(R.string.sp_name)));
        assertEquals("Surat", mApp.getUserField(mApp.getString(R.string.sp_city)));
        assertTrue(mApp.isLogin() && mApp.isPurchased());
        assertEquals(mActivity.getDeviceID(), user().get("device_id"));
    }

    @Test
    public void loginRejectsShortAndMalformedNumbers() {
        // Nine digits: the screen stays on login, the field regains focus, and nothing is logged,
        // so no code was sent.
        type(R.id.f_login_ed_username, "987650000");
        assertTrue(click(R.id.f_login_tv_login) instanceof LoginFragment);
        assertTrue(mActivity.findViewById(R.id.f_login_ed_username).isFocused());
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());

        // Ten characters including a dash are rejected with the invalid-number toast.
        type(R.id.f_login_ed_username, "98765-0000");
        assertTrue(click(R.id.f_login_tv_login) instanceof LoginFragment);
        assertEquals(mApp.getString(R.string.lbl_invalid_phone_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerChecksNameEmailCodeMobileInOrder() {
        click(R.id.f_login_tv_register);
        // The fields in the order register checks them. Email starts as "asha@", so when the loop
        // reaches the email field, finding it focused and empty shows the invalid address was
        // cleared.
        int[] fields = {R.id.f_register_et_name, R.id.f_register_et_email, R.id.f_register_et_country_code,
                R.id.f_register_et_mobile};
        String[] values = {"Asha", "asha@example.com", "+91", "9876500002"};
        type(R.id.f_register_et_email, "asha@");
        for (int i = 0; i < fields.length; i++) {
            assertTrue(click(R.id.f_register_tv_register) instanceof RegisterFragment);
            EditText field = mActivity.findViewById(fields[i]);
            assertTrue(field.isFocused() && field.getText().length() == 0);
            type(fields[i], values[i]);
        }
        assertTrue(click(R.id.f_register_tv_register) instanceof OTPFragment);
        // The OTP message shows the country code and the mobile number joined together.
        assertTrue(((TextView) mActivity.findViewById(R.id.f_otp_tv_msg)).getText().toString().contains("+919876500002"));
    }

    @Test
    public void resendIsOfferedAfterTheCountdown() throws Exception {
        sendCode("9876500004");
        TextView resend = mActivity.findViewById(R.id.f_otp_tv_resend);
        boolean counted = false;
        long start = System.currentTimeMillis();
        // Polls for up to 120 s of real time, every 250 ms. counted records that resend was
        // disabled at least once, so the loop ends only after the countdown has disabled and then
        // re-enabled it.
        while (!(counted && resend.isEnabled()) && System.currentTimeMillis() - start < 120000) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper();
            counted |= !resend.isEnabled();
        }
        assertEquals(mApp.getString(R.string.lbl_resend), resend.getText().toString());

        // A resend logs exactly one more message, and the newest code it carries signs the user
        // in.
        int sent = ShadowLog.getLogsForTag("PhoneAuthProvider").size();
        click(R.id.f_otp_tv_resend);
        assertEquals(sent + 1, ShadowLog.getLogsForTag("PhoneAuthProvider").size());
        assertEquals(HomeActivity.class.getName(), enterCode(sentCode()).getComponent().getClassName());
    }
}
