/*
 * Holds one province's id, name and cities, which start as an empty list.
 */
package com.ixriren.healthcare.entityno;

import java.util.ArrayList;
import java.util.List;

public class Province {

    public String id;
    public String name;
    public List<City> cityList = new ArrayList<>();

}
