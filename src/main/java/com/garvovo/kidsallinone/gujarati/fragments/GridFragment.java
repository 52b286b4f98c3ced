/*
 * Shows a four-column grid of titles taken from int arrays in the fragment arguments, and opens
 * GridSpeechFragment with the whole data set when a cell or the header action is tapped.
 * onCreateView inflates the layout, then initialization reads the arguments and sets up the host
 * activity's header, getWidgetReference finds the RecyclerView, and loadGridList attaches the
 * layout manager and adapter. The adapter reads the arrays filled by initialization, so that step
 * must come first. The inner GridAdapter and its view holder read the fragment's fields directly,
 * both for binding and for building the next screen's arguments.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

public class GridFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public BaseFragmentActivity mActivity;
    private RecyclerView mRecyclerView;
    /**
     * Resource ids held as parallel arrays indexed by grid position; only the titles are shown
     * here, and the rest are passed on to GridSpeechFragment unchanged.
     */
    private int[] mIntArrayTitles, mIntArrayIcons, mIntArraySpeechTitles, mIntArraySound;
    private int mIntColor = 0, mIntTitle = 0, mIntHeaderIcon = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        loadGridList();
        return rootView;
    }

    /**
     * Needs an arguments bundle; getInt gives 0 and getIntArray gives null for a missing key. The
     * keys are string resources, so the sending fragment must build the bundle with the same
     * getString keys.
     */
    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        mIntHeaderIcon = getArguments().getInt(getString(R.string.bundle_header_icon));
        mIntArrayTitles = getArguments().getIntArray(getString(R.string.bundle_name));
        mIntArraySpeechTitles = getArguments().getIntArray(getString(R.string.bundle_name_speech));
        mIntArrayIcons = getArguments().getIntArray(getString(R.string.bundle_icons));
        mIntArraySound = getArguments().getIntArray(getString(R.string.bundle_sound));
        mIntTitle = getArguments().getInt(getString(R.string.bundle_title));
        mIntColor = getArguments().getInt(getString(R.string.bundle_color));
        int gifIcon = getArguments().getInt(getString(R.string.bundle_gif_icon));
        // setting data to header
        mActivity.setHeaderTitle("", mIntTitle, gifIcon, v -> {
            Fragment fragment = new GridSpeechFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.bundle_header_icon), mIntHeaderIcon);
            bundle.putInt(getString(R.string.bundle_title), mIntTitle);
            bundle.putInt(getString(R.string.bundle_color), mIntColor);
            bundle.putIntArray(getString(R.string.bundle_name), mIntArrayTitles);
            bundle.putIntArray(getString(R.string.bundle_name_speech), mIntArraySpeechTitles);
            bundle.putIntArray(getString(R.string.bundle_icons), mIntArrayIcons);
            bundle.putIntArray(getString(R.string.bundle_sound), mIntArraySound);
            bundle.putInt(getString(R.string.bundle_position), 0);
            fragment.setArguments(bundle);
            mActivity.replaceFragment(fragment, true);
        });
        mActivity.setHeaderImageBg(mIntColor, mIntColor);
        mActivity.setOptionButton(R.drawable.icon_back, v -> mActivity.onBackButtonClick());
    }

    @Override
    public void onClick(View v) {

    }

    private void getWidgetReference(View v) {
        mRecyclerView = v.findViewById(R.id.f_grid_recycler);
    }

    private void loadGridList() {
        // Four columns: with 10 titles the grid has three rows, and the last row holds two cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(new GridAdapter());
    }

    private void registerOnClick() {

    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.MyViewHolder> {

        private GridAdapter() {
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_grid, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.mTextViewName.setText(mIntArrayTitles[position]);
            Drawable drawable = mActivity.getDrawable(R.drawable.bg_cat_1);
            // The tint comes from StaticData.category_bg_color offset by 26, so position 0 uses
            // entry 26 and position 3 uses entry 29; SRC_IN keeps the drawable's shape and
            // replaces its colour.
            drawable.setColorFilter(ContextCompat.getColor(mActivity, StaticData.category_bg_color[position + 26]), PorterDuff.Mode.SRC_IN);
            holder.mViewBG.setBackground(drawable);
        }

        @Override
        public int getItemCount() {
            // The count follows the titles array alone; the speech screen indexes the sound, icon
            // and speech arrays by the same position, so they must be at least this long.
            return mIntArrayTitles.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView mTextViewName;
            RelativeLayout mViewBG;

            private MyViewHolder(View itemView) {
                super(itemView);
                // The whole row view listens for clicks, so a tap anywhere in the cell reaches
                // onClick below.
                itemView.setOnClickListener(this);
                mTextViewName = itemView.findViewById(R.id.r_grid_tv_text);
                mViewBG = itemView.findViewById(R.id.r_grid_v_bg);
            }

            @Override
            public void onClick(View view) {
                Fragment fragment = new GridSpeechFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.bundle_header_icon), mIntHeaderIcon);
                bundle.putInt(getString(R.string.bundle_title), mIntTitle);
                bundle.putInt(getString(R.string.bundle_color), mIntColor);
                bundle.putIntArray(getString(R.string.bundle_name), mIntArrayTitles);
                bundle.putIntArray(getString(R.string.bundle_name_speech), mIntArraySpeechTitles);
                bundle.putIntArray(getString(R.string.bundle_icons), mIntArrayIcons);
                bundle.putIntArray(getString(R.string.bundle_sound), mIntArraySound);
                // getAdapterPosition gives the tapped cell's current index, and the speech screen
                // opens on that page.
                bundle.putInt(getString(R.string.bundle_position), getAdapterPosition());
                fragment.setArguments(bundle);
                mActivity.replaceFragment(fragment, true);
            }
        }
    }
}
