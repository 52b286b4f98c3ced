/*
 * Robolectric tests for PremiumFragment, reached from cell 17, with billing unavailable. report()
 * builds a Purchase from JSON, hands it with a chosen response code to onPurchasesUpdated, and
 * drains pending work through HomeScreen.idle. The first test shows that a pending purchase, an
 * already-owned item and a cancel each give a toast and leave the app unpaid, and that pay with no
 * network asks for internet. The second shows that one completed purchase writes the remote
 * premium flag, sets the local purchased state, hides the ad view and unlocks cell 17 and the
 * settings row.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.garvovo.kidsallinone.gujarati.MyApplication;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 23: premium. Billing answers unavailable here, so the app stays unpaid; a purchase is reported
 * to the fragment's own PurchasesUpdatedListener by the test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumFragmentTest {

    /**
     * HomeScreen.app() supplies the application, whose purchased state and strings the assertions
     * read.
     */
    private final MyApplication mApp = HomeScreen.app();

    /** Reports a purchase as billing would; Play's purchaseState is 0 when bought, 4 when pending. */
    private static void report(PremiumFragment premium, int responseCode, int purchaseState) throws Exception {
        // Only purchaseState changes between calls. The order id, product id, token and signature
        // are fixed sample values.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0001\",\"productId\":\"ads_free\",\"purchaseState\":"
                + purchaseState + ",\"purchaseToken\":\"token-0001\"}", "signature");
        premium.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(responseCode).build(),
                Collections.singletonList(purchase));
        HomeScreen.idle();
    }

    private void assertToast(int text) {
        assertEquals(mApp.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutBillingOrAPurchaseItStaysUnpaid() throws Exception {
        HomeActivity home = HomeScreen.start(false);
        PremiumFragment premium = (PremiumFragment) HomeScreen.clickCell(home, 17);
        HomeScreen.clickView(home, R.id.f_premium_tv_pay);
        // With no product details loaded from billing, the price label keeps its default text, and
        // pay starts no activity.
        assertEquals("₹ 00", ((TextView) home.findViewById(R.id.f_premium_tv_price)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        // An OK response whose purchase is still pending gives the same canceled toast as a user
        // cancel.
        report(premium, BillingResponseCode.OK, 4);
        assertToast(R.string.lbl_canceled);
        // An already-owned response points the user to the account or device that made the
        // purchase.
        report(premium, BillingResponseCode.ITEM_ALREADY_OWNED, 0);
        assertToast(R.string.alt_msg_different_device);
        report(premium, BillingResponseCode.USER_CANCELED, 0);
        assertToast(R.string.lbl_canceled);
        assertFalse(mApp.isPurchased());
        // None of the three responses unlocks anything: the fragment stays shown and the ad view
        // stays visible.
        assertEquals(premium, HomeScreen.shown(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());

        // Setting the active network to null makes pay toast the internet message. It comes last
        // because the connectivity change stays for the rest of the test.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeScreen.clickView(home, R.id.f_premium_tv_pay);
        assertToast(R.string.alt_msg_internet);
    }

    @Test
    public void aReportedPurchaseSetsPremiumHidesAdsAndUnlocksContent() throws Exception {
        HomeActivity home = HomeScreen.start(false);
        report((PremiumFragment) HomeScreen.clickCell(home, 17), BillingResponseCode.OK, 0);
        // The completed purchase is written under this user's premium key in the data store that
        // HomeScreen.read reads.
        assertEquals(true, HomeScreen.read("users/" + HomeScreen.USER_ID + "/premium"));
        assertTrue(mApp.isPurchased());
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        // After the purchase the fragment returns to home, and cell 17 now opens SpeechFragment
        // instead of PremiumFragment.
        assertTrue(HomeScreen.shown(home) instanceof HomeFragment);
        assertTrue(HomeScreen.clickCell(home, 17) instanceof SpeechFragment);
        // The first option press leaves SpeechFragment for home, and the second opens settings,
        // where the premium row is hidden.
        HomeScreen.clickOption(home);
        assertTrue(HomeScreen.clickOption(home) instanceof SettingsFragment);
        assertEquals(View.GONE, home.findViewById(R.id.f_settings_rv_preimium).getVisibility());
    }
}
