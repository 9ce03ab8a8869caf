/*
 * Lists the stored push messages of one type, read from PushStore using the "type" intent extra,
 * and uses the first message's title as the page title. Images load lazily: loadVisibleItems runs
 * on every resume and whenever scrolling comes to rest. It asks ImageLoader only for visible rows
 * whose image URL has no cached drawable. It remembers the last range it handled so an unchanged
 * range triggers no new requests. The static showItemTexts fills a row's label and body from a
 * PushMessage, and setImagesLoaded flips the activity's imagesLoaded flag.
 */
package com.galrotor.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.bean.PushMessage;
import com.galrotor.bakapp.message.ContentItem;
import com.galrotor.bakapp.message.PictureItem;
import com.galrotor.bakapp.message.TextItem;
import com.galrotor.bakapp.tools.ImageLoader;
import sqw.max.data.store.PushStore;

import java.util.List;

/**
 * 推送消息列表页面
 */
public class HBNewsActivity extends Activity {
	private LinearLayout titleBarLeft;

	private TextView titleView;

	// 消息类型
	private String pushType;

	// 消息列表
	List pushList;

	// 消息列表视图
	ListView pushListView;

	// 推送消息列表适配器
	NewsListAdapter pushAdapter;
	// 推送消息标题
	String pushTitle;

	// 图片是否下载完毕
	boolean imagesLoaded = false;

	// 屏幕宽度
	int screenWidth;

	// 最后显示的可视条目序号
	private int lastVisibleIndex;
	// 第一个显示的可视条目序号
	private int firstVisibleIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_info);
		// The launching intent must carry extras, because getExtras() returns null without them
		// and this line would throw.
		pushType = getIntent().getExtras().getString("type");

		pushList = PushStore.getPushList(pushType);
		AppLog.d("pushList.size()=="+pushList.size()+"pushList=="+pushList);
		// finish() only schedules the close, so onCreate keeps running on an empty list. That is
		// why the title below has its own size check.
		if(pushList.size()==0){
			finish();
		}

		// 获取屏幕宽度
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();

		// 标题视图
		titleView = (TextView) findViewById(R.id.tv_title);
		if (pushList.size() > 0) {
			pushTitle = ((PushMessage) pushList.get(0)).getTitle();
			AppLog.d("title" + pushTitle);
			titleView.setText(((PushMessage) pushList.get(0)).getTitle());
		}

		// 返回按钮布局视图
		titleBarLeft = (LinearLayout) findViewById(R.id.title_bar_left_layout);
		titleBarLeft.setOnClickListener(backClickListener);

		// 消息列表视图
		pushListView = (ListView) findViewById(R.id.pushListView);

		pushAdapter = new NewsListAdapter(this);
		pushListView.setAdapter(pushAdapter);

		pushListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case OnScrollListener.SCROLL_STATE_IDLE:
					// 加载可视的ImageView的图片
					loadVisibleItems();
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
				default:

					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		});

	}

	/**
	 * 加载可见区域图片
	 */
	final void loadVisibleItems() {
		int firstPos = pushListView.getFirstVisiblePosition();
		int lastPos = pushListView.getLastVisiblePosition();
		// Clamps lastPos to the last index of pushList so the loop never reads past it. For
		// example, with 5 messages and a reported lastPos of 6, it becomes 4.
		if(lastPos >= pushList.size()){
			lastPos = pushList.size() - 1;
		}
		// Skips the work when the visible range equals the range handled last time, so a scroll
		// that settles on the same rows issues no requests.
		if (lastVisibleIndex == lastPos && firstVisibleIndex == firstPos) {
			return;
		}

		AppLog.trace(firstPos + "," + lastPos);
		firstVisibleIndex = firstPos;
		lastVisibleIndex = lastPos;

		// The request key is the image URL with the row index appended. For example, ".../a.png"
		// at row 3 gives ".../a.png3", so the same URL shown in two rows gets two keys.
		for (int i = firstPos; i <= lastPos; i++) {
			if (((PushMessage) pushList.get(i)).getImageUrl() != null) {
				if (ImageLoader.getCachedDrawable(
						((PushMessage) pushList.get(i)).getImageUrl()) == null) {
					ImageLoader.getInstance().loadImage(
							((PushMessage) pushList.get(i)).getImageUrl() + i,
							((PushMessage) pushList.get(i)).getImageUrl(),
							new NewsImageCallback(this));
				}
			}
		}

	}

	/**
	 * 设置列表项的标签与正文,正文超过40字时截断
	 */
	static void showItemTexts(PushMessage item, TextView labelView,
			TextView textView) {
		// Calling equals on getType() requires a non-null type. Items of type "busi" keep whatever
		// label the view already had.
		if (!item.getType().equals("busi")) {
			labelView.setText("" + item.getLabel());
		}
		// Every TextItem is applied in turn, so when an item has several, the last one decides the
		// text and visibility.
		for (ContentItem part : item.getContentItems()) {
			if (!(part instanceof PictureItem)
					&& part instanceof TextItem) {
				TextItem textPart = (TextItem) part;
				// "news" items hide the body view whatever the text holds.
				if (item.getType().equals("news")) {
					textView.setVisibility(View.GONE);
				} else {
					String text = textPart.getText();
					// The literal string "null" counts as missing text and hides the body view,
					// just like a real null.
					if (text != null && !text.equals("null")) {
						// Text longer than 40 characters, unless the type is "info", is cut to its
						// first 40 characters plus "...". That cut string is then passed through
						// Html.fromHtml to plain text, so a 55-character body becomes 43
						// characters before parsing. Shorter text and "info" text are set as they
						// are, markup included.
						if (text.length() > 40 && !"info".equals(item.getType())) {
							text = Html.fromHtml(text.substring(0, 40) + "...")
									.toString();
						}
						textView.setText(text);
					} else {
						textView.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 标记图片已下载完毕
	 */
	static boolean setImagesLoaded(HBNewsActivity activity) {
		activity.imagesLoaded = true;
		return true;
	}

	/**
	 * 当点击返回键时销毁此Activity
	 **/
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press finishes the activity. The method returns false in every case, so
		// it never reports any key as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Requests images for the rows visible on return, before any scroll has stopped.
		loadVisibleItems();
		super.onResume();
	}

}
