/*
 * Holds the program's settings as static fields with built-in defaults, shared by every class that
 * reads them. setParameter takes a name and a string value, matches the name case-insensitively
 * against the known settings and converts the value with one of four private parsers. Each parser
 * falls back to the field's current value when the input is null or cannot be parsed, so unknown
 * names and bad values leave the settings unchanged. isPicture separately classifies a file name
 * by its extension against a fixed list.
 */
import java.awt.Color;
import java.awt.SystemColor;
import java.util.StringTokenizer;
import java.util.Vector;

public class Global {

	public static String AppletInfo = "Copyright by Examplesoft 2006, HTTPUpload Version 1.1";

	public static String[] param_list = new String[] { "maxFiles",
			"maxFilesWarning", "UploadURL", "FTPServer", "FTPPort",
			"FTPDirectory", "FTPUser", "FTPPW", "FilterExtensions",
			"resizeImageWidth", "string", "resizeImageWidth",
			"resizeImageHeight", "resizeQuality", "useFTP", "FTPPassivMode",
			"limitedFiles", "Filefilter", "onlyMinResize", "resizeImage",
			"labelAddButton", "labelRemoveButton", "labelUploadButton",
			"labelCancelButton", "BackgroundColor", "TextColor", "StatusColor" };

	public static int maxFiles = 50;
	/**
	 * Built once at class initialisation from the default maxFiles of 50, so a later maxFiles
	 * parameter does not update this text unless maxFilesWarning is also set.
	 */
	public static String maxFilesWarning = Ml.l_maxfiles_warning_1[Ml.id]
			+ " " + maxFiles + " " + Ml.l_maxfiles_warning_2[Ml.id];
	public static String UploadURL = "";
	public static String FTPServer = "";
	public static int FTPPort = 21;
	public static String FTPDirectory = "";
	public static String FTPUser = "";
	public static String FTPPW = "";
	public static String FilterExtensions = "jpg,jpeg,png,gif";
	public static int resizeImageWidth = 500;
	public static int resizeImageHeight = 500;
	public static int resizeQuality = 82;
	public static boolean useFTP = false;
	public static boolean FTPPassivMode = true;
	public static boolean limitedFiles = false;
	public static boolean Filefilter = false;
	public static boolean onlyMinResize = true;
	public static boolean resizeImage = false;

	public static String labelAddButton = Ml.l_add[Ml.id];
	public static String labelRemoveButton = Ml.l_remove[Ml.id];
	public static String labelUploadButton = Ml.l_upload[Ml.id];
	public static String labelCancelButton = Ml.l_cancel[Ml.id];

	/**
	 * System look-and-feel colours stay in effect unless a colour parameter with six hex digits
	 * replaces them.
	 */
	public static Color BackgroundColor = SystemColor.control;
	public static Color TextColor = SystemColor.controlText;
	public static Color StatusColor = SystemColor.window;

	public static String s_directory = "";
	/**
	 * Starts at the user's home directory; fsep holds the platform's path separator.
	 */
	public static String s_workdir = System.getProperty("user.home");
	public static String fsep = System.getProperty("file.separator");

	public static Vector HTMLUploadParameters = new Vector(5);
	public static boolean running = false;

	/**
	 * A null name is ignored, and a name matching no branch falls through without effect. Each
	 * branch passes the field's own value as the default, so for example setParameter("ftpport",
	 * "abc") leaves FTPPort at 21.
	 */
	public static void setParameter(String p, String v) {
		if (p != null) {
			if (p.equalsIgnoreCase("maxFiles"))
				maxFiles = getInteger(v, maxFiles);
			else if (p.equalsIgnoreCase("maxFilesWarning"))
				maxFilesWarning = getString(v, maxFilesWarning);
			else if (p.equalsIgnoreCase("UploadURL"))
				UploadURL = getString(v, UploadURL);
			else if (p.equalsIgnoreCase("FTPServer"))
				FTPServer = getString(v, FTPServer);
			else if (p.equalsIgnoreCase("FTPPort"))
				FTPPort = getInteger(v, FTPPort);
			else if (p.equalsIgnoreCase("FTPDirectory"))
				FTPDirectory = getString(v, FTPDirectory);
			else if (p.equalsIgnoreCase("FTPUser"))
				FTPUser = getString(v, FTPUser);
			else if (p.equalsIgnoreCase("FTPPW"))
				FTPPW = getString(v, FTPPW);
			else if (p.equalsIgnoreCase("FilterExtensions"))
				FilterExtensions = getString(v, FilterExtensions);
			else if (p.equalsIgnoreCase("resizeImageWidth"))
				resizeImageWidth = getInteger(v, resizeImageWidth);
			else if (p.equalsIgnoreCase("resizeImageHeight"))
				resizeImageHeight = getInteger(v, resizeImageHeight);
			else if (p.equalsIgnoreCase("resizeQuality"))
				resizeQuality = getInteger(v, resizeQuality);
			else if (p.equalsIgnoreCase("useFTP"))
				useFTP = getBool(v, useFTP);
			else if (p.equalsIgnoreCase("FTPPassivMode"))
				FTPPassivMode = getBool(v, FTPPassivMode);
			else if (p.equalsIgnoreCase("limitedFiles"))
				limitedFiles = getBool(v, limitedFiles);
			else if (p.equalsIgnoreCase("Filefilter"))
				Filefilter = getBool(v, Filefilter);
			else if (p.equalsIgnoreCase("onlyMinResize"))
				onlyMinResize = getBool(v, onlyMinResize);
			else if (p.equalsIgnoreCase("resizeImage"))
				resizeImage = getBool(v, resizeImage);
			else if (p.equalsIgnoreCase("labelAddButton"))
				labelAddButton = getString(v, labelAddButton);
			else if (p.equalsIgnoreCase("labelRemoveButton"))
				labelRemoveButton = getString(v, labelRemoveButton);
			else if (p.equalsIgnoreCase("labelUploadButton"))
				labelUploadButton = getString(v, labelUploadButton);
			else if (p.equalsIgnoreCase("labelCancelButton"))
				labelCancelButton = getString(v, labelCancelButton);
			else if (p.equalsIgnoreCase("BackgroundColor"))
				BackgroundColor = getColor(v, BackgroundColor);
			else if (p.equalsIgnoreCase("TextColor"))
				TextColor = getColor(v, TextColor);
			else if (p.equalsIgnoreCase("StatusColor"))
				StatusColor = getColor(v, StatusColor);
		}
	}

	/**
	 * Any non-null value is kept as is, including an empty string.
	 */
	private static String getString(String s, String def) {
		if (s != null)
			return s;
		return def;
	}

	/**
	 * Parses base 10 only; a null value or any parse failure, such as "21 " with a trailing space,
	 * returns def.
	 */
	private static int getInteger(String s, int def) {
		try {
			if (s == null)
				return def;
			return Integer.parseInt(s, 10);
		} catch (Exception ex) {
		}
		return def;
	}

	/**
	 * Only "0" or "false" and "1" or "true" are recognised, the words in any case; a value such as
	 * "yes" returns def.
	 */
	private static boolean getBool(String s, boolean def) {
		if (s != null) {
			if (s.equals("0") || s.equalsIgnoreCase("FALSE"))
				return false;
			else if (s.equals("1") || s.equalsIgnoreCase("TRUE"))
				return true;
		}
		return def;
	}

	/**
	 * Accepts an optional leading '#' followed by exactly six hex digits, two per channel. For
	 * example "#FF8000" gives r 255, g 128, b 0. Any other length, or a non-hex digit that makes
	 * parseInt throw, returns def.
	 */
	private static Color getColor(String col, Color def) {
		if (col != null && col.startsWith("#"))
			col = col.substring(1);
		if (col != null && col.length() == 6) {
			try {
				int r = Integer.parseInt(col.substring(0, 2), 16);
				int g = Integer.parseInt(col.substring(2, 4), 16);
				int b = Integer.parseInt(col.substring(4), 16);

				return new Color(r, g, b);
			} catch (Exception ex) {
			}
		}
		return def;
	}

	/**
	 * fn must not be null. The extension is the lower-cased text after the last dot, or the whole
	 * lower-cased name when there is no dot, so "Photo.JPEG" matches "jpeg".
	 */
	public static boolean isPicture(String fn) {
		String ext = fn.toLowerCase();
		int p = fn.lastIndexOf(".");
		if (p != -1)
			ext = ext.substring(p + 1);

		// Fixed list, independent of FilterExtensions, and wider than its default.
		StringTokenizer tok = new StringTokenizer("jpg,jpeg,png,gif,bmp,tif,tiff,pic",
				",");
		while (tok.hasMoreTokens()) {
			if (ext.equals(tok.nextToken()))
				return true;
		}
		return false;
	}
}
