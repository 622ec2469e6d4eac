package com.samsung.android.scloud.quota;

/**
 * Exceptions class This class holds the error codes for the exceptions.
 *
 */
public class Exceptions {

	/**
	 * Defines constant values for all errors.
	 */
	public static final class  CODE{

		/* Error code for HTTP ERRORS */
		public static final int HTTP = 1;

		/* Error code for JSON parsing error */
		public static final int JSON = 2;

		/* Error code for authentication error */
		public static final int AUTHENTICATION = 3;
		/* Error code for other IO Errors */
		public static final int IO_ERROR = 4;
		/* Error code for other errors */
		public static final int OTHER = 5;
		/* Error code for Server Authentication Failures */
		public static final int SERVER_AUTHENTICATION = 6;
		/* Error code for no authDetails RemoteService */
		public static final int NO_RESPONSE = 7;

	    /* Error code for missing unique key */
        public static final int NO_UNIQUEKEY = 8;

        /* Error code for busy server */
        public static final int SERVER_BUSY = 9;
	}
}
