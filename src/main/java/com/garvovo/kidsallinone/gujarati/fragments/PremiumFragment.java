/*
 * Shows the premium-upgrade screen and sells one in-app product through Google Play Billing. Each
 * onResume builds a new BillingClient with this fragment as the purchase listener and, once it
 * connects, queries the product only to display its price. Tapping pay repeats the query and
 * launches the billing flow. Purchases come back through onPurchasesUpdated: a purchased item is
 * consumed, then the user's premium flag is set in Firebase and in the activity's preferences,
 * premium state is applied and the screen closes.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import java.util.ArrayList;
import java.util.List;

public class PremiumFragment extends Fragment implements View.OnClickListener, PurchasesUpdatedListener {

    public BaseFragmentActivity mActivity;
    public View rootView;
    private DatabaseReference mDatabase;
    private TextView mTextViewPrice;
    private TextView mTextViewPay;
    /**
     * Created anew in each onResume and used for the price query, the billing flow and
     * consumption.
     */
    private BillingClient billingClient;

    public PremiumFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_premium, container, false);
        initialization();
        getWidgetReference(rootView);

        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        mDatabase = FirebaseDatabase.getInstance().getReference();

        // Sets the shared activity header for this screen; its option button is wired to the
        // activity's back handling.
        mActivity.setHeaderTitle("", R.string.lbl_premium_version, R.drawable.gif_payment, null);
        mActivity.setHeaderImageBg(R.color.colorCat13, R.color.colorCat13);
        mActivity.setOptionButton(R.drawable.icon_back, v -> mActivity.onBackButtonClick());
    }

    private void getWidgetReference(View view) {
        mTextViewPrice = view.findViewById(R.id.f_premium_tv_price);
        TextView textView1 = view.findViewById(R.id.f_premium_tv_1);
        TextView textView2 = view.findViewById(R.id.f_premium_tv_2);
        TextView textView3 = view.findViewById(R.id.f_premium_tv_3);
        TextView textView4 = view.findViewById(R.id.f_premium_tv_4);
        TextView textView5 = view.findViewById(R.id.f_premium_tv_5);
        mTextViewPay = view.findViewById(R.id.f_premium_tv_pay);

        mTextViewPay.setOnClickListener(this);

        textView3.setTypeface(Typeface.DEFAULT_BOLD);

        // Each of the five description lines uses white in dark mode and the normal text color
        // otherwise.
        textView1.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        textView2.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        textView3.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        textView4.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        textView5.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
    }

    @Override
    public void onClick(View view) {
        if (view == mTextViewPay) {
            if (checkInternet()) {
                // Passing true makes the price query also launch the purchase flow.
                showInAppDialog(true);
            } else {
                Toast.makeText(mActivity, getString(R.string.alt_msg_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Queries the single product id as an in-app product; the callback always refreshes the price
     * label, and the flag decides whether the billing flow also opens.
     */
    private void showInAppDialog(boolean isLaunchBillingFlowDialog) {
        List<String> skuList = new ArrayList<>();
        skuList.add(StaticData.ADS_FREE_IN_APP_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.isFeatureSupported(BillingClient.FeatureType.IN_APP_ITEMS_ON_VR);

        billingClient.querySkuDetailsAsync(params.build(), (billingResult1, skuDetailsList) -> {
            // Shown when the query returns no details, for example when the product id is not
            // found.
            String stringPrice = "₹ 00";
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                stringPrice = skuDetailsList.get(0).getPrice();
            }
            mTextViewPrice.setText(stringPrice);

            if(isLaunchBillingFlowDialog) {
                // The flow is launched only for a successful query, and only for a detail entry
                // whose sku equals the product id.
                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        if (StaticData.ADS_FREE_IN_APP_ID.equals(sku)) {
                            BillingFlowParams billingFlowParams =
                                    BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                            billingClient.launchBillingFlow(mActivity, billingFlowParams);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        try {
            // Each purchase from a successful update is passed to handlePurchase.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Toast.makeText(mActivity, getString(R.string.alt_msg_different_device), Toast.LENGTH_LONG).show();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Toast.makeText(mActivity, getString(R.string.lbl_canceled), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, getString(R.string.lbl_canceled), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs a successful consume; granting premium does not wait for this result.
     */
    ConsumeResponseListener listener = (billingResult, s) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            System.out.println("----Consume operation---");

        }
    };

    private void handlePurchase(Purchase purchase) {
        // Only a completed purchase grants premium; consuming it makes the product purchasable
        // again, so ownership is kept in the database and preferences instead.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.
            ConsumeParams params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.consumeAsync(params, listener);
            // Called right after consumeAsync is started, without waiting for the consume result.
            updatePurchaseStatus();
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Toast.makeText(mActivity, getString(R.string.lbl_canceled), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when an active network exists and is connected or connecting; no active network gives
     * false.
     */
    private boolean checkInternet() {
        ConnectivityManager connManager    = (ConnectivityManager) this.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onResume() {
        super.onResume();
        // enablePendingPurchases lets pending payments reach onPurchasesUpdated, where
        // handlePurchase handles them.
        billingClient = BillingClient.newBuilder(mActivity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A successful setup only fetches the price; a failed setup or a disconnect leaves
                // the price label unchanged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    try {
                        if (checkInternet()) {
                            showInAppDialog(false);
                        } else {
                            Toast.makeText(mActivity, getString(R.string.alt_msg_internet), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Reads the user's entry once by user id, then in onDataChange writes premium true whatever
     * the snapshot holds, commits sp_is_purchased, applies premium state in the activity and goes
     * back; a cancelled read writes and shows nothing.
     */
    private void updatePurchaseStatus() {
        mDatabase.child("users").orderByKey().equalTo(mActivity.getMyApplication().getUserID()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mDatabase.child("users").child(mActivity.getMyApplication().getUserID()).child("premium").setValue(true);

                mActivity.mEditor.putBoolean(getString(R.string.sp_is_purchased), true);
                mActivity.mEditor.commit();

                mActivity.setPremiumAdsVisible();
                mActivity.onBackButtonClick();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
