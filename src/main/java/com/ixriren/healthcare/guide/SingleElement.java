/*
 * Holder for one line of guide-page text, set once in the constructor.
 */
package com.ixriren.healthcare.guide;

/**
 * 引导页上的一个元素（一行说明文字）
 */
public class SingleElement
{
    public String mText;

    public SingleElement(String text)
    {
        mText = text;
    }
}
