/*
 * Shows a list of QuanziItem entries and lets the user join one, updating the button straight away
 * and confirming the result afterwards. Clicking a row's join button marks the item joined and
 * redraws the row. exeJoinQuanziTask then posts a form request in the background. The request's
 * outcome comes back as a local "join_quanzi_clicked" broadcast, and the receiver from
 * initListener writes that state into the shared list and refreshes the adapter. createView must
 * run before setListData, since it sets lvNearbyQuanzi. onDestroy must follow createView so the
 * receiver is unregistered. Tapping a row opens QuanziDetailActivity with that item as an extra.
 */
package com.garlania.huoxing.controller.viewpager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.utils.MyUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NearbyQuanziViewPager extends ViewPager {

    private ListView lvNearbyQuanzi;
    private Context mContext;
    /**
     * This same list object is handed to the adapter in setListData, so setJoined on an item here
     * is seen by the adapter without copying.
     */
    private List<QuanziItem> mNearbyQuanziList;
    private MyNearbyQuanziListAdapter mNearbyQuanziListAdapter;
    LocalBroadcastManager mLBM;
    /**
     * Registered in initListener and removed only in onDestroy.
     */
    BroadcastReceiver mJoinQuanziReceiver;

    public NearbyQuanziViewPager(Context context) {
        super(context);
        mContext = context;
    }

    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewpager_nearby_quanzi,null);
        initView(view);
        initListener();
        return view;
    }

    private void initView(View view) {
        lvNearbyQuanzi = view.findViewById(R.id.lv_nearby_quanzi);

    }



    private void initListener() {
        mLBM = LocalBroadcastManager.getInstance(mContext);
        mJoinQuanziReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast can arrive before setListData has supplied a list, so it is ignored
                // until then.
                if (mNearbyQuanziList == null) {
                    return;
                }
                boolean isJoin = intent.getBooleanExtra("isJoin", false);
                String quanziId = intent.getStringExtra("quanziId");
                // Matches by id and updates only the first match. A null quanziId from the intent
                // matches nothing, so the list is left unchanged.
                for (QuanziItem quanziItem : mNearbyQuanziList) {
                    if (quanziItem.getQuanziId().equals(quanziId)){
                        quanziItem.setJoined(isJoin);
                        // On a failed join the broadcast carries isJoin false, so this reverts the
                        // early setJoined(true) from the button and redraws the row with the join
                        // label and a clickable button.
                        mNearbyQuanziListAdapter.refreshData(mNearbyQuanziList);
                        break;
                    }
                }
            }
        };
        mLBM.registerReceiver(mJoinQuanziReceiver, new IntentFilter("join_quanzi_clicked"));
        lvNearbyQuanzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the clicked position being an index into mNearbyQuanziList, so the
                // list must not change length between drawing and the tap.
                QuanziItem quanziItem = mNearbyQuanziList.get(position);
                Intent intent = new Intent(mContext, QuanziDetailActivity.class);
                intent.putExtra("quanzi", quanziItem);
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Keeps its own reference to the list; refreshData swaps that reference and asks the ListView
     * to redraw every visible row.
     */
    class MyNearbyQuanziListAdapter extends BaseAdapter{
        private List<QuanziItem> mNearbyQuanziList;
        private Context mContext;

        public MyNearbyQuanziListAdapter(Context context, List<QuanziItem> nearbyQuanziList) {
            mContext = context;
            mNearbyQuanziList = nearbyQuanziList;
        }
        public void refreshData(List<QuanziItem> nearbyQuanziList){
            mNearbyQuanziList = nearbyQuanziList;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // Throws if the list is null, so setListData must be given a non-null list.
            return mNearbyQuanziList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNearbyQuanziList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuanziItem quanziItem = mNearbyQuanziList.get(position);
            MyHolder finalHolder;
            View view;
            // Inflates and caches child views in a MyHolder only for new rows; recycled rows
            // recover the holder from the view's tag.
            if(convertView == null){
                finalHolder = new MyHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_guangchang_quanzi_list, null);
                finalHolder.ivQuanziImage = view.findViewById(R.id.iv_quanzi_image);
                finalHolder.tvQuanziName = view.findViewById(R.id.tv_quanzi_name);
                finalHolder.tvQuanziCount = view.findViewById(R.id.tv_quanzi_count);
                finalHolder.tvQuanziDistance = view.findViewById(R.id.tv_quanzi_distance);
                finalHolder.tvJoinQuanziBtn = view.findViewById(R.id.btn_join_quanzi);
                view.setTag(finalHolder);
            }else {
                view = convertView;
                finalHolder = (MyHolder) convertView.getTag();
            }
            // Plain concatenation: 12 members shows "12人", a distance of 1.5 shows "1.5km".
            finalHolder.tvQuanziCount.setText(quanziItem.getMembersCount() + "人");
            finalHolder.tvQuanziDistance.setText(quanziItem.getDistance() + "km");
            finalHolder.tvQuanziName.setText(quanziItem.getQuanziName());
            finalHolder.tvJoinQuanziBtn.setText(quanziItem.isJoined()?"已加入":"+加入");

            finalHolder.tvJoinQuanziBtn.setClickable(!quanziItem.isJoined());

            // A new listener is set on every bind because a recycled row now belongs to a
            // different quanziItem, and the closure must capture the current one.
            finalHolder.tvJoinQuanziBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnClickListener makes the view clickable again, so this isJoined check is
                    // what stops a second join request for the same item.
                    if (quanziItem.isJoined()) {
                        return;
                    }
                    // The row is updated before any network result. The later broadcast confirms
                    // this state or rolls it back.
                    finalHolder.tvJoinQuanziBtn.setText("已加入");
                    finalHolder.tvJoinQuanziBtn.setClickable(false);
                    quanziItem.setJoined(true);
                    exeJoinQuanziTask(quanziItem.getQuanziId());
                }
            });
            return view;
        }
        class MyHolder {
            private ImageView ivQuanziImage;
            private TextView tvQuanziName;
            private TextView tvQuanziCount;
            private TextView tvQuanziDistance;
            private TextView tvJoinQuanziBtn;
        }
    }
    public void setListData(List<QuanziItem> nearbyQuanziList) {
        mNearbyQuanziList = nearbyQuanziList;
        mNearbyQuanziListAdapter = new MyNearbyQuanziListAdapter(mContext,mNearbyQuanziList);
        lvNearbyQuanzi.setAdapter(mNearbyQuanziListAdapter);
    }
    /**
     * Runs the request on the model's global thread pool. The outcome is reported only through a
     * "join_quanzi_clicked" local broadcast, never by touching views directly.
     */
    private void exeJoinQuanziTask(final String quanziId){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // Builds a form body, e.g. quanziId "q1" and MyUserId "u9" give
                // "quanziId=q1&myUserId=u9".
                String content = "quanziId=" + quanziId + "&myUserId=" + MyUtils.MyUserId;
                RequestBody body = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder().url("http://203.0.113.10:8080/HuoXing_war_exploded/api/join_quanzi")
                        .post(body)
                        .build();
                Log.e("Join_Quanzi_Url", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Any transport failure (no HTTP response) is reported as isJoin false,
                        // which undoes the optimistic join.
                        Log.e("TAG", "Join_Quanzi_Url onFailure: ");
                        LocalBroadcastManager localBroadcastManager
                                = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                        Intent intent = new Intent("join_quanzi_clicked");
                        intent.putExtra("isJoin", false);
                        intent.putExtra("quanziId", quanziId);
                        localBroadcastManager.sendBroadcast(intent);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            LocalBroadcastManager localBroadcastManager
                                    = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                            Intent intent = new Intent("join_quanzi_clicked");
                            // isSuccessful is true only for 2xx codes, so e.g. a 500 reply reverts
                            // the join just like a failure.
                            intent.putExtra("isJoin", response.isSuccessful());
                            intent.putExtra("quanziId", quanziId);
                            localBroadcastManager.sendBroadcast(intent);
                        } finally {
                            // The body is never read, so the response is closed in finally to
                            // release its connection even if broadcasting throws.
                            response.close();
                        }
                    }
                });
            }
        };
        Model.getInstance().getGlobalThreadPool().execute(runnable);
    }

    public void onDestroy() {
        // mLBM is set in initListener, so this throws if createView was never called.
        mLBM.unregisterReceiver(mJoinQuanziReceiver);
    }
}
