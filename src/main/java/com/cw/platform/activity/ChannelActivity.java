/*
 * Lets the user pick an area and then a server within it, starting from the current pair in
 * AccountManager's channel data. onCreate builds a ChannelLayout; initViews takes its buttons and
 * two lists; setupData fills both adapters and marks the current pair; bindListeners wires the
 * clicks. setupData must run after initViews because it sets adapters on those lists. selectedArea
 * and selectedServer track the choice, and the OK button writes it back and saves it before
 * returning RESULT_CHANNEL.
 */
package com.cw.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.adapter.AreaAdapter;
import com.cw.platform.adapter.ServerAdapter;
import com.cw.platform.config.AccountManager;
import com.cw.platform.response2.ResponseChannels;
import com.cw.platform.model.Area;
import com.cw.platform.model.Server;
import com.cw.platform.update.ChannelLayout;

import java.util.List;

/**
 * 
 * 选择游戏和区组的Activity
 * 
 */
public class ChannelActivity extends BaseDialogActivity {

	protected static final String TAG = ChannelActivity.class.getSimpleName();

	/**
	 * 返回选择的频道
	 */
	public static final int RESULT_CHANNEL = 16;

	// View

	/**
	 * 区选择的左箭头按钮
	 */
	private Button leftBtn;

	/**
	 * 确定选择按钮
	 */
	private Button okBtn;

	/**
	 * 区部分ListView
	 */
	private ListView areaListView;

	/**
	 * 组部分ListView
	 */
	private ListView serverListView;

	// Data
	/**
	 * 区Adapter
	 */
	private AreaAdapter areaAdapter;

	/**
	 * 组Adapter
	 */
	private ServerAdapter serverAdapter;

	/**
	 * 频道store
	 */
	private ResponseChannels channelStore;

	/**
	 * 当前选择的区
	 */
	private Area selectedArea;

	/**
	 * 当前选择的组
	 */
	private Server selectedServer;

	private ChannelLayout channelView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		channelView = new ChannelLayout(this);
		setContentView(channelView);

		initViews();
		setupData();
		bindListeners();
	}

	/**
	 * 
	 * 初始化控件
	 * 
	 */
	protected void initViews() {
		leftBtn = channelView.getLeftBtn();
		okBtn = channelView.getOkBtn();
		areaListView = channelView.getAreaLv();
		serverListView = channelView.getServerLv();
	}

	/**
	 * 
	 * 初始化数据
	 * 
	 */
	private void setupData() {
		channelStore = AccountManager
				.getChannels();

		// Without a current area and server there is nothing to preselect, so the screen closes at
		// once.
		selectedArea = channelStore.getCurArea();
		selectedServer = channelStore.getCurServer();

		if (selectedArea == null || selectedServer == null) {
			finish();
			return;
		}

		// 设置初始数据
		// 设置区组件内容
		areaAdapter = new AreaAdapter(this, channelStore.getAreas());
		areaListView.setAdapter(areaAdapter);
		// If the stored area is not in the list, the first area is used instead. E.g. a stale area
		// gives indexOf -1, so index 0 is marked and becomes selectedArea.
		int areaIndex = channelStore.getAreas().indexOf(selectedArea);
		if (areaIndex == -1) {
			areaIndex = 0;
			selectedArea = channelStore.getAreas().get(areaIndex);
		}

		// 设置服务区内容
		serverAdapter = new ServerAdapter(this, channelStore.getAreas()
				.get(areaIndex).getServers());
		serverListView.setAdapter(serverAdapter);

		// Same fallback for the server: index 0 is marked, but selectedServer is replaced only
		// when the area has servers; otherwise the stored server is kept.
		int serverIndex = channelStore.getAreas().get(areaIndex).getServers()
				.indexOf(selectedServer);
		if (serverIndex == -1) {
			serverIndex = 0;
			if (!selectedArea.getServers().isEmpty()) {
				selectedServer = selectedArea.getServers().get(serverIndex);
			}
		}

		areaAdapter.setSelectedItem(areaIndex);
		serverAdapter.setSelectedIndex(serverIndex);
	}

	/**
	 * 
	 * 绑定事件监听器
	 * 
	 */
	private void bindListeners() {
		// 区选择事件监听器
		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The server list is always swapped. selectedArea and selectedServer change only
				// when the new area has servers, so an empty area leaves the earlier choice in
				// place.
				areaAdapter.setSelectedItem(position);

				// 重新设置列表
				List<Server> servers = channelStore.getAreas().get(position)
						.getServers();
				serverAdapter.setServers(servers);

				if (servers != null && !servers.isEmpty()) {
					// 设置当前选择的区
					selectedArea = channelStore.getAreas().get(position);
					// 设置其默认项
					serverAdapter.setSelectedIndex(0);
					// 设置当前选择的组
					selectedServer = servers.get(0);
				}
			}
		});

		// 组选择事件监听器
		serverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from selectedArea, which matches the shown server list whenever that list
				// is non-empty.
				serverAdapter.setSelectedIndex(position);
				// 从当前区下的所有组中取选择的组
				selectedServer = selectedArea.getServers().get(
						position);
			}
		});

		// 确定选择按钮事件监听器
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 设置当前的频道
				ResponseChannels channels = AccountManager
						.getChannels();
				channels.setCurArea(selectedArea);
				channels.setCurServer(selectedServer);
				channels.setDefaultServerId(selectedServer.getId());
				channels.setDefaultServerArea(selectedArea.getName());
				channels.setDefaultServerName(selectedServer.getName());
				AccountManager.saveChannels(channels);
				// 设置返回参数
				ChannelActivity.this.setResult(RESULT_CHANNEL);
				// 关闭频道选择页面
				ChannelActivity.this.finish();
			}
		});

		// 退出按钮事件监听器
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ChannelActivity.this.finish();
			}
		});
	}
}
