/*
 * Robolectric tests for PrivacyPolicyFragment, opened from settings. ShadowWebView exposes the
 * last URL loaded and the installed WebViewClient, which the tests call directly. The first test
 * sends tel:, mailto: and https links to shouldOverrideUrlLoading and checks which ones start
 * another activity and which one loads in the WebView. The second raises a certificate error
 * twice, pressing a different dialog button each time, and records what the handler is told.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the policy page loads in the WebView; tel: and mailto: links go to other apps, others load in it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyFragmentTest {

    @Test
    public void policyLoadsAndPhoneAndMailLinksLeaveTheApp() {
        HomeActivity home = HomeScreen.start(false);
        HomeScreen.clickOption(home);
        assertTrue(HomeScreen.clickView(home, R.id.f_settings_tv_privacy) instanceof PrivacyPolicyFragment);
        WebView page = home.findViewById(R.id.f_privacy_policy_webview);
        ShadowWebView shadow = shadowOf(page);
        // The fragment loads the policy URL on open.
        assertEquals(StaticData.PRIVACY_POLICY_URL, shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();

        // A tel: link returns true and starts ACTION_DIAL with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:123456"));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:123456", dial.getDataString());
        // A mailto: link returns true and starts ACTION_VIEW with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:support@mail.example"));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());

        // An https link also returns true, but starts no activity. The client loads it in the same
        // WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.example.com/terms.html"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("https://www.example.com/terms.html", shadow.getLastLoadedUrl());
    }

    /** A page whose certificate fails is told of and never loaded, whichever button is pressed. */
    @Test
    public void certificateErrorCancelsTheLoad() {
        HomeActivity home = HomeScreen.start(false);
        HomeScreen.clickOption(home);
        HomeScreen.clickView(home, R.id.f_settings_tv_privacy);
        WebView page = home.findViewById(R.id.f_privacy_policy_webview);
        List<String> answers = new ArrayList<>();
        // The handler only records which answer the fragment gives it.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // Each pass raises a fresh error and dialog: the positive button is pressed first, then
        // the negative one.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // The error is an expired certificate with no certificate object, on the policy URL.
            shadowOf(page).getWebViewClient().onReceivedSslError(page, handler,
                    new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, StaticData.PRIVACY_POLICY_URL));
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
            // Idling runs the dialog's click handling before the next pass.
            HomeScreen.idle();
        }
        // Both buttons end in cancel, and proceed is never called.
        assertEquals(Arrays.asList("cancel", "cancel"), answers);
    }
}
