/*
 * Robolectric tests for ProfileFragment, opened by openProfile from home through settings. The
 * first test presses save repeatedly: each failing field, name then email then city, takes focus
 * and nothing is stored. When all three pass, each value is written both to the remote store under
 * this user's path and to the local user fields, and the screen returns to settings. The second
 * test picks a real PNG through the gallery choice, runs UCropActivity on the crop intent the
 * fragment starts, and passes its result back. It then checks that the photo URL is saved in both
 * places and points to a non-empty file.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.garvovo.kidsallinone.gujarati.MyApplication;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the profile's details checked and saved; a picked photo cropped, uploaded and its URL saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Prefix for this user's keys in the store that HomeScreen.read reads.
     */
    private static final String USER = "users/" + HomeScreen.USER_ID + "/";
    private final MyApplication mApp = HomeScreen.app();

    private static HomeActivity openProfile() {
        HomeActivity home = HomeScreen.start(false);
        HomeScreen.clickOption(home);
        assertTrue(HomeScreen.clickView(home, R.id.f_settings_tv_profile) instanceof ProfileFragment);
        return home;
    }

    @Test
    public void detailsAreCheckedInOrderThenSaved() {
        HomeActivity home = openProfile();
        EditText name = home.findViewById(R.id.f_profile_et_name);
        EditText email = home.findViewById(R.id.f_profile_et_email);
        EditText city = home.findViewById(R.id.f_profile_et_city);
        HomeScreen.clickView(home, R.id.f_profile_tv_save);
        // With every field empty, save stops at the first one, the name.
        assertTrue(name.isFocused());
        name.setText("Asha");
        // An email with nothing after the at sign fails the check once the name is filled in.
        email.setText("asha@");
        HomeScreen.clickView(home, R.id.f_profile_tv_save);
        assertTrue(email.isFocused());
        // A rejected email is cleared as well as focused.
        assertEquals("", email.getText().toString());
        email.setText("asha@mail.example");
        HomeScreen.clickView(home, R.id.f_profile_tv_save);
        assertTrue(city.isFocused());
        // Nothing is written to the remote store until all three fields pass.
        assertNull(HomeScreen.read(USER + "name"));

        city.setText("Surat");
        // A successful save returns to SettingsFragment.
        assertTrue(HomeScreen.clickView(home, R.id.f_profile_tv_save) instanceof SettingsFragment);
        String[] keys = {"name", "email", "city"};
        int[] preferences = {R.string.sp_name, R.string.sp_email, R.string.sp_city};
        String[] values = {"Asha", "asha@mail.example", "Surat"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], HomeScreen.read(USER + keys[i]));
            // Each value is also kept locally, under the key given by its preference string.
            assertEquals(values[i], mApp.getUserField(mApp.getString(preferences[i])));
        }
        assertEquals(mApp.getString(R.string.alt_msg_profile_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPhotoIsCroppedUploadedAndItsUrlSaved() throws Exception {
        HomeActivity home = openProfile();
        ShadowActivity shadow = shadowOf(home);
        // Both permissions are granted in advance, so choosing the gallery goes straight to the
        // picker.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeScreen.clickView(home, R.id.f_profile_us_iv_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.d_pic_image_textview_gallery).performClick();
        HomeScreen.idle();

        File picked = new File(mApp.getCacheDir(), "picked.png");
        // A real 40 by 30 PNG is written with ImageIO, so the crop activity gets an image it can
        // decode.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked file's URI is returned to the fragment as the gallery result.
        shadow.callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        HomeScreen.idle();

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The fragment follows the pick with uCrop's crop request.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop activity is really set up with the fragment's intent. Its result code and
        // intent are then handed back as the crop's answer.
        ShadowActivity cropped = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
        shadow.callOnActivityResult(crop.requestCode, cropped.getResultCode(), cropped.getResultIntent());
        HomeScreen.idle();

        String url = (String) HomeScreen.read(USER + "photo");
        assertEquals(url, mApp.getUserField(mApp.getString(R.string.sp_photo)));
        // The saved URL parses to a file path whose file is not empty.
        assertTrue(new File(Uri.parse(url).getPath()).length() > 0);
        assertEquals(mApp.getString(R.string.alt_msg_profile_picture), ShadowToast.getTextOfLatestToast());
    }
}
