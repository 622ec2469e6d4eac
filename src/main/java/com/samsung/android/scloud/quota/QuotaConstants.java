/*
 * Shared constants for the quota code, grouped into nested interfaces so callers write names like
 * QuotaConstants.DIALOG.QUOTA_FULL_DIALOG. The groups cover server query fragments and request
 * kinds, plus the intent extra keys and dialog IDs passed between NotificationService and
 * NotificationActivity. They also hold API codes and content IDs kept as strings, and device flags
 * read from Build. Only the DEVICE flags are computed at run time; every other value is a literal.
 */
package com.samsung.android.scloud.quota;

import android.os.Build;

public class QuotaConstants {

    public interface VALUE {

        public static final String NONE = "";

    }
    /**
     * Each parameter fragment begins with "&", so it is appended after a query that already has
     * its first parameter, as in "?view=total" followed by "&cid=".
     */
    public interface ServerCommonConstants
	{
		public static final String CID_PARM  	= "&cid=";
		public static final String KEY        = "&key=";
		public static final String DEVICE_ID_PARM      = "&did=";
		public static final String CDID_PARAM      = "&cdid=";
		public static final String USER_ID_PARM		= "&uid=";
		public static final String ACCESS_TOKEN_PARM		= "&access_token=";
		/**
		 * A complete content-type value, not a query fragment like its neighbours.
		 */
		public static final String CONTENT_TYPE_URI      = "Application/JSON;charset=UTF-8";
		
		/**
		 * The only int in this group, a server result code rather than a URL piece.
		 */
		public static final int    BAD_ACCESS_TOKEN		= 19008;
	}

    /**
     * The service that writes these extras and the activity that reads them must both use these
     * constants, since the raw text of DIALOG_ID differs from its name.
     */
    public interface KEY {

        /*
         * Intent extra keys passed to the notification dialogs
         */

    	public static final String COMMERCE_TARGET_FIELD = "commerce_target";
    	public static final String CURRENT_PLAN_MESSAGE = "current_plan_message";
    	public static final String NEXT_PLAN_MESSAGE = "next_plan_message";
    	public static final String DATE_FIELD = "date_field";
    	public static final String DIALOG_ID = "DIALOG";
 

    }  

    /**
     * Codes are stored as strings and nothing in this file maps them back; codes sharing a prefix
     * share a hundreds block, e.g. KVS in 210 to 217 and USER_QUOTA in 710 to 715.
     */
    public interface API {
   
    	public static final String AUTH_OAUTH2_GETUSERINFO = "410";
    	/**
    	 * Unlike the other codes it ends with an underscore, so it never equals "411".
    	 */
    	public static final String AUTH_OAUTH2_GETUSERINFOWEB = "411_";
    	public static final String BNR_BACKUPREADY = "610";
    	public static final String BNR_CLEAR = "620";
    	public static final String BNR_CLEARALL = "621";
    	public static final String BNR_COMMIT = "613";
    	public static final String BNR_DELETE = "612";
    	public static final String BNR_DETAILS = "615";
    	public static final String BNR_RELEASECLEARED = "622";
    	public static final String BNR_RESTOREITEM = "618";
    	public static final String BNR_RESTOREITEMS = "619";
    	public static final String BNR_RESTOREKEYS = "617";
    	public static final String BNR_RESTOREREADY = "616";
    	public static final String BNR_ROLLBACK = "614";
    	public static final String BNR_SET = "611";
    	public static final String CLOUD_END = "812";
    	public static final String CLOUD_PREPARE = "810";
    	public static final String CLOUD_START = "811";
    	public static final String KVS_DELETE = "217";
    	public static final String KVS_ITEM = "213";
    	public static final String KVS_ITEMS = "214";
    	public static final String KVS_KEY = "210";
    	public static final String KVS_KEYS = "211";
    	public static final String KVS_SET = "216";
    	public static final String KVS_TIMESTAMP = "215";
    	public static final String KVS_UPDATES = "212";
    	public static final String ORS_COPY = "317";
    	public static final String ORS_CREATE = "310";
    	public static final String ORS_DELETE = "311";
    	public static final String ORS_DOWNLOAD = "316";
    	public static final String ORS_GET = "318";
    	public static final String ORS_LIST = "314";
    	public static final String ORS_MOVE = "313";
    	public static final String ORS_RENAME = "312";
    	public static final String ORS_SET = "319";
    	public static final String ORS_UPLOAD = "315";
    	public static final String SERVICE_ACTIVATE = "510";
    	public static final String SERVICE_ACTIVATEON = "511";
    	public static final String SERVICE_DEACTIVATE = "512";
    	public static final String SERVICE_GETDEVICELIST = "513";
    	public static final String USER_QUOTA_ALL = "715";
    	public static final String USER_QUOTA_APPID = "711";
    	public static final String USER_QUOTA_CID = "713";
    	public static final String USER_QUOTA_DEVICE = "714";
    	public static final String USER_QUOTA_TOTAL = "710";
    	public static final String USER_QUOTA_USER = "712";

    }
    
    /**
     * Opaque content identifiers; CONTACT and GROUPS hold the same string, so matching by value
     * cannot tell them apart.
     */
    public interface CID {

    	public static final String CALENDAR = "8kLTKS0V1y";
    	public static final String CALLLOGS = "KNszpw41I3";
    	public static final String CONTACT = "KEqLhXhtEP";  //Same as GROUPS
    	public static final String GROUPS = "KEqLhXhtEP";
    	public static final String MMS = "I7o6E6m1Lj";    
    	public static final String BROWSER = "4OuNBe4y9z";
    	public static final String SETTINGS = "F9ufbaMa8L"; 
    	public static final String SMEMO = "X08g96bD1C";     // S memo
    	public static final String SNOTE = "a1QGNqwu27";  // S Note
    	public static final String SHORTCUT = "VGFYn6Bps2";
    	public static final String TMEMO = "LzftMiEuh2";   
    	public static final String WIDGET = "S1sGwpl4Jv";
    	public static final String BACKUP = "E2PW6NSgIO";
    	public static final String SMS = "N0iXqXm9oM";    
    	public static final String LOCKSCREEN = "lte15UyY9M"; 
    	public static final String WALLPAPER = "zMxn0UENnJ"; 	
    }

        /**
         * Distinct ints from 0 to 5 naming the kind of request, with plain POST as 0.
         */
        public interface REQUEST_TYPE {
        	public static final int REQUEST_POST = 0;
            public static final int REQUEST_GET = 1;
            public static final int REQUEST_POST_MULTIPART = 2;
            public static final int REQUEST_GET_STORAGE = 3;
            public static final int REQUEST_GET_FILE = 4;
            public static final int REQUEST_GET_META = 5;
        }

        /**
         * Paths are built by joining pieces: BASE_URL + TOTAL_USAGE + CTID_PARAM + an ID gives
         * "/user/quota?view=total&ctid=" followed by that ID.
         */
        public interface QuotaCons {
        	public static final String CTID_PARAM = "&ctid=";
        	public static final String TRIGGER_PARAM = "&trigger=quota";
        	public static final String BASE_URL = "/user/quota";
        	public static final String GET_ALL_USAGE = "?view=all";
        	/**
        	 * Ends with "did=", so the device ID is appended directly with no separator;
        	 * USAGE_BY_CID works the same way with "cid=".
        	 */
        	public static final String USAGE_BY_DEVICE = "?view=device&did=";
        	public static final String USAGE_BY_USER = "?view=user";
        	public static final String USAGE_BY_CID = "?view=cid&cid=";
        	public static final String TOTAL_USAGE_BY_APP = "?view=appid";
        	public static final String TOTAL_USAGE = "?view=total";
        	public static final String PARAM_CID= "cid";
        	public static final String BNR_CLEAR = "clear";
        	public static final String BNR_CLEAR_ALL = "clearall";
        	/**
        	 * Followed by BNR_CLEAR or BNR_CLEAR_ALL, giving "/bnr/?action=clear" or
        	 * "/bnr/?action=clearall".
        	 */
        	public static final String DELETE_BNR_ACTION = "/bnr/?action=";
        	public static final String GET_DETAILS = "/bnr/details?";
        	/**
        	 * These start without "&", so they fit right after paths that end in "?", such as
        	 * GET_DETAILS, CLOUD_START and CLOUD_END.
        	 */
        	public static final String PARAM_CDID = "client_did=";
        	public static final String PARAM_DID = "did=";
        	public static final String CID_PARAM = "&cid=";
        	public static final String CLOUD_START = "/cloud/start?";
        	public static final String CLOUD_END = "/cloud/end?";
        	/**
        	 * Kept as the string "0", so any comparison with it must be string equality, not
        	 * numeric.
        	 */
        	public static final String RESULT_RCODE_SUC = "0";
        	public static final String RESULT_RCODE = "r";
        	public static final String RESULT_ERROR = "e";
        	public static final String RESULT_PARAM = "&result=";
        	public static final String RESULT_DATA = "result_data";
        }


    
  

    /**
     * NONE (-1) is the default NotificationActivity passes to getIntExtra to mean no dialog; the
     * other IDs run from 1 to 14 and are all distinct. NotificationActivity builds dialogs only
     * for QUOTA_WARNING_DIALOG and QUOTA_FULL_DIALOG.
     */
    public interface DIALOG {

    	/*
    	 * Dialog ID for Dialogs
    	 */

    	public static final int NONE = -1;
    	public static final int PLAN_RENEW_NOTICE_DIALOG = 1;
    	public static final int PLAN_RENEWED_DIALOG = 2;
    	public static final int PLAN_UPGRADE_NOTICE_DIALOG = 3;
    	public static final int PLAN_UPGRADED_DIALOG = 4;
    	public static final int PLAN_DOWNGRADE_NOTICE_DIALOG = 5;
    	public static final int PLAN_DOWNGRADED_DIALOG = 6;
    	public static final int RENEWAL_FAILED_DIALOG = 7;
    	public static final int DOWNGRADE_FAILED_DIALOG = 8;
    	public static final int DATA_EXCEEDED_DIALOG = 9;
    	public static final int SUSBSCRIPTION_CANCEL_NOTICE_DIALOG = 10;
    	public static final int SUSBSCRIPTION_CANCELLED_DIALOG = 11;	
    	public static final int DATA_DELETION_DIALOG = 12;
    	public static final int QUOTA_WARNING_DIALOG = 13;
    	public static final int QUOTA_FULL_DIALOG = 14;
    }

    /*
     * Device Constants
     */
    public interface DEVICE {

    	/**
    	 * Evaluated once, when DEVICE is first initialized, by a case-sensitive substring match on
    	 * Build.PRODUCT.
    	 */
    	public static final boolean IS_DEVICE_CHAGALL = Build.PRODUCT.contains("chagall");
    	/**
    	 * A match on either the product name or the model string sets the flag.
    	 */
    	public static final boolean IS_DEVICE_VIENNA = Build.PRODUCT.contains("vienna") ||  Build.MODEL.contains("SM-P900");
    	public static final boolean IS_DEVICE_KLIMT = Build.PRODUCT.contains("klimt");
    	
    	
    }

    
    /**
     * Three distinct states, with -1 as the unknown state apart from 0 and 1.
     */
    public interface EmailVerification {
      public static final int VALIDATION_OK = 0;
      public static final int VALIDATION_NOT = 1;
      public static final int VALIDATION_UNKNOWN = -1;
    }

    
}
