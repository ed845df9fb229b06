/*
 * Holds a context and a listener; getMessage calls the listener's onSuccess straight away on the
 * calling thread, passing null as the message.
 */
package com.ixriren.healthcare.helper;

import android.content.Context;

import com.ixriren.healthcare.listener.GetMessageListener;

public class GetMessageHelper {
    private Context mContext;
    private GetMessageListener mListener;

    public GetMessageHelper(Context context, GetMessageListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }


    public void getMessage() {
        mListener.onSuccess(null);
    }

}
