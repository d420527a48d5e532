package com.lorvatec.monitor;

/**
 * Stand-in for the monitor SDK's constants: the tag of its API checks.
 */
public class Constants {
    public static final String apiTag = "LorvatecMonitorAPI";
}
