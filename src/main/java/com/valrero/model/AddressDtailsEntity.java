/*
 * Plain Gson-mapped holders for the region data. The field names must match the JSON keys exactly,
 * so renaming a field silently leaves it null after parsing. The top-level Province, City and Area
 * hold the default selection, and ProvinceItems nests provinces, their cities and each city's
 * district names.
 */
package com.valrero.model;

import java.util.List;

/**
 * The default region (Province, City, Area names) and every province with its cities and their
 * districts:
 * {"Province":"..","City":"..","Area":"..",
 *  "ProvinceItems":{"Province":[{"Name":"..","City":[{"Name":"..","Area":["..",".."]}]}]}}
 */
public class AddressDtailsEntity {
    public String Province;
    public String City;
    public String Area;
    public ProvinceItemsEntity ProvinceItems;

    public static class ProvinceItemsEntity {
        public List<ProvinceEntity> Province;
    }

    public static class ProvinceEntity {
        public String Name;
        public List<CityEntity> City;
    }

    public static class CityEntity {
        public String Name;
        /** district names */
        public List<String> Area;
    }
}
