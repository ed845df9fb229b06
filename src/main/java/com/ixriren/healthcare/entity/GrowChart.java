/*
 * Groups five public arrays: string ages and four int arrays.
 */
package com.ixriren.healthcare.entity;

public class GrowChart {
    public String[] ages;
    public int[] standards;
    public int[] lowers;
    public int[] upers;
    public int[] month;
}
