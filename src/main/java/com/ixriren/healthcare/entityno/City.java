/*
 * Holds one city's id, name and areas; getString returns the name.
 */
package com.ixriren.healthcare.entityno;

import java.util.ArrayList;
import java.util.List;

public class City {

    public String id;
    public String name;
    public List<Area> areaList=new ArrayList<>();

    public String getString(){
        return name;
    }
}
