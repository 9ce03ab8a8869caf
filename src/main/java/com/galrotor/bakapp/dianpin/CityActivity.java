/*
 * Screen that lists city names fetched from a metadata endpoint. onCreate starts a CityLoader
 * thread with the handler, then finds the list, the loading text and the back control. loadCities
 * performs the fetch: it sends the signed request, appends each name to cities, and sends message
 * 1 on success or 3 when the response cannot be read as the expected JSON. The handler and
 * listeners take the activity itself, so they work on its package-visible fields.
 */
package com.galrotor.bakapp.dianpin;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityActivity extends BaseActivity 
{
	ListView cityList;
	TextView loadingText;
	com.galrotor.bakapp.adapter.CategoryAdapter cityAdapter;
	LoadingDialog dataLoader;
	
	private String citiesUrl=sqw.max.net.ServerConnection.getServerUrl() + "v1/metadata/get_cities_with_coupons";
	
	private String appId="YOUR_APP_KEY";
	private String appSecret="YOUR_APP_SECRET";
	/**
	 * Appended to by loadCities and never cleared, so a second call would list each city twice.
	 */
	List cities = new ArrayList();

	private List groupList = new ArrayList();
	private List itemList = new ArrayList();
	/**
	 * Nothing is ever put in this map, so the cities request is always sent with it empty.
	 */
	private Map params = new HashMap();
	int retryCount=0;
	public AdapterView.OnItemClickListener itemClickListener=new CityItemClickListener(this);
	
	public Handler handler=new CityHandler(this);

	public final void loadCities(Handler handler) 
	{
    	String jsonString = SignedRequest.get(citiesUrl, appId, appSecret, params);
    	try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray cityArray = jsonObject.getJSONArray("cities");
			for(int i = 0, len = cityArray.length(); i < len; i++)
			{
				// Each entry of "cities" must be a plain string. A non-string entry throws
				// ClassCastException, which the JSONException handler below does not catch.
				String city = (String) cityArray.get(i);
				cities.add(city);
			}
			// 1 tells the handler the list is complete; 3 marks a parse failure.
			handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);
	
		// The loader starts before the views are found. Its results reach the handler as queued
		// messages, which the main thread handles only after onCreate returns, so the views exist
		// by then.
		new CityLoader(this,handler).start();
		
		cityList=(ListView)findViewById(R.id.city_list);
		cityList.setOnItemClickListener(itemClickListener);
		loadingText=(TextView)findViewById(R.id.city_loading_text);
		findViewById(R.id.city_back).setOnClickListener(new CityBackClickListener(this));
	}
}
