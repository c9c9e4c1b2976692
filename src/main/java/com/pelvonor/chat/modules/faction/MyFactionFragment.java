/*
 * Shows the current user's faction: its logo, its announcement and a pull-to-refresh member list,
 * with management actions offered according to the viewer's rank. The SquadDetailBean passed in
 * the "data" argument is read in onActivityCreated. That bean decides which edit controls are
 * visible and starts the first member fetch. Each management action (demote, promote, transfer,
 * expel, edit announcement) sends a Volley GET and, on success, calls getDataFromServer again.
 * That call refills the shared datas list behind MemberListAdapter. A local broadcast with action
 * "factionRecruitDataChanged" also triggers a reload while the view exists.
 */
package com.pelvonor.chat.modules.faction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.renredex.imagepicker.AndroidImagePicker;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SquadDetailModel;
import com.pelvonor.chat.model.SquadMembersModel;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.widgets.BSheetDialog;
import com.pelvonor.chat.modules.widgets.InputDialog;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyFactionFragment extends Fragment
{
	/**
	 * The inflated root is cached, so a recreated view reuses it, and initListener and initView
	 * run only once per fragment instance.
	 */
	private View view;
	private Activity activity;
	private SimpleDraweeView avatarView; // 帮会头像
	private View editAvatarFlagView;
	private View editFactionAnnouncementButton;
	private TextView factionAnnouncementView;   // 帮会公告
	/**
	 * Backs MemberListAdapter; getDataFromServer clears and refills it, and row positions index
	 * straight into it.
	 */
	private List<SquadMembersModel.SquadMembersBean> datas = new ArrayList<>();
	private MemberListAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * The viewer's faction detail, whose rank gates every management control; it stays null until
	 * onActivityCreated finds the "data" argument.
	 */
	private SquadDetailModel.SquadDetailBean data;
	private View factionRecruitButton;

	/**
	 * Built by initListener before initView creates the adapter, because each MemberListViewHolder
	 * reads these fields when it is constructed.
	 */
	private View.OnClickListener memberListItemClickListener;
	private View.OnLongClickListener memberListItemLongClickListener;

	private BroadcastReceiver updateDataReceiver;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		activity = this.getActivity();
		if(this.view == null)
		{
			this.view = inflater.inflate(R.layout.fargment_my_faction, container, false);
			this.initListener();
			this.initView();
		}

		// Registered on every onCreateView and paired with the unregister in onDestroyView, so
		// each view lifetime holds one registration.
		this.updateDataReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				refreshLayout.setRefreshing(true);
				getDataFromServer();
			}
		};
		LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.updateDataReceiver, new IntentFilter("factionRecruitDataChanged"));

		return this.view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Uses the activity reference captured in onCreateView, the same one the receiver was
		// registered with.
		LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.updateDataReceiver);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		Bundle args = this.getArguments();
		if(args != null)
		{
			// Without a serializable under "data", the views keep their layout defaults and no
			// member fetch starts.
			SquadDetailModel.SquadDetailBean data = (SquadDetailModel.SquadDetailBean)args.getSerializable("data");
			if(null != data)
			{
				this.data = data;
				this.avatarView.setImageURI(OtherUtils.getFileUrl(data.avatar));
				this.factionAnnouncementView.setText(data.broadcast == null ? "" : data.broadcast);

				// Rank 201 sees the logo edit flag, while rank 200 and above see the announcement
				// and recruit buttons; for example, rank 200 gets the flag hidden but both buttons
				// shown.
				this.editAvatarFlagView.setVisibility(data.rank == 201 ? View.VISIBLE : View.GONE);
				this.editFactionAnnouncementButton.setVisibility(data.rank >= 200 ? View.VISIBLE : View.GONE);

				this.factionRecruitButton.setVisibility(data.rank >= 200 ? View.VISIBLE : View.GONE);

				this.refreshLayout.setRefreshing(true);
				this.getDataFromServer();
			}
		}
	}

	private void initListener()
	{
		// itemData.uid must be decimal integer text, because Integer.valueOf parses it into the
		// "uid" extra.
		this.memberListItemClickListener = (v) ->
		{
			// The tag is the row's bean, set in onBindViewHolder, so the listener always sees the
			// row currently bound.
			SquadMembersModel.SquadMembersBean itemData = (SquadMembersModel.SquadMembersBean)v.getTag();
			// com.pelvonor.chat/com.pelvonor.chat.modules.homepage.HomepageActivity
			this.startActivity(new Intent(this.activity, HomepageActivity.class).putExtra("uid", Integer.valueOf(itemData.uid)));
		};
		this.memberListItemLongClickListener = (v) ->
		{
			SquadMembersModel.SquadMembersBean itemData = (SquadMembersModel.SquadMembersBean)v.getTag();
			// The viewer must outrank the member. A deputy (200) long-pressing an ordinary member
			// (0) gets only item 4. A leader (201) gets items 1, 3 and 4 for a deputy, and items
			// 2, 3 and 4 for rank 0.
			if(this.data.rank > itemData.rank) // 官衔比我低才能操作
			{
				BSheetDialog.Builder builder = BSheetDialog.Builder(this.activity);
				if(this.data.rank == 201) // 帮主
				{
					if(itemData.rank == 200) // 副帮主
					{
						builder.addItem(1, "取消副帮主");
					}
					else if(itemData.rank == 0) // 普通成员
					{
						builder.addItem(2, "提拔为副帮主");
					}
					builder.addItem(3, "移交帮主");
				}
				builder.addItem(4, "开除")
						.setOnItemClickListener((position) ->
						{
							// The cases key on the same numbers passed to addItem, not on display
							// order.
							switch(position)
							{
								case 1: // 取消副帮主
									this.setMember(itemData.uid);
									break;
								case 2: // 提拔为副帮主
									this.setManager(itemData.uid);
									break;
								case 3: // 移交帮主
									this.transfer(itemData.uid, itemData.nickname);
									break;
								case 4: // 开除
									this.deleteMember(itemData.uid, itemData.nickname);
									break;
							}
						})
						.build()
						.show();
			}
			// The long press is consumed even when no menu is shown.
			return true;
		};
	}

	/**
	 * 取消副帮主
	 *
	 * @param uid
	 */
	private void setMember(String uid)
	{
		// Shows the loading popup, appends the member's uid as to_uid, and on success toasts and
		// reloads the list; the popup is hidden on success, on server error code and on network
		// error.
		PopLoading.getInstance().setText(this.getString(R.string.pop_loading)).show(this.activity);
		String method = ApiUtils.getApiSquadSetMember("&to_uid=" + uid);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(method, null, response ->
		{
			if (!MySingleton.showErrorCode(this.activity, response))
			{
				ToastUtils.getInstance().showToast(this.activity, "设置成功");
				this.refreshLayout.setRefreshing(true);
				this.getDataFromServer();
			}
			PopLoading.getInstance().hide(this.activity);
		}, error ->
		{
			MySingleton.showVolleyError(this.activity, error);
			PopLoading.getInstance().hide(this.activity);
		});
		// Volley's DefaultRetryPolicy with a multiplier of 1.0 doubles the timeout on each retry,
		// so up to four attempts run with 5, 10, 20 and 40 second timeouts.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
		MySingleton.getInstance().getRequestQueue().add(jsonRequest);
	}

	/**
	 * 提拔副帮主
	 *
	 * @param uid
	 */
	private void setManager(String uid)
	{
		PopLoading.getInstance().setText(this.getString(R.string.pop_loading)).show(this.activity);
		// Same request flow as setMember, against the promote endpoint.
		String method = ApiUtils.getApiSquadSetManager("&to_uid=" + uid);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(method, null, response ->
		{
			if (!MySingleton.showErrorCode(this.activity, response))
			{
				ToastUtils.getInstance().showToast(this.activity, "设置成功");
				this.refreshLayout.setRefreshing(true);
				this.getDataFromServer();
			}
			PopLoading.getInstance().hide(this.activity);
		}, error ->
		{
			MySingleton.showVolleyError(this.activity, error);
			PopLoading.getInstance().hide(this.activity);
		});
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
		MySingleton.getInstance().getRequestQueue().add(jsonRequest);
	}

	/**
	 * 开除
	 *
	 * @param uid
	 * @param nickname
	 */
	private void deleteMember(String uid, String nickname)
	{
		// Nothing is sent unless the dialog returns position 1 (confirm); the nickname only fills
		// the message.
		SelectDialog.Builder(this.activity)
				.setTitle("开除成员")
				.setMessage(String.format("确定要将%1$s开除出帮会吗?", nickname))
				.setOnSelectedListener((position, checkValue) ->
				{
					if(position == 1 /**confirm*/)
					{
						PopLoading.getInstance().setText(this.getString(R.string.pop_loading)).show(this.activity);
						String method = ApiUtils.getApiSquadDeleteMember("&to_uid=" + uid);
						JsonObjectRequest jsonRequest = new JsonObjectRequest(method, null, response ->
						{
							if (!MySingleton.showErrorCode(this.activity, response))
							{
								ToastUtils.getInstance().showToast(this.activity, "开除成员成功");
								this.refreshLayout.setRefreshing(true);
								this.getDataFromServer();
							}
							PopLoading.getInstance().hide(this.activity);
						}, error ->
						{
							MySingleton.showVolleyError(this.activity, error);
							PopLoading.getInstance().hide(this.activity);
						});
						jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
						MySingleton.getInstance().getRequestQueue().add(jsonRequest);
					}
				})
				.build()
				.show();
	}

	private void transfer(String uid, String nickname)
	{
		SelectDialog.Builder(this.activity)
				.setTitle("移交帮主")
				.setMessage(String.format("确定要将帮会移交给%1$s吗?", nickname))
				.setOnSelectedListener((position, checkValue) ->
				{
					// Only the confirm position sends the transfer; any other choice closes
					// without a request.
					if(position == 1 /**confirm*/)
					{
						PopLoading.getInstance().setText(this.getString(R.string.pop_loading)).show(this.activity);
						String method = ApiUtils.getApiSquadTransfer("&to_uid=" + uid);
						JsonObjectRequest jsonRequest = new JsonObjectRequest(method, null, response ->
						{
							if (!MySingleton.showErrorCode(this.activity, response))
							{
								ToastUtils.getInstance().showToast(this.activity, "移交帮主成功");
								this.refreshLayout.setRefreshing(true);
								// The viewer is demoted locally to rank 0 before the reload, so
								// the leader controls disappear at once and later long presses
								// offer no menu, since 0 does not exceed any member rank of 0 or
								// more.
								this.data.rank = 0;
								this.editAvatarFlagView.setVisibility(View.GONE);
								this.editFactionAnnouncementButton.setVisibility(View.GONE);
								this.factionRecruitButton.setVisibility(View.GONE);
								this.getDataFromServer();
							}
							PopLoading.getInstance().hide(this.activity);
						}, error ->
						{
							MySingleton.showVolleyError(this.activity, error);
							PopLoading.getInstance().hide(this.activity);
						});
						jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
						MySingleton.getInstance().getRequestQueue().add(jsonRequest);
					}
				})
				.build()
				.show();
	}

	private void initView()
	{
		// The layout's root view must itself be a SwipeRefreshLayout for this cast to hold.
		this.refreshLayout = (SwipeRefreshLayout)this.view;
		this.refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
		// A swipe reloads only the member list; the logo and announcement come from the argument
		// and are not refetched here.
		this.refreshLayout.setOnRefreshListener(() -> this.getDataFromServer());

		this.avatarView = this.view.findViewById(R.id.avatar); // 帮会头像
		this.avatarView.setOnClickListener((v) ->
		{
			// The null check covers taps that arrive before onActivityCreated has assigned data.
			if(null != this.data && this.data.rank == 201) // 帮主
			{
				BSheetDialog.Builder(this.activity)
						.addItem(1, "更换帮会Logo")
						.setOnItemClickListener((position) ->
						{
							switch (position)
							{
								case 1:
									this.changeAvatar();
									break;
							}
						})
						.build()
						.show();
			}
		});

		this.factionRecruitButton = this.view.findViewById(R.id.factionRecruitButton); // 设置招募
		this.factionRecruitButton.setOnClickListener((view) -> this.startActivity(new Intent(this.activity, FactionRecruitActivity.class)));

		this.editAvatarFlagView = this.view.findViewById(R.id.editAvatarFlag);
		this.editFactionAnnouncementButton = this.view.findViewById(R.id.editFactionAnnouncementButton); // 修改帮会公告按钮
		// The editor is prefilled with the current broadcast and limited to 40 characters across
		// four lines.
		this.editFactionAnnouncementButton.setOnClickListener((view) ->
				InputDialog.Builder(this.activity)
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
						.setInputHint(R.string.input_faction_announcement_hint)
						.setText(this.data.broadcast)
						.setMaxLength(40)
						.setMinLines(4)
						.setMaxLines(4)
						.setTitle(R.string.faction_announcement)
						.setPositiveButtonText(R.string.commit)
						.setOnSelectedListener((position, input) ->
						{
							if (position == 1) // 确定
							{
								// An empty submission sends nothing, so the announcement cannot be
								// cleared through this dialog.
								if (!input.isEmpty())
								{
									this.changeAnnouncement(input);
								}
							}
						})
						.build()
						.show());
		this.factionAnnouncementView = this.view.findViewById(R.id.factionAnnouncement); // 帮会公告

		// 成员列表
		RecyclerView memberList = this.view.findViewById(R.id.memberList);
		memberList.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));
		this.adapter = new MemberListAdapter();
		memberList.setAdapter(this.adapter);

		// 解决appbar和可以下拉的布局的冲突
		AppBarLayout appBarLayout = this.view.findViewById(R.id.appBarLayout);
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
		{
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
			{
				// verticalOffset is 0 when the app bar is fully expanded and negative while it
				// collapses. Pull-to-refresh is therefore enabled only when fully expanded, so the
				// swipe does not take over the collapse scroll. For example, an offset of -120
				// over a range of 300 gives -0.4, which disables it.
				if(((float) verticalOffset / appBarLayout.getTotalScrollRange()) >= 0)
				{
					if(!refreshLayout.isEnabled())
					{
						refreshLayout.setEnabled(true);
					}
				}
				else
				{
					if(refreshLayout.isEnabled())
					{
						refreshLayout.setEnabled(false);
					}
				}
			}
		});
	}

	/**
	 * 更换帮会头像
	 */
	private void changeAvatar()
	{
		// The picked image is cropped at size 1080 and the second true flag is passed through to
		// the picker.
		AndroidImagePicker.getInstance().pickAndCrop(this.activity, true, 1080/**头像尺寸*/, (bitmap, imagePath) ->
		{
			// 临时文件
			File tmpFile = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".png");
			// Any write failure is swallowed, so the logo preview simply stays unchanged; the
			// loading popup is shown either way.
			try
			{
				OutputStream outputStream = new FileOutputStream(tmpFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
				outputStream.close();

				this.avatarView.setImageURI(Uri.fromFile(tmpFile));
			}
			catch (Exception e){}
			PopLoading.getInstance().setText("正在设置").show(activity);
		}, true);
	}

	/**
	 * 更换帮会公告
	 *
	 * @param announcement
	 */
	private void changeAnnouncement(String announcement)
	{
		// Optimistic update: the new text is displayed before the request and rolled back to
		// data.broadcast on a server error code or network error.
		PopLoading.getInstance().setText("正在设置").show(activity);
		this.factionAnnouncementView.setText(announcement);
		// The text is URI-encoded so spaces, line breaks and symbols survive inside the query
		// string.
		String method = ApiUtils.getApiSquadUpdateBroadcast("&content=" + Uri.encode(announcement));
		JsonObjectRequest jsonRequest = new JsonObjectRequest(method, null, response ->
		{
			if(!MySingleton.showErrorCode(this.activity, response))
			{
				ToastUtils.getInstance().showToast(this.activity, "设置成功");
				// data.broadcast changes only after the server accepts, so it always holds the
				// last confirmed text used for rollback and for prefilling the editor.
				this.data.broadcast = announcement;
			}
			else
			{
				this.factionAnnouncementView.setText(this.data.broadcast == null ? "" : this.data.broadcast);
			}
			PopLoading.getInstance().hide(this.activity);
		}, error ->
		{
			MySingleton.showVolleyError(this.activity, error);
			PopLoading.getInstance().hide(this.activity);

			this.factionAnnouncementView.setText(this.data.broadcast == null ? "" : this.data.broadcast);
		});
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
		MySingleton.getInstance().getRequestQueue().add(jsonRequest);
	}

	/**
	 * Fetches the viewer's faction members and replaces datas wholesale, then notifies the
	 * adapter; the refresh spinner is stopped on every outcome.
	 */
	private void getDataFromServer()
	{
		// 成员列表
		String method = ApiUtils.getApiUserInfo("squad_members");
		JsonObjectRequest jsonRequest = new JsonObjectRequest(method, null, response ->
		{
			if(!MySingleton.showErrorCode(this.activity, response))
			{
				this.datas.clear();
				SquadMembersModel squadMembersModel = JSONUtil.fromJSON(response, SquadMembersModel.class);
				// A response without squad_members leaves datas empty after the clear.
				if(squadMembersModel.squad_members != null)
				{
					this.datas.addAll(squadMembersModel.squad_members);
				}
				// An empty member list makes the hosting FactionActivity, when that is the host,
				// run its own getDataFromServer.
				if(this.datas.isEmpty() && this.activity instanceof FactionActivity)
				{
					((FactionActivity)this.activity).getDataFromServer();
				}
				this.adapter.notifyDataSetChanged();
			}
			this.refreshLayout.setRefreshing(false);
		}, error ->
		{
			MySingleton.showVolleyError(this.activity, error);
			this.refreshLayout.setRefreshing(false);
		});
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
		MySingleton.getInstance().getRequestQueue().add(jsonRequest);
	}

	/**
	 * Holds one row's views; the shared click and long-click listeners are attached once here and
	 * find the row's data through the tag.
	 */
	private class MemberListViewHolder extends RecyclerView.ViewHolder
	{
		SimpleDraweeView avatarView; // 头像视图
		TextView nicknameView; // 昵称视图
		ImageView levelView; // 等级视图
		ImageView positionView; // 官衔视图
		View line;
		View line2;

		MemberListViewHolder(View itemView)
		{
			super(itemView);

			this.avatarView = itemView.findViewById(R.id.avatar);
			this.nicknameView = itemView.findViewById(R.id.nickname);
			this.levelView = itemView.findViewById(R.id.level);
			this.positionView = itemView.findViewById(R.id.position);
			this.line = itemView.findViewById(R.id.line);
			this.line2 = itemView.findViewById(R.id.line2);

			itemView.setOnClickListener(memberListItemClickListener);
			itemView.setOnLongClickListener(memberListItemLongClickListener);
		}
	}

	private class MemberListAdapter extends RecyclerView.Adapter<MemberListViewHolder>
	{
		private LayoutInflater inflater;

		MemberListAdapter()
		{
			this.inflater = LayoutInflater.from(activity);
		}

		@NonNull
		@Override
		public MemberListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			return new MemberListViewHolder(this.inflater.inflate(R.layout.faction_member_list_item, parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull MemberListViewHolder holder, int position)
		{
			// Position indexes datas directly, so the list must not change without a notify call.
			SquadMembersModel.SquadMembersBean itemData = datas.get(position);
			holder.avatarView.setImageURI(OtherUtils.getFileUrl(itemData.avatar)); // 头像
			holder.nicknameView.setText(itemData.nickname); // 昵称
			switch(itemData.rank)
			{
				case 201: // 帮主
					holder.positionView.setImageResource(R.drawable.bz_icon);
					break;
				case 200: // 副帮主
					holder.positionView.setImageResource(R.drawable.fbz_icon);
					break;
				default: // 普通成员不显示头衔
					// Clearing the bitmap removes any title icon left over when a recycled row is
					// rebound to an ordinary member.
					holder.positionView.setImageBitmap(null);
					break;
			}
			// Clamps the level to the last available image; for example, with 10 images a
			// wealth_level of 15 uses index 9.
			int levelIndex = Math.min(itemData.wealth_level, ImageRes.imageWealthRes.length - 1);
			holder.levelView.setImageResource(ImageRes.imageWealthRes[levelIndex]); // 等级

			// The last row shows line2 instead of line, and every other row shows line, so
			// recycled rows must reset both views.
			if(position == this.getItemCount() - 1)
			{
				holder.line.setVisibility(View.INVISIBLE);
				holder.line2.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.line.setVisibility(View.VISIBLE);
				holder.line2.setVisibility(View.INVISIBLE);
			}

			// Rebinding replaces the tag, so the click listeners act on the bean now shown in this
			// row.
			holder.itemView.setTag(itemData);
		}

		@Override
		public int getItemCount()
		{
			return datas.size();
		}
	}
}
