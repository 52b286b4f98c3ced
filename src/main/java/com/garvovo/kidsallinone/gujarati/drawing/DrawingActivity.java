/*
 * Shows a picture and flood-fills the region the user touches with the chosen colour. onCreate
 * takes the picture and header colour resource ids from the launching intent and renders the
 * picture into a bitmap. An untouched original is kept beside a mutable copy that receives the
 * fills. Five fixed swatches and a colour picker set the shared fill colour; redo rebuilds both
 * bitmaps and discards every fill. Back, from the key or the on-screen button, asks for
 * confirmation first.
 */
package com.garvovo.kidsallinone.gujarati.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.garvovo.kidsallinone.gujarati.widgets.CustomDialog;
import com.garvovo.kidsallinone.gujarati.widgets.TouchButton;

public class DrawingActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TouchButton mImageViewBack, mImageViewRedo;
    private ImageView mImageViewHeaderBg1, mImageViewHeaderBg2;
    private TouchImageView mImageViewPaint;
    private TouchButton mImageViewColor1, mImageViewColor2, mImageViewColor3, mImageViewColor4, mImageViewColor5, mImageViewColorPicker;

    /**
     * Used by every fill until a swatch or the picker changes it.
     */
    private int mSelectedColor = Color.RED;
    private int currentX;
    private int currentY;
    /**
     * originalBitmap sets the pixel size used to scale touches, while currentBitmap receives the
     * fills; initializationPaint replaces both.
     */
    private Bitmap originalBitmap;
    private Bitmap currentBitmap;
    private int mIntImage, mIntColor;
    private CustomDialog mDialogColorPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_drawing);
        // Both extras must hold real resource ids, since the 0 default names no resource and the
        // lookups in initializationPaint would fail on it.
        mIntImage = getIntent().getIntExtra(getString(R.string.bundle_icons), 0);
        mIntColor = getIntent().getIntExtra(getString(R.string.bundle_color), 0);
        // Order matters: views must be found before initializationPaint tints the header and sets
        // the image, and the touch listener relies on the bitmaps it creates.
        getWidgetReference();
        initializationPaint();
        registerOnClick();
    }

    private void getWidgetReference() {
        RelativeLayout mRelativeLayoutMain = findViewById(R.id.a_drawing_relatieve_main);
        mImageViewBack = findViewById(R.id.a_drawing_iv_back);
        mImageViewHeaderBg1 = findViewById(R.id.a_drawing_iv_header_bg_1);
        mImageViewHeaderBg2 = findViewById(R.id.a_drawing_iv_header_bg_2);
        mImageViewPaint = findViewById(R.id.ivImage);
        mImageViewColor1 = findViewById(R.id.a_drawing_iv_color_1);
        mImageViewColor2 = findViewById(R.id.a_drawing_iv_color_2);
        mImageViewColor3 = findViewById(R.id.a_drawing_iv_color_3);
        mImageViewColor4 = findViewById(R.id.a_drawing_iv_color_4);
        mImageViewColor5 = findViewById(R.id.a_drawing_iv_color_5);
        mImageViewColorPicker = findViewById(R.id.a_drawing_iv_color_picker);
        mImageViewRedo = findViewById(R.id.a_drawing_iv_redo);

        mRelativeLayoutMain.setBackgroundColor(ContextCompat.getColor(this, StaticData.isDarkModeOn(this) ? R.color.colorDarkMode : R.color.colorWhite));
    }

    private void registerOnClick() {
        mImageViewBack.setOnClickListener(this);
        mImageViewColor1.setOnClickListener(this);
        mImageViewColor2.setOnClickListener(this);
        mImageViewColor3.setOnClickListener(this);
        mImageViewColor4.setOnClickListener(this);
        mImageViewColor5.setOnClickListener(this);
        mImageViewColorPicker.setOnClickListener(this);
        mImageViewRedo.setOnClickListener(this);
        final Point point = new Point();
        // Runs for each touch event the view delivers, so a drag plays the sound and starts a new
        // fill at every reported position.
        mImageViewPaint.setOnTouchListener((v, event) -> {
            SoundManager.start(DrawingActivity.this, R.raw.sound_color_fill);
            currentX = (int) event.getX();
            currentY = (int) event.getY();
            // The point from transformCoordTouchToBitmap is divided by wRatio to get a pixel in
            // the bitmap. For example, a drawable width of 1000 and a bitmap 500 pixels wide give
            // a ratio of 2, so a point at (300, 240) fills from pixel (150, 120).
            float wRatio = TouchImageView.drawableWidthForDeviceRelated / originalBitmap.getWidth();
            PointF bitmapPoint = mImageViewPaint.transformCoordTouchToBitmap(event.getX(), event.getY(), true);
            currentX = (int) (bitmapPoint.x / wRatio);
            currentY = (int) (bitmapPoint.y / wRatio);
            // Shows the mutable copy, so the first touch swaps out the original and later fills
            // land in the bitmap on screen.
            mImageViewPaint.setImageBitmap(currentBitmap);
            point.x = currentX;
            point.y = currentY;
            // The arguments are the target bitmap, opaque black, and the chosen fill colour.
            QueueLinearFloodFiller filler = new QueueLinearFloodFiller(currentBitmap, Color.BLACK, mSelectedColor);
            filler.setTolerance(10);
            filler.floodFill(point.x, point.y);
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        // Every button, including back and redo, plays the click sound first.
        SoundManager.start(this, R.raw.sound_click_color_button);
        if (v == mImageViewColor1) {
            mSelectedColor = Color.parseColor("#FFBF01");
            setColorSelection(mImageViewColor1);
        } else if (v == mImageViewColor2) {
            mSelectedColor = Color.parseColor("#1460BD");
            setColorSelection(mImageViewColor2);
        } else if (v == mImageViewColor3) {
            mSelectedColor = Color.parseColor("#800000");
            setColorSelection(mImageViewColor3);
        } else if (v == mImageViewColor4) {
            mSelectedColor = Color.parseColor("#018001");
            setColorSelection(mImageViewColor4);
        } else if (v == mImageViewColor5) {
            mSelectedColor = Color.parseColor("#FF0100");
            setColorSelection(mImageViewColor5);
        } else if (v == mImageViewColorPicker) {
            // The picker button is highlighted as soon as the dialog opens, before any colour is
            // chosen.
            showDialogColorPicker();
            setColorSelection(mImageViewColorPicker);
        } else if (v == mImageViewRedo) {
            initializationPaint();
        } else if (v == mImageViewBack) {
            onBackPressed();
        }
    }

    private void setColorSelection(TouchButton mView) {
        // Clearing all six backgrounds first leaves exactly one button marked.
        mImageViewColor1.setBackground(null);
        mImageViewColor2.setBackground(null);
        mImageViewColor3.setBackground(null);
        mImageViewColor4.setBackground(null);
        mImageViewColor5.setBackground(null);
        mImageViewColorPicker.setBackground(null);
        mView.setBackgroundResource(R.drawable.circle_black);
    }

    public void showDialogColorPicker() {
        mDialogColorPicker = new CustomDialog(this);
        mDialogColorPicker.setContentView(R.layout.dialog_color_picker);
        ColorPickerView mColorPickerView = mDialogColorPicker.findViewById(R.id.d_color_picker_view);
        TextView mTextViewSet = mDialogColorPicker.findViewById(R.id.d_color_picker_textview_set);
        TextView mTextViewCancel = mDialogColorPicker.findViewById(R.id.d_color_picker_textview_cancel);

        //SET UP
        mColorPickerView.setColor(mSelectedColor);

        //LISTENER
        mColorPickerView.setOnColorChangedListener(mSelectedColor -> this.mSelectedColor = mSelectedColor);
        // The change listener above writes each colour into the field while the picker moves, so
        // Set and Cancel both only close the dialog and keep the last colour shown. Its parameter
        // shadows the field, which is why it writes to this.mSelectedColor.
        mTextViewSet.setOnClickListener(view -> mDialogColorPicker.cancel());
        mTextViewCancel.setOnClickListener(view -> mDialogColorPicker.cancel());

        mDialogColorPicker.showDialog();
    }

    private void initializationPaint() {
        // Both header images take the same colour resource and differ only in alpha, 0.2 and 0.6.
        setHeaderImageBg(mIntColor, mIntColor);
        Drawable drawable = ContextCompat.getDrawable(this, mIntImage);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        mImageViewPaint.setMaxZoom(15f);
        this.originalBitmap = bitmap;
        mImageViewPaint.setImageBitmap(bitmap);
        // The copy is mutable so the fill can write pixels, while originalBitmap keeps the
        // unfilled picture.
        currentBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
    }

    @Override
    public void setHeaderImageBg(int color1, int color2) {
        mImageViewHeaderBg1.setColorFilter(ContextCompat.getColor(this, color1), PorterDuff.Mode.SRC_IN);
        mImageViewHeaderBg2.setColorFilter(ContextCompat.getColor(this, color2), PorterDuff.Mode.SRC_IN);
        mImageViewHeaderBg1.setAlpha(0.2f);
        mImageViewHeaderBg2.setAlpha(0.6f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any sound still playing when the screen is destroyed.
        SoundManager.pause();
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean isAddToBackStack) {

    }

    public void showBackButtonDialog() {
        CustomDialog customDialog = new CustomDialog(this, 0, true);
        customDialog.setContentView(R.layout.dialog_exit);

        TextView yes = customDialog.findViewById(R.id.d_exit_tv_yes);
        TextView no = customDialog.findViewById(R.id.d_exit_tv_no);

        yes.setOnClickListener(view -> {
            customDialog.dismiss();
            // super.onBackPressed bypasses this class's override, so confirming leaves the screen
            // instead of reopening the dialog.
            super.onBackPressed();
        });

        no.setOnClickListener(view -> customDialog.dismiss());

        customDialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the on-screen back button end up here, so leaving first asks for
        // confirmation.
        showBackButtonDialog();
    }
}
