// Stand-in for Umeng push (com.umeng.message; see PushAgent for why a stand-in): told the device token.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
