/*
 * Opens contact us from the settings reached by the option button, then presses send with the
 * fields empty one by one and finally all filled. Started activities are read from the Robolectric
 * activity shadow. The mail is checked inside the chooser intent, and the fields must be empty
 * afterwards.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.content.Intent;
import android.widget.EditText;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: contact us checks name, mobile and message, then mails them. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

    @Test
    public void detailsAreCheckedInOrderThenMailed() {
        HomeActivity home = HomeScreen.start(false);
        HomeScreen.clickOption(home);
        assertTrue(HomeScreen.clickView(home, R.id.f_settings_tv_contact_us) instanceof ContactUsFragment);
        EditText name = home.findViewById(R.id.f_contact_us_et_name);
        EditText mobile = home.findViewById(R.id.f_contact_us_et_mobile);
        EditText message = home.findViewById(R.id.f_contact_us_et_message);
        EditText[] fields = {name, mobile, message};
        String[] values = {"Asha", "9876543210", "Hello"};
        // Each round presses send while field i and those after it are empty: focus must land on
        // field i and nothing may start, then field i is filled, so the order name, mobile,
        // message is enforced.
        for (int i = 0; i < fields.length; i++) {
            HomeScreen.clickView(home, R.id.f_contact_us_tv_send);
            assertTrue(fields[i].isFocused());
            assertNull(shadowOf(home).getNextStartedActivity());
            fields[i].setText(values[i]);
        }

        HomeScreen.clickView(home, R.id.f_contact_us_tv_send);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The phone line is the picker's selected code joined to the number with no separator.
        String code = ((CountryCodePicker) home.findViewById(R.id.f_contact_us_et_code)).getSelectedCountryCode();
        assertEquals("Name : Asha\nPhone no : " + code + "9876543210\nMessage : Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The fields are expected to clear only once queued main-looper work has run, and both
        // idles come before the check.
        HomeScreen.idle();
        HomeScreen.idle();
        assertEquals("", name.getText().toString() + mobile.getText() + message.getText());
    }
}
