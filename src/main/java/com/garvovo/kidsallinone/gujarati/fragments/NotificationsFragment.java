/*
 * Lists stored notifications from the application's SQLite helper in a RecyclerView and lets each
 * row be deleted. loadNotifications reads the whole list into mDataHolderNotificationList and
 * attaches a fresh adapter that reads from that field. It also switches between the list and an
 * empty-state text. The method runs on creation, after each delete, and whenever an
 * ACTION_FROM_NOTIFICATION broadcast arrives while the fragment is resumed. The receiver is
 * registered in onResume and removed in onPause.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.garvovo.kidsallinone.gujarati.database.DataHolder;
import com.garvovo.kidsallinone.gujarati.database.MySQLiteHelper;

public class NotificationsFragment extends Fragment {
    public View rootView;
    public BaseFragmentActivity mActivity;
    /**
     * Replaced on each load; the adapter reads rows from this field at bind time, so it shows the
     * most recent query.
     */
    private DataHolder mDataHolderNotificationList;
    private RecyclerView mRecyclerView;
    private TextView mTextView;
    private MySQLiteHelper mySQLiteHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialization must run first: it sets mActivity and mySQLiteHelper, which
        // loadNotifications uses.
        rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        initialization();
        getWidgetReference(rootView);
        loadNotifications();
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        mySQLiteHelper = mActivity.getMyApplication().getDataBase();
        mActivity.setHeaderTitle("", R.string.lbl_notification, R.drawable.icon_read_girls, null);
        mActivity.setHeaderImageBg(R.color.colorCat13, R.color.colorCat13);
        mActivity.setOptionButton(R.drawable.icon_back, view -> {
            mActivity.onBackButtonClick();
        });
    }

    private void getWidgetReference(View view) {
        mTextView = view.findViewById(R.id.f_notification_iv);
        mRecyclerView = view.findViewById(R.id.f_notification_recyclerview);
    }

    private void loadNotifications() {
        // Each call builds a new adapter instead of notifying the old one, so the whole list is
        // redrawn after every reload.
        mDataHolderNotificationList = mySQLiteHelper.getNotificationList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        NotificationListAdapter notificationListAdapter = new NotificationListAdapter();
        mRecyclerView.setAdapter(notificationListAdapter);
        // An empty result hides the list and shows the text view instead; any rows show the list
        // and hide the text.
        if (mDataHolderNotificationList.getRow().size() == 0) {
            mTextView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a receiver registered on the activity, this runs on the main thread. It reloads the list
     * and then calls clearNotification; any exception from either is printed rather than thrown.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                loadNotifications();
                StaticData.clearNotification(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause, so broadcast-driven reloads
        // happen only while the fragment is in the foreground.
        mActivity.registerReceiver(broadcastReceiver, new IntentFilter(StaticData.ACTION_FROM_NOTIFICATION));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. The catch keeps that from failing onPause.
            mActivity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds no data of its own; it reads rows straight from the fragment's holder field using the
     * helper's key constants.
     */
    public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {

        private NotificationListAdapter() {
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.mTextViewTitle.setText(mDataHolderNotificationList.getRow().get(position).get(mySQLiteHelper.KEY_NOTIFICATION_MESSAGE));
            holder.mTextViewMessage.setText(mDataHolderNotificationList.getRow().get(position).get(mySQLiteHelper.KEY_NOTIFICATION_IMAGE));
            // Long.parseLong throws NumberFormatException if the stored time string is not a whole
            // number, which would fail binding of this row.
            String strTimeAgo = StaticData.getDateInAgoFormate(Long.parseLong(mDataHolderNotificationList.getRow().get(position).get(mySQLiteHelper.KEY_NOTIFICATION_TIME)));
            holder.mTextViewTime.setText(strTimeAgo);
            // The click deletes using the id of the row bound at this position and then reloads,
            // which re-queries the table and replaces the adapter.
            holder.mImageViewRemove.setOnClickListener(view -> {
                mySQLiteHelper.deleteRowFromTableData(mySQLiteHelper.TABLE_NOTIFICATION, mySQLiteHelper.KEY_NOTIFICATION_ID, mDataHolderNotificationList.getRow().get(position).get(mySQLiteHelper.KEY_NOTIFICATION_ID));
                loadNotifications();
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the same holder field that onBindViewHolder indexes, so
            // positions stay in range for a given load.
            return mDataHolderNotificationList.getRow().size();
        }

        /**
         * Looks up the five row views once, when the holder is created, so binding only sets text
         * and the remove listener.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView mTextViewTitle, mTextViewMessage, mTextViewTime;
            RelativeLayout mLayoutBG;
            ImageView mImageViewRemove;

            private MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                mTextViewTitle = view.findViewById(R.id.r_notification_tv_title);
                mTextViewMessage = view.findViewById(R.id.r_notification_tv_message);
                mTextViewTime = view.findViewById(R.id.r_notification_tv_time);
                mLayoutBG = view.findViewById(R.id.r_notification_lv_background);
                mImageViewRemove = view.findViewById(R.id.r_notification_iv_remove);
            }

            @Override
            public void onClick(View v) {
            }

        }

    }

}
