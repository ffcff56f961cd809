/* Stands in for Umeng push (com.umeng.message, whose AAR fails under Robolectric): the register callback. */
package com.umeng.message;

public interface IUmengRegisterCallback {

    /** The device token the push service gave this device. */
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
