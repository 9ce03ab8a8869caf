/*
 * Lets the user pick contacts to invite. The list is filled from CacheManager's contacts, which
 * are reloaded once if the cache is empty. Tapping a row goes through selectContactNumber, which
 * stores an InviteContact in selectedFriends under the row position and marks adapter.checked; a
 * contact with several distinct numbers first gets a chooser dialog. getSelectedNumbers turns the
 * selection into a semicolon-joined string and, as a side effect, fills selectedPhones with the
 * comma-joined form. The back key drops the whole selection before closing.
 */
package com.galrotor.bakapp.call;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.tools.CacheManager;
import com.galrotor.bakapp.ui.MessageToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sqw.max.MaxApplication;

/**
 * 好友邀请界面
 */
public class MaxInviteFriend extends BaseActivity {
	private ListView inviteListView;
	private Button cancelButton, selectAllButton, okButton;
	private List friends;
	InviteFriendAdapter adapter;//好友列表的适配器

	/**
	 * Keyed by list position, so choosing another number for the same row replaces the earlier
	 * entry; each value is an InviteContact.
	 */
	public  HashMap selectedFriends = new HashMap();
	//返回选中号码组字符串，以";"分隔，如:"187xxxx;156xxx"
	public final String getSelectedNumbers(){
		Iterator iterator = selectedFriends.entrySet().iterator();
		StringBuffer values = new StringBuffer();
		StringBuffer contacNumbers = new StringBuffer();//以","分隔的号码组字符串
		List addedNumbers=new ArrayList();
		while(iterator.hasNext()){
			//把map分离出数据放到values
			Map.Entry entry = (Map.Entry)iterator.next();
			com.game.app.model.InviteContact invite = (com.game.app.model.InviteContact) entry.getValue();
		    // Numbers already seen are skipped, so rows sharing a number yield it once: rows
		    // holding 111, 222 and 111 give "111;222". Order follows HashMap iteration, not row
		    // order.
		    if(!addedNumbers.contains(invite.number)){
		    	addedNumbers.add(invite.number);
		    	values.append(invite.number+";");
		    	contacNumbers.append(invite.number+",");
		    }
		}
		 // Trims the trailing separator. At least one entry must be selected, since an empty map
		 // gives substring(0, -1), which throws StringIndexOutOfBoundsException. selectedPhones is
		 // current only after this method has run.
		 selectedPhones = contacNumbers.substring(0, contacNumbers.length()-1);
		return values.toString().substring(0, values.length()-1);
	}
	/**
	 * 选中的号码，以","分隔
	 */
	String selectedPhones = new String();
	String sendText;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.invite_friend_layout);
		selectAllButton=(Button) findViewById(R.id.SelectAllCheckBox);
		selectAllButton.setOnClickListener(selectAllClickListener);
		//接收要发送的邀请信息
		sendText = this.getIntent().getStringExtra("sendText");
		((TextView) findViewById(R.id.tv_title)).setText("好友邀请");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new InviteBackClickListener(this));
		inviteListView = (ListView) findViewById(R.id.InviteFriendListView);
		
		friends = CacheManager.getInstance(this).getContacts();
		//如果为空则重新加载联系人
		if(friends==null||friends.size()==0){
			CacheManager.getInstance(this).loadContacts();
			// Second read after loadContacts; the adapter keeps whatever list this returns.
			friends = CacheManager.getInstance(this).getContacts();
		}
		
		adapter = new InviteFriendAdapter(this, friends);
		inviteListView.setAdapter(adapter);
		inviteListView.setOnItemClickListener(itemClickListener);
		
		okButton = (Button) findViewById(R.id.InviteFriendOk);
		okButton.setOnClickListener(okClickListener);
		cancelButton = (Button) findViewById(R.id.InviteFriendNo);
		cancelButton.setOnClickListener(new InviteCancelClickListener(this));
	}
    private View.OnClickListener okClickListener = new InviteOkClickListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new InviteItemClickListener(this);
	/**
	 * 邀请返回的消息
	 */
	Handler handler = new InviteHandler(this);

	private View.OnClickListener selectAllClickListener = new InviteSelectAllClickListener(this);

	/**
	 * 选中联系人的号码，有多个不同号码时弹出选择框
	 */
	static void selectContactNumber(MaxInviteFriend friend, int position) {
		ArrayList numbers = new ArrayList();
		// Reads the cache again rather than friends, so position is taken as an index into
		// CacheManager's current contact list.
		com.galrotor.bakapp.util.ContactInfo contact = CacheManager.getInstance(friend).getContacts().get(position);
		int size = contact.numbers.size();
		// Example: numbers [138, 138] collapse to one distinct number and are selected without a
		// dialog; [138, 139] open the chooser.
		if (size > 1) {
			//去掉重复的号码
			for (String number : contact.numbers) {
				if (!numbers.contains(number)) {
					numbers.add(number);
				}
			}
			if (numbers.size() > 1) {
				String[] items = (String[]) numbers.toArray(new String[numbers.size()]);
				new AlertDialog.Builder(friend).setIcon(android.R.drawable.btn_star)
						.setTitle(contact.name + "有" + numbers.size() + "号码，请选择其中一个")
						.setItems(items, new InviteNumberChoiceListener(friend, contact, numbers, position)).create().show();
			} else {
				com.game.app.model.InviteContact invite = new com.game.app.model.InviteContact();
				invite.name = contact.name;
				invite.number = (String) numbers.get(0);
				// Setting checked[position] and notifying the adapter keeps the row's check mark
				// in step with selectedFriends.
				friend.selectedFriends.put(position, invite);
				friend.adapter.checked[position] = true;
				friend.adapter.notifyDataSetChanged();
			}
		} else if (size == 1) {
			com.game.app.model.InviteContact invite = new com.game.app.model.InviteContact();
			invite.name = contact.name;
			invite.number = contact.numbers.get(0);
			friend.selectedFriends.put(position, invite);
			friend.adapter.checked[position] = true;
			friend.adapter.notifyDataSetChanged();
		} else if (size == 0) {
			// Nothing is added to selectedFriends for a contact without numbers.
			new MessageToast(MaxApplication.getInstance(), "抱歉,当前用户号码为空!");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key counts; other keys return false without reaching
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			selectedFriends.clear();
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
	// Redraws the rows on each resume so the check marks reflect selectedFriends.
	adapter.notifyDataSetChanged();
		super.onResume();
	}
}
