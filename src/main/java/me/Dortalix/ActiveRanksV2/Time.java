/*
 * Decides whether a buy-back window is still open by parsing a stored yyyy-MM-dd HH:mm:ss
 * timestamp, adding Main.seconds and comparing the result with the current time.
 */
package me.Dortalix.ActiveRanksV2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Time {
	
	// True while the buy-back window starting at the given date is still open
	public static boolean isWindowOpen(String date) 
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Date now = new Date();
		
		Date inactiveDate = null;
		try {
			inactiveDate = df.parse(date);

		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable date counts as a closed window.
			return false;
		}
		
		Calendar cal = new GregorianCalendar();
		
		cal.setTime(inactiveDate);
		
		cal.add(Calendar.SECOND, Main.seconds);
		Date output = cal.getTime();
		
		// The end is inclusive: a date of 12:00:00 with 180 seconds stays open through 12:03:00.
		if(now.compareTo(output) <= 0)
		{
			return true;
		}
		
		return false;
	}

}
