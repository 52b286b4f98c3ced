/*
 * Builds a tracing page that shows one character as large coloured text over a DrawingView the
 * child draws on. The character is chosen from the string resource ids in the arguments by the
 * position passed along with them. Three buttons act on the drawing view. The pen button opens a
 * dialog whose SeekBar changes the stroke width as it moves. The colour button opens a picker that
 * starts at the current colour and applies its choice only on Set. The eraser button clears the
 * drawing. mIntPenSize and mIntColor persist between dialogs, so each dialog reopens at the last
 * value. The first stroke colour is white in dark mode and black otherwise.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.garvovo.kidsallinone.gujarati.widgets.CustomDialog;
import com.garvovo.kidsallinone.gujarati.widgets.DrawingView;
import com.garvovo.kidsallinone.gujarati.widgets.TouchButton;

public class GridDrawaingFragment extends Fragment implements View.OnClickListener {
    public BaseFragmentActivity mActivity;
    public View rootView;

    private CustomDialog mDialogColorPicker, mDialogPen;
    private TouchButton mButtonPen, mButtonColor, mButtonEraser;
    private DrawingView mDrawingView;

    private int mIntColor = 0;
    /**
     * Stroke width in the SeekBar's units; it is both the first stroke width and the dialog's
     * first position.
     */
    private int mIntPenSize = 10;
    private int[] mIntArrayTitles;
    /**
     * Index into mIntArrayTitles of the character to trace.
     */
    private int mIntCurrentPos = 0;

    public GridDrawaingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_grid_drawing, container, false);
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }

    private void initialization() {
        this.mActivity = (BaseFragmentActivity) getActivity();
        // String resource ids; setText(int) later resolves the chosen one.
        mIntArrayTitles = getArguments().getIntArray(getString(R.string.bundle_name));
        int mIntTitile = getArguments().getInt(getString(R.string.bundle_title));
        // Starts as a color resource id; once it has served as one below, it holds the color it
        // names, which the color picker starts from and later overwrites.
        mIntColor = getArguments().getInt(getString(R.string.bundle_color));
        mIntCurrentPos = getArguments().getInt(getString(R.string.bundle_position));

        // The header text is the lbl_drawing format filled with the resolved title string.
        this.mActivity.setHeaderTitle("", getString(R.string.lbl_drawing,getString(mIntTitile)), R.drawable.gif_header_drawing, v -> {
        });
        // Runs while mIntColor still holds the colour resource id; getWidgetReference converts it
        // afterwards.
        this.mActivity.setHeaderImageBg(mIntColor, mIntColor);
        this.mActivity.setOptionButton(R.drawable.icon_back, v -> mActivity.onBackPressed());
    }

    private void getWidgetReference(View rootView) {
        TextView mTextDraw = rootView.findViewById(R.id.f_drawing_tv_draw);
        mDrawingView = rootView.findViewById(R.id.f_drawing_view);
        mButtonPen = rootView.findViewById(R.id.f_drawing_iv_pen);
        mButtonColor = rootView.findViewById(R.id.f_drawing_iv_color);
        mButtonEraser = rootView.findViewById(R.id.f_drawing_iv_eraser);

        mDrawingView.setDrawingStroke(mIntPenSize);
        mDrawingView.setShape(R.drawable.alphabets_q, R.drawable.alphabets_q);
        mDrawingView.setDrawingColor(getResources().getColor(StaticData.isDarkModeOn(mActivity)? R.color.colorWhite : R.color.colorBlack));
        // Needs the resource id, so it must stay before the line that overwrites mIntColor.
        mTextDraw.setTextColor(ContextCompat.getColor(mActivity, mIntColor));
        mIntColor = ContextCompat.getColor(mActivity, mIntColor);
        mTextDraw.setText(mIntArrayTitles[mIntCurrentPos]);

        // A single character gets the larger base size. Either base is raised by a quarter, e.g. a
        // base of 200 px becomes 250 px.
        if (mTextDraw.getText().length()==1){
            float fontSize = getResources().getDimension(R.dimen._100ssp);
            // COMPLEX_UNIT_PX because getDimension returns pixels.
            mTextDraw.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize + fontSize/4f);
        }else {
            float fontSize = getResources().getDimension(R.dimen._60ssp);
            mTextDraw.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize + fontSize/4f);
        }
    }

    private void registerOnClick() {
        mButtonPen.setOnClickListener(this);
        mButtonColor.setOnClickListener(this);
        mButtonEraser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mButtonPen) {
            showDialogPen();
        }else if (v == mButtonColor) {
            showDialogColorpicker();
        }else if (v == mButtonEraser) {
            mDrawingView.clearDrawing();
        }
    }

    private void showDialogColorpicker() {
        // A new dialog is built on each tap, and the field keeps only the latest one.
        mDialogColorPicker = new CustomDialog(mActivity, 0, true);
        mDialogColorPicker.setContentView(R.layout.dialog_color_picker);

        ColorPickerView mColorPickerView = mDialogColorPicker.findViewById(R.id.d_color_picker_view);
        TextView mTextViewSet = mDialogColorPicker.findViewById(R.id.d_color_picker_textview_set);
        TextView mTextViewCancel = mDialogColorPicker.findViewById(R.id.d_color_picker_textview_cancel);

        mColorPickerView.setColor(mIntColor);
        // Every move of the picker is stored at once, so after Cancel the picker reopens at the
        // last colour seen while the drawing colour stays as it was.
        mColorPickerView.setOnColorChangedListener(color -> {
            mIntColor = color;
        });

        mTextViewSet.setOnClickListener(v -> {
            // Only Set passes the chosen colour to the drawing view.
            mDrawingView.setDrawingColor(mIntColor);
            mDialogColorPicker.cancel();
        });

        mTextViewCancel.setOnClickListener(v -> mDialogColorPicker.cancel());

        mDialogColorPicker.showDialog();
    }

    private void showDialogPen() {
        mDialogPen = new CustomDialog(mActivity, 0, true);
        mDialogPen.setContentView(R.layout.dialog_drawing_pen);

        TextView mTextViewSet = mDialogPen.findViewById(R.id.d_drawing_tv_set);
        SeekBar mSeekBarPenSize = mDialogPen.findViewById(R.id.d_drawing_sb_pen_size);

        mSeekBarPenSize.setProgress(mIntPenSize);
        mSeekBarPenSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The stroke changes live on every move; Set just closes the dialog, and the
                // change is kept either way.
                mIntPenSize = progress;
                mDrawingView.setDrawingStroke(mIntPenSize);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mTextViewSet.setOnClickListener(v -> mDialogPen.dismiss());

        mDialogPen.showDialog();
    }
}
