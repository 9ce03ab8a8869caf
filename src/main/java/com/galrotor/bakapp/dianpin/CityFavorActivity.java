/*
 * Coupon browsing screen for one city, with two tabs: coupons across the whole city and the
 * hottest coupons. onCreate reads the saved city from the "currentCity" preferences, sends message
 * 0 to FavorMessageHandler and asks for network location updates. The set-up and loading methods
 * are public so that this handler and the helper listeners, which all take the activity, can call
 * them. CouponLoader threads fill favorCoupons or hotFavorCoupons according to a sort code, and
 * reloadDeals narrows the main tab by the region and category picked in two popups. Location
 * checks compare the geocoded city with the chosen one and send 3 to offer a switch, or 4
 * otherwise.
 */
package com.galrotor.bakapp.dianpin;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.adapter.CategoryAdapter;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.LoadingDialog;
import com.galrotor.bakapp.view.DPWidget;
import com.galrotor.bakapp.view.DPWidgetListener;
import com.galrotor.bakapp.view.MyTabHost;
import com.galrotor.bakapp.view.PopupCallback;
import com.galrotor.bakapp.view.PopuView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityFavorActivity extends BaseActivity {

    public double latitude;
    public double longitude;
    public FavorHelper favorHelper;
    public FavorHelper hotFavorHelper;
    MyTabHost tabHost;
    TextView favorText;
    TextView hotFavorText;
    ListView favorList;
    DPWidget favorWidget;

    ListView hotFavorList;
    private TextView cityText;
    SharedPreferences prefs;
    LoadingDialog dataLoader;
    Dialog changedDialog;
    LocationManager locationManager;
    Location currentLocation;
    SharedPreferences savedPrefs;
    private PopuView regionView;
    private ListView categoryListView;
    PopupWindow regionPopup;
    PopupWindow categoryPopup;
    TextView titleText;

    /**
     * Scratch map that loadAllData, loadRegions and loadCategories each replace with a new map
     * rather than clear, so a map already handed to a loader is not changed afterwards.
     */
    HashMap params;

    // 城市折扣
    private String regionsUrl = sqw.max.net.ServerConnection.getServerUrl() + "v1/metadata/get_regions_with_coupons";
    private String couponsUrl = sqw.max.net.ServerConnection.getServerUrl() + "v1/coupon/find_coupons";
    private String categoriesUrl = sqw.max.net.ServerConnection.getServerUrl() + "v1/metadata/get_categories_with_coupons";
    private String appId = "YOUR_APP_KEY";
    private String appSecret = "YOUR_APP_SECRET";
    /**
     * Maps each district name to its neighborhood list, whose first entry is "全部" plus that
     * district name. The "全部地区" key maps to a list holding only that label.
     */
    private Map regionMap = new HashMap();
    private List districtList = new ArrayList();
    private List neighborhoodList = new ArrayList();
    List categories = new ArrayList();
    /**
     * Both lists are filled by loadCoupons: sort code 2 targets hotFavorCoupons, and any other
     * code targets favorCoupons.
     */
    List favorCoupons = new ArrayList();
    List hotFavorCoupons = new ArrayList();
    String localCity;
    /**
     * The saved preference replaces this default in onCreate. For category and region, any value
     * starting with "全部" adds no filter in reloadDeals.
     */
    String city = "深圳";
    String category = "全部类型";
    String region = "全部地区";
    public CategoryAdapter categoryAdapter;
    FavorHelper gameAdapter;
    /**
     * Counts coupon parse failures for both lists together; loadCoupons resets it to 0 after it
     * reports message 7.
     */
    private int errorCount = 0;

    DPWidgetListener widgetListener = new FilterTabListener(this);

    PopupCallback popupListener = new PopupSelectListener(this);
    public Handler handler=new FavorMessageHandler(this);
	private TextView hintText;





	PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);
	
	/**
	 * Set in initPopups; the category popup is half this width.
	 */
	int screenWidth;

/**
 * Reverse-geocodes the fix to at most one address and compares its locality, minus the last
 * character, with city. It sends message 3 when they differ, and 4 when they match, when no
 * address is found or when the lookup throws IOException.
 */
private void updateLocation(Location location) 
{
	latitude = location.getLatitude();
	longitude = location.getLongitude();
	
	Geocoder gcd = new Geocoder(this);
	try {
		List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);		
		if(addresses==null||addresses.size()<=0)
		{
			handler.sendEmptyMessage(4);
		}
		else
		{
			Address address = null;
			// The loop keeps the last address in the list; with a limit of 1 that is the only one.
			for (int i = 0; i < addresses.size(); i++)
			{
				address = addresses.get(i);
			}
			if(address!=null)
			{
				localCity=address.getLocality();
				// Drops the final character before comparing. For example, a six-character
				// locality is compared as its first five characters.
				localCity=localCity.substring(0, localCity.length()-1);
				if(!localCity.equals(city))
				{
					handler.sendEmptyMessage(3);
				}
				else
				{
					handler.sendEmptyMessage(4);
				}
			}
		}
	}
	catch (IOException e) 
	{
		handler.sendEmptyMessage(4);
		e.printStackTrace();
	}
}

LocationListener locationListener = new CityLocationListener(this);

	private void loadAllData() 
	{
	    // Each loader gets its own map, so the puts for the second load cannot change the map
	    // given to the first.
	    params=new HashMap();
		params.put("city",city);
		params.put("sort","2");
		// The codes 2 and 1 match the sort values loadCoupons uses to fill hotFavorCoupons (2) or
		// favorCoupons (anything else).
		new CouponLoader(this,params,2,true).start();
		
	    params=new HashMap();
		params.put("city",city);
		new CouponLoader(this,params,1,true).start();
	}
	/**
	 * Starts both coupon loads first, then builds the two tabs from inflated layouts: the
	 * whole-city tab with its filter widget, and the hottest tab. Items in both lists open through
	 * FavorItemClickListener. The title, the city label that opens city selection and the hidden
	 * hint are found last.
	 */
	public final void initViews() 
	{
		loadAllData();
		tabHost=(MyTabHost) findViewById(R.id.tabhost);
		tabHost.setOnTabClickListener(new TabClickListener(this));
		
		View favor=getLayoutInflater().inflate(R.layout.favor, null);
		favorText=(TextView)favor.findViewById(R.id.favor_text);
		favorList=(ListView)favor.findViewById(R.id.favor_list);
		favorList.setCacheColorHint(0xFFf2f2f2);
		favorList.setOnItemClickListener(new FavorItemClickListener(this));
		
		favorWidget=(DPWidget)favor.findViewById(R.id.favor_widget);
		favorWidget.setClickable(false);
		// Filter choices in the widget are reported to FilterTabListener.
		favorWidget.setListener(widgetListener);
		tabHost.addTab("全城优惠", favor);

		View hotFavor=getLayoutInflater().inflate(R.layout.favor2, null);
		hotFavorText=(TextView)hotFavor.findViewById(R.id.favor2_text);
		hotFavorList=(ListView)hotFavor.findViewById(R.id.favor2_list);
		hotFavorList.setCacheColorHint(0xFFf2f2f2);
		hotFavorList.setOnItemClickListener(new FavorItemClickListener(this));
		tabHost.addTab("最热优惠", hotFavor);
		findViewById(R.id.cityfavor_back).setOnClickListener(new CityBackClickListener(this));
		titleText=(TextView)findViewById(R.id.cityfavor_title);
		cityText=(TextView)findViewById(R.id.cityfavor_city);
		cityText.setOnClickListener(new CitySelectClickListener(this));
		cityText.setText(city);
		hintText=(TextView)findViewById(R.id.cityfavor_text);
		hintText.setVisibility(View.GONE);
	}
	
	/**
	 * Rebuilds districtList and regionMap for the given city from the first object in the
	 * response's "cities" array.
	 */
	public final void loadRegions(String city)
	{
		params = new HashMap();
		params.put("city", city);
		String jsonString = SignedRequest.get(regionsUrl, appId, appSecret,params);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray citiesArray = (JSONArray) jsonObject.opt("cities");
			
			// Only the first city object is read. An empty array throws JSONException here, before
			// the clears below, so the previous districts and regions stay in place.
			JSONObject currentCity = (JSONObject) citiesArray.get(0);
			
			JSONArray districtsArray = currentCity.getJSONArray("districts");
			List allDistricts = new ArrayList();
			allDistricts.add("全部地区");
			
			districtList.clear();
			districtList.add("全部地区");
			regionMap.clear();
			
			for(int i = 0, size = districtsArray.length(); i < size; i++)
			{
				JSONObject districtObject = districtsArray.optJSONObject(i);
				districtList.add(districtObject.getString("district_name"));
				
				JSONArray neighborhoodArray = districtObject.getJSONArray("neighborhoods");
				// Each district gets a new list because regionMap keeps every list by reference;
				// reusing and clearing a single list would leave every district pointing at the
				// same entries.
				neighborhoodList = new ArrayList();
				neighborhoodList.add("全部" + districtObject.getString("district_name"));
				for(int j = 0, len = neighborhoodArray.length(); j < len; j++)
				{
					neighborhoodList.add(neighborhoodArray.getString(j));
				}
				regionMap.put(districtObject.getString("district_name"), neighborhoodList);
			}
			// The "全部地区" entry is added last, with a list that holds only its own label.
			regionMap.put("全部地区", allDistricts);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches coupons with the given filters into one of the two lists, chosen by sort. The list
	 * is cleared only after the "coupons" array is found, so a failure on a later coupon leaves it
	 * partly filled.
	 */
	public final void loadCoupons(HashMap params, int sort)
    {
    	String jsonString = SignedRequest.get(couponsUrl, appId, appSecret, params);

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray couponsArray = jsonObject.getJSONArray("coupons");
			if(sort==2)
			{
				hotFavorCoupons.clear();
			}
			else
			{
				favorCoupons.clear();
			}
			for(int i = 0, size = couponsArray.length(); i < size; i++)
			{
				JSONObject couponObject = couponsArray.optJSONObject(i);
				com.game.app.model.Coupon couponInfo = new com.game.app.model.Coupon();
				couponInfo.title = couponObject.getString("title");
				couponInfo.description = couponObject.getString("description");
				couponInfo.downloadCount = couponObject.getInt("download_count");
				couponInfo.logoUrl = couponObject.getString("logo_img_url");
				couponInfo.h5Url = couponObject.getString("coupon_h5_url");
				
				if(sort==2)
				{
					hotFavorCoupons.add(couponInfo);
				}
				else
				{
					favorCoupons.add(couponInfo);
				}
			}
		} catch (JSONException e) {
			// Trace from a count of 0: failures one through four each send message 6, with arg1
			// set to 2 for sort 2 and 1 for any other sort, and then raise the count. The fifth
			// failure since the last reset sees 4 > 3, sends 7 and resets the count to 0.
			Message msg=handler.obtainMessage();
			if(errorCount>3)
			{
				errorCount=0;
				handler.sendEmptyMessage(7);
			}
			else
			{
				if(sort == 2)
				{
					msg.what=6;
					msg.arg1=2;
					handler.sendMessage(msg);
				}
				else
				{
					msg.what=6;
					msg.arg1=1;
					handler.sendMessage(msg);
				}
				errorCount++;
				e.printStackTrace();
			}
			
		}
    }
		
	/**
	 * Builds the two filter popups. The region popup is built from regionMap, which loadRegions
	 * fills, and the category popup from categories, which loadCategories fills.
	 */
	public final void initPopups()
	{
		regionView = new PopuView(this);
		regionView.populateMap(regionMap);
		regionView.setSelectionListener(popupListener);
		
		categoryListView = new ListView(this);
		categoryAdapter=new CategoryAdapter(this,categories);    	
		categoryListView.setBackgroundColor(0xFFffffff);
		categoryListView.setCacheColorHint(0xFFffffff);
		categoryListView.setDivider(new ColorDrawable(0xFFBBBAB7));
		categoryListView.setDividerHeight(1);
		categoryListView.setAdapter(categoryAdapter);	
		categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
		
		
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth=dm.widthPixels;

		// The category popup is half the screen width and a fixed 380 px tall; the region popup
		// below spans the full width.
		categoryPopup = new PopupWindow(categoryListView,screenWidth/2, 380);
		categoryPopup.setOnDismissListener(dismissListener);
		// PopupWindow needs a background drawable for outside touches to dismiss it, so an empty
		// one is set on both popups.
		categoryPopup.setBackgroundDrawable(new BitmapDrawable());
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.setFocusable(true);

		regionPopup = new PopupWindow(regionView, LayoutParams.FILL_PARENT, 380);
		regionPopup.setOnDismissListener(dismissListener);
		regionPopup.setBackgroundDrawable(new BitmapDrawable());
		// Unlike the category popup, this one is not made focusable, so the back key reaches
		// onKeyDown, which dismisses it.
		regionPopup.setOutsideTouchable(true);
	}
	
	/**
	 * Appends "全部类型" and then each category name. The list is never cleared, so a second call
	 * repeats every entry.
	 */
	public final void loadCategories()
	{
		params = new HashMap();
		String jsonString = SignedRequest.get(categoriesUrl, appId, appSecret,params);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray categoriesArray = jsonObject.getJSONArray("categories");
			categories.add("全部类型");
			for(int i = 0, size = categoriesArray.length(); i < size; i++)
			{
				categories.add(categoriesArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    /**
     * Reloads only the main tab with the selected filters; the hot list is left as it was.
     */
    public final void reloadDeals() 
    {
        HashMap params = new HashMap();
        params.put("city", city);
        // A region of "全部地区" adds no filter, and a name not starting with "全部" is sent as it is. A
        // "全部…" entry sends the region view's selected text, if that is not empty. For example,
        // region "全部A" with selected text "A" sends region A.
        if (!region.equals("全部地区")) {
            if (!region.startsWith("全部")) {
                params.put("region", region);
            } else {
                if (!regionView.getSelectedText().equals("")) {
                    params.put("region", regionView.getSelectedText());
                }
            }
        }
        if (!category.startsWith("全部")) {
            params.put("category", category);
        }

        // The loading text appears and the filter tabs reset before the load starts.
        favorText.setText("加载中...");
        favorText.setVisibility(View.VISIBLE);
        favorWidget.resetTabs();
        
        new CouponLoader(this,params,1,false).start();
    }
    /**
     * A city picked on another screen arrives as the "city" extra. If it matches the current city,
     * the method returns early and super is not called. Otherwise the choice is saved, the tabs
     * and labels are reset and both lists reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data!=null)
        {
	    String newCity=data.getStringExtra("city");
	    if(city.equals(newCity)){
	    	return;
	    }
	    	city=data.getStringExtra("city");
		    
		    // commit writes synchronously, so the next onCreate reads the new city from the
		    // preferences.
		    SharedPreferences.Editor prefEdit= this.prefs.edit();
			prefEdit.putString("city", city);
			prefEdit.commit();
			 
				this.favorWidget.setupTabs();
		    cityText.setText(city);

		    favorText.setVisibility(View.VISIBLE);
			hotFavorText.setVisibility(View.VISIBLE);
		loadAllData();
        }
    	super.onActivityResult(requestCode, resultCode, data);
    }

 
	/**
	 * Offers to switch to the located city or keep the current one. Both buttons and the close
	 * control have listeners. When the dialog is dismissed it sends message 4, the same message
	 * updateLocation sends when the cities already match.
	 */
	public final void showCityChangeDialog()
	{
		View changedView=LayoutInflater.from(this).inflate(R.layout.citychanged,null);
		Button localButton=(Button)changedView.findViewById(R.id.citychanged_local);
		localButton.setText("切换到"+localCity);
		localButton.setOnClickListener(new SwitchCityClickListener(this));
		
		Button currentButton=(Button)changedView.findViewById(R.id.citychanged_current);
		currentButton.setText("继续浏览"+city);
		currentButton.setOnClickListener(new KeepCityClickListener(this));
		
		changedView.findViewById(R.id.citychanged_x).setOnClickListener(new KeepCityClickListener(this));
		
		((TextView)changedView.findViewById(R.id.citychanged_text)).setText("定位显示您在"+localCity+",您可以...");
		changedDialog = new Dialog(this,R.style.progressDialogStyle);
		changedDialog.setContentView(changedView);
		Message dismissMessage=handler.obtainMessage();
		dismissMessage.what=4;
		changedDialog.setDismissMessage(dismissMessage);
		changedDialog.show();
	}
	/**
	 * Tries the last fix from the network provider, then from the passive provider. A missing fix
	 * from both, or any exception, including one thrown inside updateLocation, sends message 4.
	 */
	public final void locateCity()
	{
		try 
		{ 
			currentLocation=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			
			if (currentLocation != null) 
			{	
				updateLocation(currentLocation);
			}
			else
			{
				currentLocation=locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
				if(currentLocation != null)
				{
					updateLocation(currentLocation);
				}
				else
				{
					handler.sendEmptyMessage(4);
				}
			}
  		}
		catch(Exception e)
		{
			handler.sendEmptyMessage(4);
		}
	}
   

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// Back first closes an open popup, the region popup before the category popup, and
			// consumes the key; otherwise the default handling runs.
			if(regionPopup!=null&&regionPopup.isShowing())
			{
				regionPopup.dismiss();
				return true;
			}
			else if(categoryPopup!=null&&categoryPopup.isShowing())
			{
				categoryPopup.dismiss();
				return true;
			}
			
		}
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.cityfavor);
        prefs=CityFavorActivity.this.getSharedPreferences("currentCity", MODE_PRIVATE);
        locationManager = (LocationManager) getSystemService(this.LOCATION_SERVICE);
    	city=prefs.getString("city","深圳");

        // The message is queued on this thread's looper, so FavorMessageHandler handles it after
        // onCreate returns.
        handler.sendEmptyMessage(0);

        try 
        {
        	// Asks for updates at most every 1000 ms with no minimum distance. A missing provider
        	// or permission throws, and the empty catch lets the screen run without location
        	// updates.
        	locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,1000,0, locationListener);
        }
        catch (Exception e)
        {
			
		}
    }

    @Override
    protected void onDestroy()
    {
    	// Unregisters the listener so the location service stops calling into the destroyed
    	// activity.
    	locationManager.removeUpdates(locationListener);
    	super.onDestroy();
    }
}
