/*
 * Carries one auth answer across processes as a Parcelable. createFromParcel reads the fields back
 * in the exact order writeToParcel wrote them, status first and then the four strings, so the two
 * must change together.
 */
package com.sec.android.sCloudRelayData.RemoteService;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Auth details handed over by the relay's access-token service.
 */
public class AuthInformation implements Parcelable {

	public int status;
	public String userId;
	public String regId;
	public String accessToken;
	public String baseUrl;

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(status);
		dest.writeString(userId);
		dest.writeString(regId);
		dest.writeString(accessToken);
		dest.writeString(baseUrl);
	}

	/* A null parcel gives an empty AuthInformation */
	public static final Parcelable.Creator<AuthInformation> CREATOR = new Parcelable.Creator<AuthInformation>() {
		public AuthInformation createFromParcel(Parcel in) {
			AuthInformation info = new AuthInformation();
			if (in != null) {
				info.status = in.readInt();
				info.userId = in.readString();
				info.regId = in.readString();
				info.accessToken = in.readString();
				info.baseUrl = in.readString();
			}
			return info;
		}

		public AuthInformation[] newArray(int size) {
			return new AuthInformation[size];
		}
	};
}
