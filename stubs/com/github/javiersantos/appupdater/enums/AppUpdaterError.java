/*
 * Stands in for AppUpdater's AppUpdaterError (com.github.javiersantos:AppUpdater), which no Maven
 * registry serves: a small working replacement for the app's update check.
 */
package com.github.javiersantos.appupdater.enums;

/**
 * Why an update check failed.
 */
public enum AppUpdaterError {
    /**
     * The installed version of the app could not be read.
     */
    INSTALLED_VERSION_UNKNOWN
}
