package com.ixriren.healthcare.listener;

/**
 * join in group
 */
public interface JoinGroupListener {
    /**
     * Success carries no data; failure carries a string.
     */
    void onSuccess();
    void onFailure(String str);
}
