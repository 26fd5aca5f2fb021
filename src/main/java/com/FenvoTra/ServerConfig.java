package com.FenvoTra;

/**
 * Addresses of the game's server and of the news feed. Each is read from a Java system property
 * when used, so that a run or a test can point the app at another machine without rebuilding.
 */
public final class ServerConfig {

	// base of every call to the game's server, ending in "/"
	public static String betzUrl() {
		return System.getProperty("fenvotra.server", "http://203.0.113.10/app/index.php/betz/");
	}

	// the RSS 2.0 feed that SimpleRssReaderActivity lists
	public static String newsUrl() {
		return System.getProperty("fenvotra.news", "https://www.espncricinfo.com/rss/content/story/feeds/0.xml");
	}
}
