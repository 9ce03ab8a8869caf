/*
 * Resolves a phone number to its region by longest-prefix match against a prefix table read from a
 * raw resource. The table is parsed once per process into a static map. The constructor guards
 * that parse with the class lock, so concurrent first constructions load it once.
 */
package sqw.max.data;

import android.content.Context;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.util.PhoneUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 号码归属地，查本地号段表 res/raw/number_area.txt
 */
public class PhoneNumberInfo {
	private static Map<String, String> areas;

	public PhoneNumberInfo(Context context) {
		synchronized (PhoneNumberInfo.class) {
			if (areas == null) {
				areas = load(context);
			}
		}
	}

	private static Map<String, String> load(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.number_area), "UTF-8"));
			try {
				for (String line; (line = in.readLine()) != null;) {
					int space = line.indexOf(' ');
					// Skips comment lines and lines with no space after the first character. The
					// trimmed text after the first space is the region, so "1390013 Beijing" maps
					// "1390013" to "Beijing".
					if (!line.startsWith("#") && space > 0) {
						map.put(line.substring(0, space), line.substring(space + 1).trim());
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/** [0] 为归属地，查不到时为空串 */
	public String[] lookup(String number) {
		String n = PhoneUtil.format(number);
		// Tries prefixes from the full formatted number down to three characters and returns the
		// first hit. For "13900139000" it checks 11 characters, then 10, and so on. Numbers
		// shorter than three characters always yield "".
		for (int len = n.length(); len >= 3; len--) {
			String area = areas.get(n.substring(0, len));
			if (area != null) {
				return new String[] { area };
			}
		}
		return new String[] { "" };
	}
}
