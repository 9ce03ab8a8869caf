/*
 * Keeps sent messages in one SQLite table in packet.db, reached only through static synchronized
 * methods. db reopens the helper whenever the application object changes. query builds an equality
 * filter from whitelisted column names, and conversations picks the newest row per address. read
 * turns each cursor into SmsInfo objects. Both reads order ties on date by _id, so equal
 * timestamps keep insertion order.
 */
package sqw.max.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.data.model.SmsInfo;

/**
 * app 自己的短信库（SQLite 表 sms）：经服务器发出的短信，按发送先后排列
 */
public class PacketStore extends SQLiteOpenHelper {

	private static final String TABLE = "sms";
	/** 可作查询条件的列 */
	private static final List<String> COLUMNS = Arrays.asList("_id", "address", "body", "date");

	private static PacketStore instance;

	private final Context context;

	private PacketStore(Context context) {
		super(context, "packet.db", null, 1);
		this.context = context;
	}

	/** 应用对象换了（如新的测试）就重开库 */
	private static synchronized SQLiteDatabase db() {
		Context app = MaxApplication.getInstance();
		// The comparison is by identity with the context the helper was built from.
		if (instance == null || instance.context != app) {
			instance = new PacketStore(app);
		}
		// The first getWritableDatabase call creates the table through onCreate.
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT NOT NULL, body TEXT, date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 按列值相等查询，如 query({"address"}, {"13900139000"})；列名须为表中的列，值作为参数传入
	 */
	public static synchronized List<SmsInfo> query(String[] columns, String[] values) {
		StringBuilder where = new StringBuilder();
		// Columns {"address","date"} give "address=? AND date=?", and values must match in length
		// and order. An unknown name throws before any database access.
		for (int i = 0; i < columns.length; i++) {
			if (!COLUMNS.contains(columns[i])) {
				throw new IllegalArgumentException("no column " + columns[i]);
			}
			where.append(i == 0 ? "" : " AND ").append(columns[i]).append("=?");
		}
		// With no columns the filter is null and every row comes back, oldest first.
		return read(db().query(TABLE, new String[] { "_id", "address", "body", "date" },
				columns.length == 0 ? null : where.toString(), values, null, null, "date, _id"));
	}

	/**
	 * 会话列表：每个收信号码（群发为整串 "a,b"）最新的一条短信，最新的会话在前
	 */
	public static synchronized List<SmsInfo> conversations() {
		// For each row, the inner query finds the newest _id for the same address, breaking date
		// ties by the larger _id, and keeps the row only if it is that one. A group send stored as
		// one comma-joined string forms its own conversation.
		return read(db().rawQuery("SELECT _id, address, body, date FROM " + TABLE + " s WHERE _id ="
				+ " (SELECT _id FROM " + TABLE + " t WHERE t.address = s.address ORDER BY date DESC, _id DESC LIMIT 1)"
				+ " ORDER BY date DESC, _id DESC", null));
	}

	/** 把 _id, address, body, date 各行读成 SmsInfo，读完关闭 */
	private static List<SmsInfo> read(Cursor c) {
		List<SmsInfo> list = new ArrayList<SmsInfo>();
		try {
			while (c.moveToNext()) {
				SmsInfo sms = new SmsInfo();
				sms.setId(c.getLong(0));
				sms.setAddress(c.getString(1));
				sms.setBody(c.getString(2));
				sms.setDate(c.getLong(3));
				list.add(sms);
			}
		} finally {
			// The cursor closes even if reading a row throws.
			c.close();
		}
		return list;
	}

	/** 存一条短信，填上它的 id */
	public static synchronized void save(SmsInfo sms) {
		ContentValues values = new ContentValues();
		values.put("address", sms.getAddress());
		values.put("body", sms.getBody());
		values.put("date", sms.getDate());
		// SQLiteDatabase.insert returns -1 on failure, and that value is then stored as the id.
		sms.setId(db().insert(TABLE, null, values));
	}
}
