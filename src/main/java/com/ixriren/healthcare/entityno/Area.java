/*
 * Holds one area's id and name, the lowest level of the region tree.
 */
package com.ixriren.healthcare.entityno;

/**
 * 区域
 */

public class Area {

    public String id;
    public String name;

}
