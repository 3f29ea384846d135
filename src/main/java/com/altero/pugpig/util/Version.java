/*
 * Holds fixed build and version strings as public constants.
 */
package com.altero.pugpig.util;

public class Version {

    public static final String build = "b661daf";
    public static final String productVersion = "2.5.2";
    /**
     * Written out by hand, so update it whenever the two values above change.
     */
    public static final String displayVersion = "Pugpig 2.5.2 (b661daf)";

}
