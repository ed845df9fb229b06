/*
 * Root of the region tree: a mutable list of provinces, empty at creation.
 */
package com.ixriren.healthcare.entityno;

import java.util.ArrayList;
import java.util.List;

public class BaseArea {

    public List<Province> provinces = new ArrayList<>();

}
