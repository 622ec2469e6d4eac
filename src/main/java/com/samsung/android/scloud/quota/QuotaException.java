/*
 * A checked exception that carries only an integer code, set once in the constructor and read back
 * through getmExceptionCode.
 */
package com.samsung.android.scloud.quota;

public class QuotaException extends Exception {

	private static final long serialVersionUID = 1L;
	private int mExceptionCode;	

	public QuotaException(int exceptionCode) {
		mExceptionCode = exceptionCode;
	}

	
	
	public int getmExceptionCode() {
		return mExceptionCode;
	}



}
