/*
 * Shows the newest discount screen: a slideshow of images in a ViewFlipper, a row of dot
 * indicators under it, and a description text. onCreate sets up the title bar, starts automatic
 * flipping with push animations, creates the loading dialog and starts a DiscountTask on its own
 * thread, handing it the handler. showDiscountInfo uses the description and imageUrls fields, so
 * they must be set before it runs. It requests one image per URL, builds one dot per URL, and only
 * then creates the gesture detector. The static helpers share index, dots and flipper: the swipe
 * helpers move index, and updateDots takes it back from the flipper.
 */
package com.galrotor.bakapp.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.tools.ImageLoader;
import com.galrotor.bakapp.util.DialogUtil;
import com.galrotor.bakapp.util.LoadingDialog;

import sqw.max.task.DiscountTask;

/**
 * 最新优惠信息的主要代码
 */
public class NewestDiscountApp extends BaseActivity
{
	Context context; // 当前上下文
	ViewFlipper flipper; // 图片切换动画
	GestureDetector gestureDetector; // 手势检测，滑动切换图片
	TextView descriptionView;
	String description;
	/**
	 * Null until showDiscountInfo runs; after that it has one dot per image URL, so its length is
	 * the slide count the helpers wrap against.
	 */
	ImageView[] dots; // 指示图标
	String imageUrls; // 图片URL地址，以“~~~~”分隔
	ImageLoader imageLoader;
	LoadingDialog loadingDialog; // 遮罩层
	LinearLayout dotContainer;
	/**
	 * Position of the shown slide, 0-based; updateDots overwrites it with the flipper's displayed
	 * child, so it cannot drift for long.
	 */
	int index; // 当前指向的图片下标，图片切换动画用到
	
	// 图片切动画切完毕以后的动作
	Animation.AnimationListener animationListener = new FlipAnimationListener(this);
	private View.OnClickListener clickListener= new ButtonClickListener(this);
	private Handler handler = new DiscountHandler(this);
	
	/**
	 * 切换到下一张图片，最后一张以后回到第一张
	 */
	static void showNextImage(NewestDiscountApp app)
	{
		// Wraps forward: with 3 dots, index 2 becomes 0. ViewFlipper.showNext also wraps from its
		// last child to its first, so both agree while the child count equals dots.length.
		if(app.index < app.dots.length - 1)
		{
			app.index++;
		}
		else
		{
			app.index = 0;
		}
		app.flipper.setInAnimation(AnimationUtils.loadAnimation(app.context, R.anim.left_in));
		app.flipper.setOutAnimation(AnimationUtils.loadAnimation(app.context, R.anim.left_out));
		app.flipper.showNext();
		// loadAnimation returns a new Animation object each time, so the listener must be attached
		// again to the animation that is now in use.
		app.flipper.getInAnimation().setAnimationListener(app.animationListener);
	}
	
	/**
	 * 切换到上一张图片，已是第一张时不切换
	 */
	static void showPreviousImage(NewestDiscountApp app)
	{
		// At the first slide nothing happens: backward swipes do not wrap, unlike showNextImage.
		if(app.index > 0)
		{
			app.index--;
			app.flipper.setInAnimation(AnimationUtils.loadAnimation(app.context, R.anim.right_in));
			app.flipper.setOutAnimation(AnimationUtils.loadAnimation(app.context, R.anim.right_out));
			app.flipper.showPrevious();
			app.flipper.getInAnimation().setAnimationListener(app.animationListener);
		}
	}
	
	/**
	 * 根据当前显示的图片更新指示图标
	 */
	static void updateDots(NewestDiscountApp app)
	{
		// Takes the position from the flipper itself, because startFlipping advances slides on its
		// own without touching index.
		app.index = app.flipper.getDisplayedChild();
		// An animation can end before any data has arrived, while dots is still null.
		if(app.dots != null)
		{
			for(int i = 0; i < app.dots.length; i++)
			{
				if(i == app.index)
				{
					app.dots[i].setImageResource(R.drawable.discount_dot_sel);
				}
				else
				{
					app.dots[i].setImageResource(R.drawable.discount_dot_unsel);
				}
			}
		}
	}
	
	/**
	 * 显示描述，加载图片并创建指示图标和手势检测
	 */
	static void showDiscountInfo(NewestDiscountApp app)
	{
		app.descriptionView.setText(app.description);
		if(app.imageUrls != null)
		{
			// The separator is split literally, since '~' has no regex meaning: "a~~~~b" gives
			// ["a", "b"]; trailing empty pieces are dropped.
			String[] urls = app.imageUrls.split("~~~~");
			for(int i = 0; i < urls.length; i++)
			{
				// The key is the position as text, so the first URL is loaded under "0".
				app.imageLoader.loadImage(String.valueOf(i), urls[i], new DiscountImageCallback(app));
			}
			app.dots = new ImageView[urls.length];
			for(int i = 0; i < urls.length; i++)
			{
				app.dots[i] = new ImageView(app);
				// Dot 0 starts selected, which matches index 0 set in onCreate.
				app.dots[i].setImageResource(i == 0 ? R.drawable.discount_dot_sel : R.drawable.discount_dot_unsel);
				app.dotContainer.addView(app.dots[i]);
			}
			// Gestures exist only from here on, and only with images (the swipes read dots); until
			// then onTouchEvent falls back to the default handling.
			app.gestureDetector = new GestureDetector(new FlipGestureListener(app));
		}
	}
	
	/**
	 * 返回按钮监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first event of a back press closes the screen; repeats from holding the key
		// fall through.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0)
		{
			finish();
			return true;
		}
		// All other keys are reported as not handled.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newest_discount_layout);
		context = NewestDiscountApp.this;
		
		((TextView) findViewById(R.id.tv_title)).setText("最新优惠");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener); // 返回按钮，监听
		Button btn  = (Button)findViewById(R.id.btn_right_txt);
		btn.setOnClickListener(clickListener); // 充值
		btn.setText("充值");
		btn.setVisibility(View.VISIBLE);
		descriptionView = (TextView)findViewById(R.id.description_content);
		dotContainer = (LinearLayout) findViewById(R.id.linear);
		
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		index = 0;
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_out));
		flipper.getInAnimation().setAnimationListener(animationListener); // 监听动画动作切换结束以后，往下指示图标的切换
		flipper.startFlipping(); // 开始切换
		
		// 加载图片的对象
		imageLoader = ImageLoader.getInstance();
		// 遮罩等待框
		loadingDialog = DialogUtil.createLoadingDialog(context, false, "请稍候...",
				true, true);
		// Loading runs off the main thread; its results come back through handler.
		new Thread(new DiscountTask(handler)).start();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * 触屏监听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me)
	{
		// 数据加载完成前手势检测尚未创建
		if(gestureDetector == null)
		{
			return super.onTouchEvent(me);
		}
		// Once the detector exists, its result replaces the default touch handling entirely.
		return gestureDetector.onTouchEvent(me);
	}
}
