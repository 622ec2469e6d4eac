package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/* The date rules the notices rest on */
@RunWith(RobolectricTestRunner.class)
public class QuotaUtilsTest {

	@Test
	public void datesConvertAndDaysCount() {
		assertEquals("05/03/2026", QuotaUtils.changeDateFormat("20260305"));
		assertNull(QuotaUtils.changeDateFormat("5 March"));
		assertEquals(0, QuotaUtils.getDateDifference("5 March"));

		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		assertEquals(0, QuotaUtils.getDateDifference(today));
		String tenDaysAgo = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 10L * 86400000));
		assertEquals(10, QuotaUtils.getDateDifference(tenDaysAgo));
		assertEquals(-1, QuotaUtils.daysBetween(new Date(86400000L * 2), new Date(86400000L)));

		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			// 8 March 2026 has 23 hours there
			assertEquals(2, QuotaUtils.daysBetween(new GregorianCalendar(2026, 2, 7).getTime(),
					new GregorianCalendar(2026, 2, 9).getTime()));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
