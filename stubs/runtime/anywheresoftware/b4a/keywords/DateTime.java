package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Stand-in for B4A's DateTime keyword: ticks are milliseconds, one global date and time format. */
public class DateTime {
	private SimpleDateFormat dateFormat = new SimpleDateFormat(getDeviceDefaultDateFormat());
	private SimpleDateFormat timeFormat = new SimpleDateFormat(getDeviceDefaultTimeFormat());

	/**
	 * Always gives MM/dd/yyyy in this stub, unlike B4A, which returns the device's own date
	 * pattern; the starting date format is built from it too.
	 */
	public String getDeviceDefaultDateFormat() {
		return "MM/dd/yyyy";
	}

	/**
	 * Always gives HH:mm:ss in this stub, unlike B4A, which returns the device's own time pattern.
	 */
	public String getDeviceDefaultTimeFormat() {
		return "HH:mm:ss";
	}

	public void setDateFormat(String format) {
		dateFormat = new SimpleDateFormat(format);
	}

	public void setTimeFormat(String format) {
		timeFormat = new SimpleDateFormat(format);
	}

	public long getNow() {
		return System.currentTimeMillis();
	}

	public String Date(long ticks) {
		return dateFormat.format(ticks);
	}

	public String Time(long ticks) {
		return timeFormat.format(ticks);
	}

	public long DateParse(String date) throws ParseException {
		return dateFormat.parse(date).getTime();
	}

	public long DateTimeParse(String date, String time) throws ParseException {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(DateParse(date));
		Calendar clock = Calendar.getInstance();
		clock.setTime(timeFormat.parse(time));
		day.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
		day.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
		day.set(Calendar.SECOND, clock.get(Calendar.SECOND));
		return day.getTimeInMillis();
	}

	public long Add(long ticks, int years, int months, int days) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		c.add(Calendar.YEAR, years);
		c.add(Calendar.MONTH, months);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis();
	}

	public int GetDayOfWeek(long ticks) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c.get(Calendar.DAY_OF_WEEK);
	}
}
