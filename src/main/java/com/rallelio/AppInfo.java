/*
 * Holds fixed constants: the application's name, version and credits, plus the default connection
 * settings that SettingsStore.setDefaults writes into a newly created settings store.
 */
package com.rallelio;

public class AppInfo {
	public final static String appName      = "k-IRC";
	public final static String version      = "v1.1";
	public final static String author       = "Example Author";
	public final static String authorEmail  = "author@mail.example";
	public final static String copyright    = "2002-2003";

    public final static int defaultPort = 6667;

    public final static String defaultNickname		= "kIRC123";
	public final static String defaultAltNickname	= "kIRC321";
    public final static String defaultServer        = "";
    public final static String defaultChannel       = "#kIRC";
    public final static String defaultUserName      = "k-IRC User";
    public final static String defaultFullName      = "Full Name";
}
