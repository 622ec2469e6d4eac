package com.sec.android.sCloudRelayData.RemoteService;

parcelable AuthInformation;
