package com.samsung.android.scloud.quota;

/**
 * CID class This interface is responsible to represent the Content Procider ID.
 *
 */
public interface CID {

	/* Contacts content provider ID */
	String CONTACT = "KEqLhXhtEP";
	/* MMS content provider ID */
	String MMS = "I7o6E6m1Lj";
	/* SMS content provider ID */
	String SMS = "N0iXqXm9oM";
	/* Images content provider ID */
	String IMAGES = "voXcr3Bg7R";
	/* Audio content provider ID */
	String AUDIO = "tul7LChJkj";
	/* Video content provider ID */
	String VIDEO = "h9hcPLwej7";
	/* SBrowser content provider ID */
	String SBROWSER = "P56GWW8N4r";
	/* CallLogs content provider ID */
	String CALLLOGS = "KNszpw41I3";
	/* Groups content provider ID */
	String GROUPS = "KEqLhXhtEP";
	/* Calendar content provider ID */
	String CALENDAR = "8kLTKS0V1y";
	/* WallPaper content provider ID */
	String WALLPAPER = "zMxn0UENnJ";
	/* Browser content provider ID */
	String BROWSER = "4OuNBe4y9z";
	/* SMemo content provider ID */
	String SMEMO = "X08g96bD1C";
	/* Settings content provider ID */
	String SETTINGS = "F9ufbaMa8L";
	/* AppID content provider ID */
	String APPID = "tj9u972o46";
	/* Common SNote content provider ID */
	String SNOTE = "a1QGNqwu27";
	/* S Note 3 content provider ID */
	String SNOTE3 = "PM3HWwUYhP";
	/* Shortcut content provider ID */
	String SHORTCUT = "VGFYn6Bps2";
	/* K Memo content provider ID */
	String KMEMO = "w8wcqZo4Uk";
	/* Backup content provider ID */
	String BACKUP = "E2PW6NSgIO";
	/* Widget content provider ID */
	String WIDGET = "S1sGwpl4Jv";
	/* Pinboard content provider ID */
	String PINBOARD = "gr3k9outd1";
	/* Sbrowser Scraps content provider ID */
	String SBROWSERSCRAPS = "QUVql3tKM8";
	/* Sbrowser Tabs content provider ID */
	String SBROWSERTABS = "P56GWW8N4r";
	/* T Memo content provider ID */
	String TMEMO = "LzftMiEuh2";
	/* Lockscreen content provider ID */
	String LOCKSCREEN = "lte15UyY9M";
	/* SPARE ID 1 provider ID */
	String SPARE1 = "aQV1F00pS3";
	/* SPARE ID 2 provider ID */
	String SPARE2 = "rgTX53I5jf";
}
