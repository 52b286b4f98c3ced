/*
 * Shows the sign-in screens in a full-screen activity with no title bar: onCreate sets the layout
 * and puts LoginFragment in the content frame, and later screens come in through the overridden
 * replaceFragment.
 */
package com.garvovo.kidsallinone.gujarati.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.fragments.LoginFragment;

/**
 * Hosts login, register and OTP in a_auth_content_frame. Back pops them in turn and leaves from login.
 */
public class AuthenticationActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which would throw if they came
        // later, so this stays above the layout line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_authentication);

        // Passing false keeps login off the back stack, so nothing sits beneath it to pop.
        replaceFragment(new LoginFragment(), false);
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.a_auth_content_frame, fragment);
        // Only transactions added here can be undone by back; with false the replaced screen is
        // simply dropped.
        if (addToBackStack)
            transaction.addToBackStack(null);
        // Firebase callbacks may arrive after onSaveInstanceState.
        transaction.commitAllowingStateLoss();
    }
}
