/*
 * Shows a string array as vertical rows, each a bullet image followed by auto-linked text. Rows
 * that the layout XML places inside the view are counted after inflation and kept at the top.
 * build removes only the rows after them and adds one row per item. The setters change the stored
 * items, colour and size, which take effect only on the next refresh or build.
 */
package com.galrotor.bakapp.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import java.util.ArrayList;

/**
 * 每行前带圆点图标的多行文本列表
 */
public class TextListView extends LinearLayout {

	private String items[];
	private Context context;
	private LinearLayout rowLayout;
	private TextView itemText;
	private ImageView bulletImage;
	
	private int textSize = 16;
	private int textColor = 0xff606060;
	private int rightMargin = 8;
	private int bottomMargin = 0;
	
	private LayoutParams bulletParams,rowParams;
	/** 布局里写在列表中的行数（如可输入的一行）；这些行留在最前，不随内容重建 */
	private int fixedRows;
	
	public TextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		bulletParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// This runs before inflation adds the layout rows and while items is null, so it only sets
		// up the shared margins.
		build();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every child at this point comes from the layout, since build added none while items was
		// null.
		fixedRows = getChildCount();
	}

	/** 第 index 行：布局写在列表中的一行可输入的 EditTextRow */
	public final EditTextRow getView(int index) {
		return (EditTextRow) getChildAt(index);
	}
	
	
	public final void build(){
		
		itemText = new TextView(this.context);
		itemText.setTextSize(textSize);
		
		bulletImage = new ImageView(this.context);
		bulletImage.setBackgroundResource(R.drawable.point);
		
		Paint.FontMetrics metric = itemText.getPaint().getFontMetrics();
		int textHeight =(int)(metric.bottom-metric.top);
		
		// A freshly made, unattached view has not been laid out, so its height is 0 and the top
		// margin comes out as half the text line height.
		int bulletHeight = bulletImage.getHeight();
		bulletParams.topMargin = (textHeight-bulletHeight)/2;
		bulletParams.rightMargin = rightMargin ;
		rowParams.bottomMargin = bottomMargin;
		
		if(items!=null){
			// Old rows are removed only when items are set. With null items, the current rows
			// stay. The layout's own rows stay in any case.
			this.removeViews(fixedRows, getChildCount() - fixedRows);
			
			for( int i =0, len = items.length; i<len; i++){
				itemText = new TextView(this.context);
				rowLayout = new LinearLayout(this.context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				// One rowParams object is shared by every row and its text view, and one
				// bulletParams object by every bullet.
				rowLayout.setLayoutParams(rowParams);
				itemText.setTextSize(textSize);
				bulletImage = new ImageView(this.context);
				bulletImage.setBackgroundResource(R.drawable.point);
				
				rowLayout.addView(bulletImage, bulletParams);
				// Web URLs in the text become clickable links.
				itemText.setAutoLinkMask(Linkify.WEB_URLS);
				itemText.setTextColor(textColor);
				itemText.setText(items[i]);
				
				rowLayout.addView(itemText, rowParams);
				this.addView(rowLayout, rowParams);
			}
		}
		
	}
	
	public final void setTextColor(int color){
		this.textColor = color;
	}
	public final void setItemsFromList(ArrayList list){
		// A new array is filled, so later changes to the list don't reach the rows; elements must
		// be Strings.
		items = new String[list.size()];
		for(int i = 0, len = list.size(); i<len; i++){
			items[i] = (String)list.get(i);
		}
	}
	public final void setItems(String _items[]){
		// The caller's array is kept as given, not copied.
		items = _items;
	}
	/** 清掉各行和已设的内容 */
	public final void clear(){
		items = null;
		removeViews(fixedRows, getChildCount() - fixedRows);
	}
	/** 按已设的内容重建各行 */
	public final void refresh(){
		build();
	}
	public final void setSmallTextSize(){
		textSize = 14;
	}
	
	
	
	
}
