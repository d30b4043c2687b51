package com.zalnomex.util;

import java.io.File;

/**
 * All fields are set once by the static block when the class first loads. They are public and
 * mutable, so any writer changes them for every reader.
 */
public final class AppConfig {
	public static String appDataDir;
	public static String appRootDir;
	public static String favouriteCacheDir;
	public static String favouriteDir;
	public static String imageCacheDir;
	/**
	 * The endpoint fields hold opaque encoded strings, not plain URLs. Nothing in this class
	 * decodes them.
	 */
	// endpointF: feedback (FeedBackSubmitRunnable)
	public static String endpointF;
	// endpointG: shopListUrl (company list and branch list)
	public static String endpointG;
	// endpointH: attentionUrl, attentionSubmitUrl (follow and unfollow a shop)
	public static String endpointH;
	// endpointI: image and file prefix (imageBaseUrl, imageEndpoint, imageUrlPrefix, imageServerUrl, logoBaseUrl, fileServerUrl, Constants.IMAGE_SERVER_KEY)
	public static String endpointI;
	// endpointJ: registerUrl, registerEndpoint (register the phone)
	public static String endpointJ;
	// endpointK: productApi (product page of a poster type)
	public static String endpointK;
	// endpointL: shopStatusUrl (poster status of the followed shops)
	public static String endpointL;
	// endpointM: favourite product (follow and unfollow a product)
	public static String endpointM;
	// endpointN: posterLoadUrl (poster download count)
	public static String endpointN;
	// endpointO: posterViewEndpoint (poster view count)
	public static String endpointO;
	// endpointP: companyApi (company promotion)
	public static String endpointP;
	// endpointQ: promotionUrl (promotion refresh)
	public static String endpointQ;
	// endpointR: unused (same string as endpointO)
	public static String endpointR;
	// endpointS: productListEndpoint (selected products list)
	public static String endpointS;
	// endpointT: searchUrl (product search)
	public static String endpointT;
	// endpointU: recommendFriendsUrl (recommend friends)
	public static String endpointU;
	// endpointV: push and news messages (ZalnomexService, ZiXunLoadTask)
	public static String endpointV;
	// endpointW: unused
	public static String endpointW;
	// endpointX2: unused
	public static String endpointX2;
	// endpointY: unused
	public static String endpointY;
	// endpointZ: unused
	public static String endpointZ;

	static {
		// The root path ends with File.separator, so each path below that appends another
		// separator has a doubled one, e.g. ".../data/<folder>//favourate".
		AppConfig.appRootDir = FileUtil.getExternalStorageDir() + "/Android/data/" + FileUtil.getAppFolderName(3) + File.separator;
		// Data and root are the same directory. favouriteDir, favouriteCacheDir and imageCacheDir
		// all sit under it.
		AppConfig.appDataDir = AppConfig.appRootDir;
		// The folder is spelled "favourate". Renaming it points the app at a different directory
		// from the one files were already written to. favouriteCacheDir lies inside favouriteDir.
		AppConfig.favouriteCacheDir = AppConfig.appDataDir + File.separator + "favourate" + File.separator + "345624798095673656";
		AppConfig.favouriteDir = AppConfig.appDataDir + File.separator + "favourate";
		AppConfig.imageCacheDir = AppConfig.appDataDir + File.separator + "54976513496213646";
		AppConfig.endpointF = "a0]R0ct*ovL3d3dy50b0]djLmNuLz-ZlZWRiYWNrIXNhdmUuYWN0aW9u";
		AppConfig.endpointG = "a0]R0ct*ovL3d3dy50b0]djLmNuL3JlZmVyZW5jZS2@zYXZlLm2@jd}vlvbg00000000";
		AppConfig.endpointH = "a0]R0ct*ovL3d3dy50b0]djLmNuLz-NvbXBhbnlBY3Rpbz-4hanNvbmxpc3QuYWN0aW9u";
		AppConfig.endpointI = "a0]R0ct*ovL3d3dy50b0]djLmNuLz-xlZ3VhbmdpbWc0000";
		AppConfig.endpointJ = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bvc3Rlck2@jd}vlvbi2@wcm9tb3Rpbz-5zSnNvbi5hY3Rpbz-40000";
		AppConfig.endpointK = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bvc3Rlck2@jd}vlvbi2@wcm9kdWN0SnNvbi5hY3Rpbz-40000";
		AppConfig.endpointL = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bobz-5ldXNlci2@zYXZlLm2@jd}vlvbg00000000";
		AppConfig.endpointM = "a0]R0ct*ovL3d3dy50b0]djLmNuLz-2@0d}vVud}vlvbi2@zYXZlLm2@jd}vlvbg00000000";
		AppConfig.endpointN = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Btc0]JvZ0]VjdE2@jd}vlvbi2@zZW2@yYz-h<reU5hbWUuYWN0aW9uPw00000000";
		AppConfig.endpointO = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Nob3BBY3Rpbz-4hanNvbmxpc3QuYWN0aW9u";
		AppConfig.endpointP = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bvc3Rlck2@jd}vlvbi2@wcm9tb3Rpbz-5zSnNvbkJ5Uz-hvc<r5hY3Rpbz-40000";
		AppConfig.endpointQ = "a0]R0ct*ovL3d3dy50b0]djLmNuLz-NvbXBhbnlBY3Rpbz-4hanNvbmxpc3QyLm2@jd}vlvbg00000000";
		AppConfig.endpointR = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Nob3BBY3Rpbz-4hanNvbmxpc3QuYWN0aW9u";
		AppConfig.endpointS = "a0]R0ct*ovL3d3dy50b0]djLmNuLz-2@0d}vVud}vlvblNob3BzQWN0aW9uIXNhdmUuYWN0aW9u";
		AppConfig.endpointT = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bvc3RlcjJQcm9kdWN0QWN0aW9uIXBybz-Rq~Y3RzSnNvbi5hY3Rpbz-40000";
		AppConfig.endpointU = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bvc3RlcjJBY3Rpbz-4hc}v9zd}vVyc0pzbz-4uYWN0aW9u";
		AppConfig.endpointV = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bq~cz-hNZXNzYWdlQWN0aW9uIWq~lc3NhZz-VUb0pzbz-4uYWN0aW9u";
		AppConfig.endpointW = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bobz-5ldXNlci2@nZXRVcz-VySW5mby5hY3Rpbz-40000";
		AppConfig.endpointX2 = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bobz-5ldXNlci2@q~c}vRhd}vVSZWdpc3RvckluZm80000";
		AppConfig.endpointY = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bvc3RlckxvYWRt*b3VudE2@jd}vlvbi2@zYXZlLm2@jd}vlvbg00000000";
		AppConfig.endpointZ = "a0]R0ct*ovL3d3dy50b0]djLmNuL3Bvc3RlclZpZXdt*b3VudE2@jd}vlvbi2@zYXZlLm2@jd}vlvbg00000000";
	}

}
