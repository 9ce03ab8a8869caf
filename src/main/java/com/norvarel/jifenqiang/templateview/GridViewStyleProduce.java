/*
 * Shows an app list as a three-column PageGridView, backed by a GridViewAdapter over
 * pageLists.get(0). A GridScrollListener is given this instance. loadNextPage sets loading,
 * switches the grid footer with updateFooter(0), and fetches page pageNumber on a new thread
 * through GetAppLists, which is handed the handler. refreshView does nothing.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.norvarel.jifenqiang.view.GridViewAdapter;
import com.norvarel.jifenqiang.view.PageGridView;
import com.norvarel.jifenqiang.webInterface.GetAppLists;

import java.util.ArrayList;

public class GridViewStyleProduce implements JiFenQiangProduce{
	Context context;
	ArrayList appList;
	PageGridView gridView;
	boolean loading = false;
	int pageNumber = 2;
	Handler handler = new GridStyleHandler(this);
	private String type;
	private int currId; 
	
	public GridViewStyleProduce(Context context,String type,ArrayList pageLists,int currId){
		this.context = context;
		this.appList = (ArrayList)pageLists.get(0);
		this.type = type;
		this.currId = currId;
		gridView = new PageGridView(this.context);
		gridView.setNumColumns(3);
		// The spacing values are raw pixels, and the grid's background colour shows through the
		// 3-pixel gaps between cells.
		gridView.setVerticalSpacing(3);
		gridView.setHorizontalSpacing(3);
		gridView.setGravity(Gravity.TOP);
		gridView.setBackgroundColor(0xffdedcdd);
		gridView.setOnScrollListener(new GridScrollListener(this));
		
		GridViewAdapter gridAdapter = new GridViewAdapter(context,type,appList,currId);
		gridView.setAdapter(gridAdapter);
	}
	
	// Shows the loading footer and requests the next page in the background.
	static void loadNextPage(GridViewStyleProduce produce) {
		produce.loading = true;
		produce.gridView.updateFooter(0);
		new Thread(new GetAppLists(produce.context, produce.handler, String.valueOf(produce.pageNumber))).start();
	}

	@Override
	public View produceView() {
		return gridView;
	}

	@Override
	public void refreshView() {
		
	}

}
