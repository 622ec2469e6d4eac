package com.sec.android.sCloudRelayData.RemoteService;

import com.sec.android.sCloudRelayData.RemoteService.AuthInformation;

/**
 * The relay's access-token service: hands out the auth details the quota calls need.
 */
interface IsCloudRemoteService {
    AuthInformation getAuthInformation(boolean fresh);
}
