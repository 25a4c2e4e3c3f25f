// Stand-in for the Facebook Audience Network's settings: keeps the data-processing options.
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions = {};

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options.clone();
    }
}
