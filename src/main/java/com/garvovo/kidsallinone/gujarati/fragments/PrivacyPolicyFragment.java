/*
 * Shows the privacy policy page inside a WebView beneath the host activity's shared header.
 * onCreateView inflates the layout, then initialization sets up the header and back button through
 * the activity, and getWidgetReference configures the WebView and starts loading the policy
 * address. A custom WebViewClient keeps ordinary links inside the same WebView, hands phone and
 * mail links to other apps, shows and hides the progress bar around page loads, and reports
 * certificate errors in a dialog.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

public class PrivacyPolicyFragment extends Fragment {

    public View rootView;
    /**
     * Host activity, cached by initialization; all header and back-navigation calls go through it,
     * so the fragment must be attached to a BaseFragmentActivity or the cast throws.
     */
    public BaseFragmentActivity mActivity;

    //Widget
    private ProgressBar mProgressBar;

    public PrivacyPolicyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        // initialization runs first because it sets mActivity, which the WebView client later
        // needs to build its certificate dialog.
        initialization();
        getWidgetReference(rootView);
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        mActivity.setHeaderTitle("", R.string.lbl_privacy_policy, R.drawable.icon_read_girls, null);
        mActivity.setHeaderImageBg(R.color.colorCat13, R.color.colorCat13);
        // The option slot shows a back icon whose click defers to the activity's own back
        // handling.
        mActivity.setOptionButton(R.drawable.icon_back, view -> {
            mActivity.onBackButtonClick();
        });
    }

    private void getWidgetReference(View view) {
        WebView webView = view.findViewById(R.id.f_privacy_policy_webview);
        mProgressBar = view.findViewById(R.id.f_privacy_policy_progressbar);
        // JavaScript is enabled so script-driven pages render, caching is off so each visit
        // fetches the page again, and this view draws with a software layer.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load waits on the handler until the user picks a button; a page whose
                // certificate fails is never shown, so both buttons call cancel.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                String message = getString(R.string.ssl_error);
                // Starts from the generic message and swaps in a specific one for the four
                // recognised primary errors; any other error code keeps the generic text.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_NOTYETVALID:
                        message = getString(R.string.ssl_error_certificate_invalid);
                        break;
                    case SslError.SSL_EXPIRED:
                        message = getString(R.string.ssl_error_certificate_expired);
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = getString(R.string.ssl_error_hostname_mismatch);
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = getString(R.string.ssl_error_certificate_authority);
                        break;
                }
                // The closing line is appended to whichever message was chosen above.
                message += getString(R.string.ssl_error_continue);
                builder.setTitle(getString(R.string.ssl_error));
                builder.setMessage(message);
                builder.setPositiveButton(getString(R.string.ssl_continue), (dialog, which) -> {
                    handler.cancel();
                });
                builder.setNegativeButton(getString(R.string.lbl_cancel), (dialog, which) -> {
                    handler.cancel();

                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.contains("mailto:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    // Every other URL loads in this same WebView; returning true stops the default
                    // handling so the load is issued only once. The spinner shown here is hidden
                    // again by onPageFinished or onReceivedError.
                    mProgressBar.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mProgressBar.setVisibility(View.GONE);
            }
        });

        // The initial load; any link followed after this passes through shouldOverrideUrlLoading
        // above.
        webView.loadUrl(StaticData.PRIVACY_POLICY_URL);
    }
}
