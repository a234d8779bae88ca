/*
 * String constants that name the fields of a geofence record: the id, coordinate type, longitude,
 * latitude, radius, validity date, several flags, activation times and a duration. The class holds
 * only these keys and does no work with them, so their meaning comes from the code that reads or
 * writes records with them.
 */
package com.baidu.location.a;

/**
 *
 *类说明：地理围栏数据的字段名
 *
 */
public class a_2 {
    public static final String goto_                  = "geofence";
    public static final String for_                   = "geofence_id";
    public static final String new_                   = "coord_type";
    public static final String char__2                = "longitude";
    public static final String int_                   = "latitude";
    public static final String else_                  = "radius";
    public static final String if_                    = "valid_date";
    public static final String long_                  = "is_wifi";
    public static final String void_                  = "is_cell";
    public static final String case_                  = "is_lac";
    public static final String byte__2                = "radius_type";
    public static final String try_                   = "next_active_time";
    public static final String a                      = "next_exit_active_time";
    /**
     * The value "_id" is the row key, unlike the geofence id stored under "geofence_id".
     */
    public static final String do__2                  = "_id";
    public static final String b                      = "duration_millis";
}
