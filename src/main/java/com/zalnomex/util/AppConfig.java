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
	public static String endpointF;
	public static String endpointG;
	public static String endpointH;
	public static String endpointI;
	public static String endpointJ;
	public static String endpointK;
	public static String endpointL;
	public static String endpointM;
	public static String endpointN;
	public static String endpointO;
	public static String endpointP;
	public static String endpointQ;
	public static String endpointR;
	public static String endpointS;
	public static String endpointT;
	public static String endpointU;
	public static String endpointV;
	public static String endpointW;
	public static String endpointX2;
	public static String endpointY;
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
