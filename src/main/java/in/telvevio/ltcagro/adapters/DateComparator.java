/*
 * Orders JSON report objects by their "date" field, read in dd-MM-yyyy form, so sorting with it
 * puts the earliest date first.
 */
package in.telvevio.ltcagro.adapters;

import java.text.SimpleDateFormat;
import java.util.Comparator;

import org.json.JSONObject;

public class DateComparator implements Comparator<Object> {

	@Override
	public int compare(Object a, Object b) {
		return compareDates((JSONObject) a, (JSONObject) b);
	}

	public int compareDates(JSONObject a, JSONObject b) {
		int result = 0;
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

		try {
			result = formatter.parse(a.getString("date")).compareTo(
					formatter.parse(b.getString("date")));

		} catch (Exception e) {
			// A missing or unparseable date leaves result at 0, so that pair compares as equal.
			e.printStackTrace();
		}

		return result;
	}
}
