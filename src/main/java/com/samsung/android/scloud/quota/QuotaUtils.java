/*
 * Holds static helpers for the quota screens: converting and comparing purchase dates, telling
 * tablets from phones, reading the device's region and sales code, building a device identifier
 * and a random ten-digit id, and checking the sign-in account. Date text arrives as yyyyMMdd;
 * changeDateFormat turns it into dd/MM/yyyy, and getDateDifference parses that back and hands both
 * dates to daysBetween. Region and sales code come from system properties read through reflection,
 * and "xx" is the fallback when a lookup throws. The account checks query a content provider and
 * the package manager, and they keep no state between calls.
 */
package com.samsung.android.scloud.quota;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

public class QuotaUtils {
	public static final String TAG = "QuotaUtils";

	public static final long	KILOBYTE	= 1024L;
    /**
     * Built from long operands, so the products don't overflow int: MEGABYTE is 1,048,576,
     * GIGABYTE is 1,073,741,824 and FIVEGIGABYTE is 5,368,709,120.
     */
    public static final long	MEGABYTE	= KILOBYTE * KILOBYTE;
    public static final long	GIGABYTE	= MEGABYTE * KILOBYTE;
    public static final long	FIVEGIGABYTE	= 5*KILOBYTE * MEGABYTE;

    static final String OLD_FORMAT = "yyyyMMdd";
    static final String NEW_FORMAT = "dd/MM/yyyy";

    private static final String REG_JP_DCM = "DCM";
    private static final String REG_US_COUNTRY_ISO = "US";



    /**
     * Reparses yyyyMMdd input and formats it as dd/MM/yyyy. For example, "20140305" becomes
     * "05/03/2014". Input that fails to parse returns null.
     */
    public static String changeDateFormat(String inputDate){
        LOG.i(TAG, "changeDateFormat : "+ inputDate);
        String ConvertedPaymentDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(OLD_FORMAT);
        try {
            Date convertedDate = dateFormat.parse(inputDate);
            // Reusing the same formatter with the output pattern keeps its locale and time zone
            // for both steps.
            dateFormat.applyPattern(NEW_FORMAT);
            ConvertedPaymentDate = dateFormat.format(convertedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ConvertedPaymentDate;

    }

    /**
     * Returns the whole days from the purchase date up to today. For example, a purchase on
     * "20140305" checked on 10/03/2014 gives 5.
     */
    public static int getDateDifference(String purchaseDate) {

        LOG.i(TAG, "changeDateFormat : " + purchaseDate);

        SimpleDateFormat dateFormat = new SimpleDateFormat(NEW_FORMAT);

        // Today is formatted and then parsed again so that its time of day is dropped, just as it
        // is for the purchase date.
        String tday = dateFormat.format(new Date());
        // Both calendars start at the current instant. If parsing fails, they stay almost equal
        // and the method returns 0.
        Calendar cal1 = new GregorianCalendar();
        Calendar cal2 = new GregorianCalendar();
        try {

            Date convertedDate = dateFormat.parse(changeDateFormat(purchaseDate));
            Date today = dateFormat.parse(tday);
            // Calendar.set with three fields changes only the date. The time of day left over from
            // construction is nearly the same in both calendars, so it cancels out, and the
            // rounding in daysBetween absorbs any small gap.
            cal1.set(convertedDate.getYear(), convertedDate.getMonth(), convertedDate.getDate());
            cal2.set(today.getYear(), today.getMonth(), today.getDate());

        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return daysBetween(cal1.getTime(), cal2.getTime());
    }

    public static int daysBetween(Date d1, Date d2){
        LOG.i(TAG, "daysBetween :"+d1.toString() + d2.toString());

        // 86,400,000 ms per day, rounded to the nearest whole day, so a 23- or 25-hour
        // daylight-saving day still counts as one. The result is negative when d1 is after d2.
        return (int) Math.round((d2.getTime() - d1.getTime()) / (1000.0 * 60 * 60 * 24));

    }

    public static final int ONLY_SUPPORT_AIDL_OF_SAMSUNGACCOUNT_VERSION = 200000;

	public static boolean getIsTablet(Configuration config) {
    	LOG.i(TAG, "*****getIsTablet()*****");
        boolean isTablet = false;
        // The screen-size check applies only from API level 11 onward, and only to models not
        // listed below.
        if (Build.VERSION.SDK_INT < 11) {
			// versions below Honeycomb (3.0) are treated as phones
        	isTablet = false;
		} else if ("GT-I9200".equals(Build.MODEL) || "GT-I9205".equals(Build.MODEL)
				|| Build.MODEL.contains("SHV-E310") || Build.MODEL.contains("SGH-I527")
				|| Build.MODEL.contains("SCH-R960") || Build.MODEL.contains("SPH-L600")
				|| Build.MODEL.contains("SGH-M819N")) {
			// models excluded from tablet detection
			isTablet = false;
        } else {
        	// Masking screenLayout keeps just its size bits. Large and xlarge count as tablets,
        	// and normal, small or undefined count as phones.
        	switch (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
        	case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        	case Configuration.SCREENLAYOUT_SIZE_LARGE:
        		isTablet = true;
        		break;
			default:
        		isTablet = false;
		        break;
        	}
        }
        return isTablet;
    }
	
	/**
	 * Uses the user's short date format from the device settings, so the output order of day and
	 * month depends on their locale.
	 */
	public static String getDateStringFromTimeSpan(long time, Context mContext) {
		java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
		return dateFormat.format(new Date(time));
	}


    private static String getCountryIsoCode(Context context) {
        String ret = "xx";
        try {
            // SystemProperties is not public API, so its static get(String) is found by name and
            // invoked with a null-free class receiver.
            Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");

            Class [] paramTypes = {String.class};
            java.lang.reflect.Method get = SystemProperties.getMethod("get", paramTypes);

            Object [] params = {"ro.csc.countryiso_code"};
            // Any exception leaves the "xx" default in place, because ret is assigned only when
            // invoke returns.
            ret = (String) get.invoke(SystemProperties, params);
        }
        catch (IllegalArgumentException iae) {
        }
        catch (IllegalAccessException ex) {
            ret = "xx";
            ex.printStackTrace();
        }catch (java.lang.reflect.InvocationTargetException ite){
            ret = "xx";
            ite.printStackTrace();

        } catch(NoSuchMethodException ex) {
            ex.printStackTrace();
        }catch(ClassNotFoundException ex) {
            ret = "xx";
            ex.printStackTrace();
        }

        return ret;
    }

    public static boolean isUSDevice(Context context) {
        boolean ret = false;
       //USA 
      
        if (getCountryIsoCode(context).equals(REG_US_COUNTRY_ISO)) {
            ret = true;
            LOG.f(TAG, "USA Device");
        }

       return ret;
    }

    public static boolean isJapanDevice(Context context) {
        // The sales code goes through the same reflective lookup as the country code. Every
        // exception falls back to "xx", which never matches.
        String salesCode = getSalesInfo(context);
        boolean ret = false;
        if (salesCode != null && salesCode.equals(REG_JP_DCM)) {
            ret = true;
        }
        return ret;
    }

    private static String getSalesInfo(Context context) {
        String ret = "xx";
        try {
            Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");

            Class [] paramTypes = {String.class};
            Method get = SystemProperties.getMethod("get", paramTypes);

            Object [] params = {"ro.csc.sales_code"};
            ret = (String) get.invoke(SystemProperties, params);
        }
        catch (IllegalArgumentException iae) {
        }
        catch (Exception ex) {
        }
        return ret;
    }

    /**
     * Builds ten independent decimal digits, and leading zeros are kept, as in "0472918365". The
     * ids are random and are not checked for uniqueness.
     */
    public static String generateCTID() {

		StringBuilder sb = new StringBuilder();
		Random generator = new Random();
		for(int i=0; i<10; i++) {
			sb.append(generator.nextInt(10));
		}

		return sb.toString();
	}

    
    public static String getClientDeviceId(Context mContext) {
		TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));

		int phoneType = telephonyManager.getPhoneType();
		String clientDeviceId = null;

		// Devices with a telephony radio use the telephony device id, and devices without one use
		// the build serial instead.
		if (phoneType != TelephonyManager.PHONE_TYPE_NONE) {
			clientDeviceId = telephonyManager.getDeviceId();
		} else {
			clientDeviceId = Build.SERIAL;
		}

		// An empty value or "0" is turned into null, so callers need to test for null alone.
		if (clientDeviceId == null || clientDeviceId.isEmpty() || clientDeviceId.equals("0")) {
			clientDeviceId = null;
		}

		return clientDeviceId;
	}


    public static final Uri ACCOUNT_AUTHORITY_URI = Uri.parse("content://com.msc.openprovider.openContentProvider");
    public static final Uri ACCOUNT_CONTENT_URI = Uri.withAppendedPath(ACCOUNT_AUTHORITY_URI, "tncRequest");


    /**
     * Returns true only when an account of type com.osp.app.signin exists and some provider row
     * has its three state columns summing to zero. Columns are read by position: 0 is the email
     * and 1 to 3 are the states.
     */
    protected static boolean checkAccountValidation(Context context) {
        LOG.i(TAG, "Check account validation");
        Cursor cursor = context.getContentResolver().query(ACCOUNT_CONTENT_URI, null, null, null, null);
        Account[] accountArray = AccountManager.get(context).getAccountsByType("com.osp.app.signin");
        if(accountArray.length>0){
            if(cursor!=null && cursor.getCount()>0){
                // The first qualifying row ends the scan. The cursor is closed before that early
                // return, and the code after the loop closes it on every other path.
                while(cursor.moveToNext()){
                    String emailID = cursor.getString(0);
                    int tncState = cursor.getInt(1);
                    int nameCheckState = cursor.getInt(2);
                    int emailValidationState = cursor.getInt(3);
                    LOG.i(TAG, "emailID : "+emailID+" tncState :"+tncState+" nameCheckState : "+nameCheckState+" emailValidationState : "+emailValidationState);
                    // the account is valid once every state is cleared
                    if(tncState + nameCheckState + emailValidationState == 0){
                        cursor.close();
                        return true;
                    }
                }

            }else{
                LOG.i(TAG, "Fail To Obtain Cursor");
            }
        }else{
            LOG.i(TAG, "Samsung Account Not Logged in");
        }
        if(cursor!=null){
            cursor.close();
        }
        return false;

    }

    /**
     * Returns 0 when the package is missing or the lookup fails, so isSupportAidlOnly then answers
     * false.
     */
    private static int getVersionOfSamsungAccount(Context context) {
        int version = 0;
        try {
            LOG.f(TAG, "getVersionOfSamsungAccount");
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.osp.app.signin", PackageManager.GET_META_DATA);
            version = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    protected static boolean isSupportAidlOnly(Context context) {
        int version = getVersionOfSamsungAccount(context);
        boolean result = false;

        // The threshold is inclusive, so a version code exactly equal to the constant counts as
        // AIDL-only.
        if (version >= ONLY_SUPPORT_AIDL_OF_SAMSUNGACCOUNT_VERSION) {
            result = true;
        }

        return result;
    }
}
