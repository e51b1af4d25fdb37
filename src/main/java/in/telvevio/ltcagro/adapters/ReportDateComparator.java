/*
 * Orders report JSON objects by their cdate text, read as day-month-year, earliest first.
 */
package in.telvevio.ltcagro.adapters;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

public class ReportDateComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {

		return compareDates((JSONObject) lhs, (JSONObject) rhs);
	}

	/**
	 * Returns Date.compareTo of the two parsed dates. A missing cdate or text that does not parse
	 * makes the pair compare as equal (0), so such a report counts as equal to whichever report it
	 * is compared with.
	 */
	public int compareDates(JSONObject lhs, JSONObject rhs) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		int res = 0;

		Date startDate;
		try {
			startDate = sdf.parse(lhs.getString("cdate"));
			Date endDate = sdf.parse(rhs.getString("cdate"));

			Log.i("LTC_AGRO", "calling ->  " + startDate.compareTo(endDate));
			res = startDate.compareTo(endDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
