/*
 * Binds a list of users into rows of a BaseAdapter, showing avatar, name, distance, a summary line
 * and a follow button that toggles follow state. getView inflates a new row or recycles an old
 * one, caches the row's child views in a MyHolder stored as the view tag, and rebinds every
 * state-dependent view so a recycled row never keeps a previous user's state. A follow click
 * updates the User object first, then the button's look, then calls FollowUserTask and sends a
 * local "follow_clicked" broadcast carrying user_id and is_follow. Unfollowing first asks for
 * confirmation in a dialog.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.service.FollowUserTask;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.MyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class UsersItemAdapter extends BaseAdapter{
	/**
	 * May be null, in which case getCount reports 0. refresh replaces this reference instead of
	 * copying elements into it.
	 */
	private List<User> mUsers;
	private Context mContext;
	private boolean mIsNeedShowFollowBtn;
	/**
	 * Stays false when the three-argument constructor is used, so the master label is then always
	 * hidden.
	 */
	private boolean mIsShowQuanziMaster = false;

	public UsersItemAdapter(Context mContext, List<User> mUsers, boolean isNeedShowFollowBtn) {
		this.mContext = mContext;
		this.mUsers = mUsers;
		this.mIsNeedShowFollowBtn = isNeedShowFollowBtn;
	}

	/**
	 * 可显示圈子大师标识的用户数据
	 */
	public UsersItemAdapter(Context mContext, List<User> mUsers, boolean isNeedShowFollowBtn, boolean isShowQuanziMaster) {
		this.mContext = mContext;
		this.mUsers = mUsers;
		this.mIsNeedShowFollowBtn = isNeedShowFollowBtn;
		this.mIsShowQuanziMaster = isShowQuanziMaster;
	}

	public void refresh(List<User> mUsers) {
		this.mUsers = mUsers;
		// This call makes the attached list re-query getCount and getView against the new list.
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mUsers == null ? 0 : mUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return mUsers == null ? null : mUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mUsers != null && mUsers.size() > 0) {
			final User user = mUsers.get(position);
			MyHolder holder;
			final View view;
			if(convertView == null){
				holder = new MyHolder();
				// The row is inflated with no parent. The holder is stored as the view's tag so
				// that a recycled convertView can skip the findViewById calls.
				view = LayoutInflater.from(mContext).inflate(R.layout.item_users, null);
				holder.ivUserPhoto = view.findViewById(R.id.iv_user_photo);
				holder.tvUserDesc = view.findViewById(R.id.tv_user_desc);
				holder.tvUserName = view.findViewById(R.id.tv_user_name);
				holder.tvFollowBtn = view.findViewById(R.id.tv_follow_btn);
				holder.tvDistance = view.findViewById(R.id.tv_distance);
				holder.tvIsQuanziMaster = view.findViewById(R.id.tv_is_quanzi_master);
				
				view.setTag(holder);
			}else{
				holder = ((MyHolder)convertView.getTag());
				view = convertView;
			}
			//判断圈子大师
			if (mIsShowQuanziMaster && user.isQuanziMaster()) {
				holder.tvIsQuanziMaster.setVisibility(View.VISIBLE);
			} else {
				holder.tvIsQuanziMaster.setVisibility(View.GONE);
			}
			
			// The avatar is loaded at 200x200, center-cropped and clipped to a circle. The default
			// small photo shows while loading and on error.
			Glide.with(mContext)
					.load(user.getPhoto())
					.override(200,200)
					.centerCrop()
					.apply(RequestOptions.bitmapTransform(new CircleCrop()))
					.placeholder(R.drawable.default_photo_small)
					.error(R.drawable.default_photo_small)
					.into(holder.ivUserPhoto);

			holder.tvUserName.setText(user.getName());
			holder.tvDistance.setText(user.getDistanceToMe() +"km");
			// The summary sentence splices in the user's app-use day count, then the sold count.
			String desc = "来比邻猩"+user.getUserAppUseTime()+"天了，卖出过"+user.getUserSoldCount()+"件宝贝。";
			holder.tvUserDesc.setText(desc);
			// The anonymous listener needs a final copy to capture. The listener is set again on
			// every bind, so it always refers to the row's current user.
			final MyHolder finalHolder = holder;
			holder.tvFollowBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unfollowing waits for the dialog's positive button. The negative button does
					// nothing, so state stays unchanged.
					if (user.isFollowed()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setTitle("");
						builder.setMessage("确定要取消关注吗？");
						builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Local state changes before the task and the broadcast run, so
								// the broadcast's is_follow is false on this path.
								user.setFollowed(false);
								finalHolder.tvFollowBtn.setText("+关注");
								finalHolder.tvFollowBtn.setBackgroundResource(R.drawable.btn_tv_bg);
								finalHolder.tvFollowBtn.setTextColor(Color.WHITE);
								FollowUserTask.execute("0", user.getUserId());
								//发布关注状态的改变
								LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
								Intent intent = new Intent("follow_clicked");
								intent.putExtra("user_id", user.getUserId());
								intent.putExtra("is_follow", user.isFollowed());
								Log.e("---", "" + user.isFollowed());
								broadcastManager.sendBroadcast(intent);
							}
						});
						builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.show();
					}else{
						// Following applies at once with no dialog. It passes "1" to
						// FollowUserTask, where the unfollow path passes "0".
						user.setFollowed(true);
						finalHolder.tvFollowBtn.setText("已关注");
						finalHolder.tvFollowBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
						finalHolder.tvFollowBtn.setTextColor(Color.GRAY);
						FollowUserTask.execute("1", user.getUserId());
						//发布关注状态的改变
						LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
						Intent intent = new Intent("follow_clicked");
						intent.putExtra("user_id", user.getUserId());
						intent.putExtra("is_follow", user.isFollowed());
						Log.e("---", "" + user.isFollowed());
						broadcastManager.sendBroadcast(intent);
					}
				}
			});
			// The button's look is reset from isFollowed on every bind, using the same text,
			// background and colour pairs the click handler sets.
			holder.tvFollowBtn.setText(user.isFollowed() ? "已关注" : "+关注");
			holder.tvFollowBtn.setBackgroundResource(user.isFollowed() ? R.drawable.btn_tv_bg_gray : R.drawable.btn_tv_bg);
			holder.tvFollowBtn.setTextColor(user.isFollowed() ? Color.GRAY : Color.WHITE);
			//用户id为自己，就不需要关注自己
			if(!mIsNeedShowFollowBtn || (user.getUserId() != null && user.getUserId().equals(MyUtils.MyUserId))){
				holder.tvFollowBtn.setVisibility(View.INVISIBLE);
			} else {
				holder.tvFollowBtn.setVisibility(View.VISIBLE);
			}
			
			
			return view;
		}
		return null;
	}
	
	class MyHolder{
		private ImageView ivUserPhoto;//头像
		private TextView tvUserDesc,//来比邻*天了，卖出过* *件宝贝
						tvUserName,//用户昵称
						tvFollowBtn,//关注
						tvDistance,//距离；
						tvIsQuanziMaster;
	}
}
