/*
 * Shows the drawing templates from the fragment arguments as a three-column grid and opens the
 * drawing screen for the one that is tapped. onCreateView must call initialization before
 * loadGridList, because the adapter reads mIntArrayIcons for its size and images. Each cell's
 * background is tinted with an entry of StaticData.category_bg_color, offset by 22 from the cell
 * position. The first three cells are always free. The others show a premium badge and open
 * PremiumFragment instead of the drawing screen unless the application reports a purchase. A cell
 * that may be opened starts DrawingActivity with its icon and colour resource ids and a
 * shared-element transition on its image.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.garvovo.kidsallinone.gujarati.drawing.DrawingActivity;

public class DrawingFragment extends Fragment implements View.OnClickListener {

    public BaseFragmentActivity mActivity;
    public View rootView;

    private RecyclerView mRecyclerView;

    /**
     * Drawable resource ids; its length is the item count, and each position indexes it directly.
     */
    private int[] mIntArrayIcons;

    public DrawingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        loadGridList();
        return rootView;
    }

    private void initialization() {
        this.mActivity = (BaseFragmentActivity) getActivity();
        // The arguments must carry this array; without it getItemCount would have no array to
        // measure.
        mIntArrayIcons = getArguments().getIntArray(getString(R.string.bundle_icons));
        int mIntTitle = getArguments().getInt(getString(R.string.bundle_title));
        int mIntColor = getArguments().getInt(getString(R.string.bundle_color));
        int mIntIcon = getArguments().getInt(getString(R.string.bundle_gif_icon));

        this.mActivity.setHeaderTitle("", mIntTitle, mIntIcon, v -> {
        });
        this.mActivity.setHeaderImageBg(mIntColor, mIntColor);
        this.mActivity.setOptionButton(R.drawable.icon_back, v -> mActivity.onBackButtonClick());
    }

    private void getWidgetReference(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.f_grid_recycler);
    }

    private void loadGridList() {
        // Three cells per row, e.g. 10 icons fill three full rows and a fourth row holding one
        // cell.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(new GridAdapter());
    }

    private void registerOnClick() {
    }

    @Override
    public void onClick(View v) {
    }

    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.MyViewHolder> {

        private GridAdapter() {
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_drawing, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.mImageView.setImageResource(mIntArrayIcons[position]);
            Drawable background = mActivity.getDrawable(R.drawable.bg_cat_1);
            // SRC_IN keeps the shape of bg_cat_1 but fills it with the colour. Position 0 uses
            // entry 22, so category_bg_color needs at least 22 more entries than there are icons.
            background.setColorFilter(ContextCompat.getColor(mActivity, StaticData.category_bg_color[position+22]), PorterDuff.Mode.SRC_IN);
            holder.mViewBG.setBackground(background);
            // Positions 0 to 2 never show the badge, which matches the free range in the click
            // handler.
            if (position<3){
                holder.mImageViewPremium.setVisibility(View.GONE);
            }else {
                // The purchase state is read at bind time, so a cell shows whatever state held
                // when it was last bound.
                holder.mImageViewPremium.setVisibility(mActivity.getMyApplication().isPurchased() ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mIntArrayIcons.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView mImageView;
            ImageView mImageViewPremium;
            RelativeLayout mViewBG;

            private MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                mImageView = view.findViewById(R.id.r_drawing_iv_image);
                mImageViewPremium = view.findViewById(R.id.r_drawing_iv_premium);
                mViewBG = view.findViewById(R.id.r_drawing_v_bg);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the holder's current position, which picks both the
                // icon and the colour entry at the same offset as onBindViewHolder.
                if (getAdapterPosition()>=3){
                    if (mActivity.getMyApplication().isPurchased()) {
                        Intent intent = new Intent(mActivity, DrawingActivity.class);
                        // Passes resource ids, not resolved values: the icon id and the colour
                        // resource id from category_bg_color.
                        intent.putExtra(getString(R.string.bundle_icons), mIntArrayIcons[getAdapterPosition()]);
                        intent.putExtra(getString(R.string.bundle_color), StaticData.category_bg_color[getAdapterPosition()+22]);
                        View sharedView = v.findViewById(R.id.r_drawing_iv_image);
                        // The transition name is the bundle_icons string, and the shared element
                        // is matched by that name on the opened screen.
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(mActivity, sharedView, getString(R.string.bundle_icons));
                        startActivity(intent, options.toBundle());
                    } else {
                        // Locked cells lead to the purchase screen instead of the drawing screen.
                        mActivity.replaceFragment(new PremiumFragment(), true);
                    }
                }else {
                    // Free cells open the drawing screen whatever the purchase state.
                    Intent intent = new Intent(mActivity, DrawingActivity.class);
                    intent.putExtra(getString(R.string.bundle_icons), mIntArrayIcons[getAdapterPosition()]);
                    intent.putExtra(getString(R.string.bundle_color), StaticData.category_bg_color[getAdapterPosition()+22]);
                    View sharedView = v.findViewById(R.id.r_drawing_iv_image);
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(mActivity, sharedView, getString(R.string.bundle_icons));
                    startActivity(intent, options.toBundle());
                }


            }
        }
    }
}
