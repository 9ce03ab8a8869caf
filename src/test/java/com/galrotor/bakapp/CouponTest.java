/*
 * Exercises the coupon screen against the test server. It fakes a last known network location and
 * a geocoder answer so the screen proposes a city switch. It then walks through accepting the
 * switch, picking a city in the picker, narrowing the full list by region and category, opening a
 * coupon and destroying the screen. The two list pages are reached through the tags of the tab
 * host's tab views, and titles reads a page's list through its adapter. Popups are taken from the
 * application shadow's latest popup window and searched by their text with find.
 */
package com.galrotor.bakapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.model.Coupon;
import com.galrotor.bakapp.dianpin.CityActivity;
import com.galrotor.bakapp.dianpin.CityFavorActivity;
import com.galrotor.bakapp.sys.HBUpdateWebView;
import com.galrotor.bakapp.view.MyTabHost;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** 免费优惠券：城市的券（最热、全城）、定位到别的城市时切换、选城市、地区和分类筛选、打开一张券 */
public class CouponTest extends ServerTestBase {

	/** 界面自己造的 Geocoder 把位置答成“广州市”（Robolectric 的 ShadowGeocoder 只给测试手里的那个 Geocoder 设结果） */
	@Implements(Geocoder.class)
	public static class GuangzhouGeocoder {
		/**
		 * Ignores the coordinates and the max count and always answers one Address with locality
		 * 广州市. The dialog later shows it as 广州, without 市.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.CHINA);
			address.setLocality("广州市");
			return Collections.singletonList(address);
		}
	}

	/** 列表中各券的标题，以逗号连起 */
	private static String titles(View page, int id) {
		ListView list = (ListView) page.findViewById(id);
		StringBuilder s = new StringBuilder();
		// A list without an adapter yields "", so comparing it with expected titles fails instead
		// of throwing.
		for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
			s.append(i > 0 ? "," : "").append(((Coupon) list.getItemAtPosition(i)).title);
		}
		return s.toString();
	}

	/** 弹窗里文字为 text 的视图 */
	private static View find(View v, String text) {
		// Searches depth-first with children in order. The first TextView whose whole text equals
		// text wins, and null comes back when none matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	@Config(shadows = GuangzhouGeocoder.class)
	public void couponsOfTheCityFilteredAndOpened() {
		Application app = RuntimeEnvironment.getApplication();
		// A Location with default coordinates is enough, since GuangzhouGeocoder ignores them.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, new Location(LocationManager.NETWORK_PROVIDER));
		ActivityController<CityFavorActivity> screen = Robolectric.buildActivity(CityFavorActivity.class).setup();
		CityFavorActivity a = screen.get();
		MyTabHost tabs = (MyTabHost) a.findViewById(R.id.tabhost);
		// Tab child 0's tag is the full-city page and child 1's is the hot page. Both are kept so
		// their lists can be read after tab switches.
		View all = (View) tabs.tabContainer.getChildAt(0).getTag(), hot = (View) tabs.tabContainer.getChildAt(1).getTag();
		String shenzhenHot = "华强北茶餐厅,科技园火锅,蛇口影城,华强北美发";
		// 默认城市深圳，先显示最热优惠（按下载人数）
		waitFor(() -> titles(hot, R.id.favor2_list).equals(shenzhenHot));

		// 定位在广州：对话框提议切换，切换后两个列表都换成广州的券
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("定位显示您在广州,您可以...", ((TextView) dialog.findViewById(R.id.citychanged_text)).getText().toString());
		dialog.findViewById(R.id.citychanged_local).performClick();
		// Both lists change to the single Guangzhou coupon.
		waitFor(() -> titles(hot, R.id.favor2_list).equals("天河早茶") && titles(all, R.id.favor_list).equals("天河早茶"));
		assertEquals("广州", ((TextView) a.findViewById(R.id.cityfavor_city)).getText().toString());

		// 选城市：列出有券的城市，选深圳，两个列表重取
		a.findViewById(R.id.cityfavor_city).performClick();
		// The city picker is started for a result, and the test builds CityActivity itself from
		// that intent.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		CityActivity cities = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		ListView cityList = (ListView) cities.findViewById(R.id.city_list);
		waitFor(() -> cityList.getCount() == 3);
		assertEquals("深圳", cityList.getItemAtPosition(0));
		cityList.performItemClick(null, 0, 0);
		// Separately built activities are not linked, so the picker's result code and intent are
		// handed back to the coupon screen by hand.
		shadowOf(a).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		waitFor(() -> titles(hot, R.id.favor2_list).equals(shenzhenHot));

		// 全城优惠按距离排；地区选“全部南山区”，再选分类“美食”
		tabs.tabContainer.getChildAt(0).performClick();
		// The same four Shenzhen coupons as the hot list appear, in a different order.
		waitFor(() -> titles(all, R.id.favor_list).equals("科技园火锅,蛇口影城,华强北美发,华强北茶餐厅"));
		ViewGroup widget = (ViewGroup) a.findViewById(R.id.favor_widget);
		widget.getChildAt(0).performClick();
		View regions = shadowOf(app).getLatestPopupWindow().getContentView();
		// Choosing the district shows its sub-areas. Then 全部南山区 keeps only that district's two
		// coupons.
		find(regions, "南山区").performClick();
		find(regions, "全部南山区").performClick();
		waitFor(() -> titles(all, R.id.favor_list).equals("科技园火锅,蛇口影城"));
		widget.getChildAt(1).performClick();
		// The category popup's content view is itself the ListView, and position 1 is 美食.
		ListView categories = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		assertEquals("美食", categories.getItemAtPosition(1));
		categories.performItemClick(null, 1, 1);
		waitFor(() -> titles(all, R.id.favor_list).equals("科技园火锅"));
		// Filters apply to the full-city page only; the hot page keeps all four coupons.
		assertEquals(shenzhenHot, titles(hot, R.id.favor2_list));

		// 点一张券：在应用内网页打开它的页面
		((ListView) all.findViewById(R.id.favor_list)).performItemClick(null, 0, 0);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(HBUpdateWebView.class.getName(), page.getComponent().getClassName());
		// The expected URL is the server's base URL with the coupon's page appended.
		assertEquals(server.url() + "coupon1.htm", page.getStringExtra("url"));

		// 离开页面：不再接收定位
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Exactly one location listener is registered while the screen lives, and none after
		// destroy.
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
		screen.destroy();
		assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
	}
}
