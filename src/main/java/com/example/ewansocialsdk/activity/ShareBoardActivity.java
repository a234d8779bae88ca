/*
 * An activity that lists the available platforms in a grid and shares on the one tapped. onCreate
 * copies the platform list once, so the adapter positions and the click handler refer to the same
 * list; icon and label turn each name into the cell's picture and caption. The answered flag ties
 * the exit paths together: a tap sets it before finish, and onDestroy reports a cancel to the
 * share listener whenever it is still false, which covers both the cancel button and back.
 */
package com.example.ewansocialsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ewansocialsdk.core.ShareManager;
import com.example.ewansocialsdk.open.EwanSocialPlatform;
import com.example.ewansocialsdk.open.ScreenOrientation;
import com.example.ewansocialsdk.util.Config;
import com.example.ewansocialsdk.util.ResourceLoader;

import java.util.List;

/**
 * The share board: the platforms the server gave keys for, in a grid, and the reward text. A choice
 * shares the share text with the picture on that platform; cancel or back tells the share listener
 * the board was cancelled.
 */
public class ShareBoardActivity extends Activity {

	private List<String> platforms;
	private boolean answered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme takes effect only before super.onCreate; a zero id is skipped and the activity
		// keeps its default theme.
		if (ResourceLoader.StyleRes.myTransparent != 0) {
			setTheme(ResourceLoader.StyleRes.myTransparent);
		}
		super.onCreate(savedInstanceState);
		setContentView(Config.screenOrientation == ScreenOrientation.vertical ? ResourceLoader.LayoutRes.dialogPortLayout
				: ResourceLoader.LayoutRes.dialogLandLayout);
		final EwanSocialPlatform social = EwanSocialPlatform.getInstance();
		platforms = social.getPlatforms();
		((TextView) findViewById(ResourceLoader.IdRes.shareTitle)).setText(social.getShareTitle());
		((TextView) findViewById(ResourceLoader.IdRes.shareRewardContent)).setText(social.getRewardText());
		GridView grid = (GridView) findViewById(ResourceLoader.IdRes.gridViewShare);
		grid.setAdapter(new PlatformAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				answered = true;
				// The share is started with the application context because this activity finishes
				// on the next line; the picture is the one ewanOpenShareBoard prepared.
				ShareManager.getInstance().share(getApplicationContext(), platforms.get(position), social.getShareText(),
						social.getBoardImage(), social.getShareUrl(), social.getShareTitle());
				finish();
			}
		});
		findViewById(ResourceLoader.IdRes.cancelShareButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (!answered) {
			ShareManager.ShareListener listener = ShareManager.getInstance().getShareListener();
			if (listener != null) {
				// An empty platform name is passed since no platform was chosen.
				listener.onCancel("");
			}
		}
		super.onDestroy();
	}

	static int icon(String platform) {
		if (ShareManager.PLATFORM_SINA.equals(platform)) {
			return ResourceLoader.DrawableRes.shareBoardSinaBtn;
		} else if (ShareManager.PLATFORM_TX.equals(platform)) {
			return ResourceLoader.DrawableRes.shareBoardTxBtn;
		}
		// Any name other than sina or tx, wxcircle included, gets the wxcircle icon; label falls
		// back the same way for its caption.
		return ResourceLoader.DrawableRes.shareBoardWxCircleBtn;
	}

	static String label(String platform) {
		if (ShareManager.PLATFORM_SINA.equals(platform)) {
			return "新浪微博";
		} else if (ShareManager.PLATFORM_TX.equals(platform)) {
			return "腾讯微博";
		}
		return "微信朋友圈";
	}

	private class PlatformAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return platforms.size();
		}

		@Override
		public Object getItem(int position) {
			return platforms.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, and only their icon and caption are rewritten.
			View item = convertView != null ? convertView
					: getLayoutInflater().inflate(ResourceLoader.LayoutRes.shareBoardItemLayout, parent, false);
			((ImageView) item.findViewById(ResourceLoader.IdRes.shareBoardImage)).setImageResource(icon(platforms.get(position)));
			((TextView) item.findViewById(ResourceLoader.IdRes.shareBoardPlatformName)).setText(label(platforms.get(position)));
			return item;
		}
	}
}
