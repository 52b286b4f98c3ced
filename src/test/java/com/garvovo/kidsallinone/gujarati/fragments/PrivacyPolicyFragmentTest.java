package com.garvovo.kidsallinone.gujarati.fragments;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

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
        assertEquals(StaticData.PRIVACY_POLICY_URL, shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page, "tel:123456"));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:123456", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:support@mail.example"));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.example.com/terms.html"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("https://www.example.com/terms.html", shadow.getLastLoadedUrl());
    }
}
