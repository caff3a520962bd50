/*
 * Stands in for AppUpdater's Update (com.github.javiersantos:AppUpdater), which no Maven registry
 * serves: a small working replacement for the app's update check.
 */
package com.github.javiersantos.appupdater.objects;

/**
 * The latest version an update check found.
 */
public class Update {
    private final String latestVersion;

    public Update(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
