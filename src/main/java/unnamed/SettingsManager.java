/*
 * Caches app settings from the private SharedPreferences file "iX" in static fields and forwards
 * many of them to iXActivity through numbered NotifyOption calls. The constructor opens the file,
 * registers itself for change callbacks and runs loadSettings, and later changes rerun
 * loadSettings unless a batched edit is open. Each put method opens its own edit only when none is
 * open, so callers can group several puts into one apply. Licensed values are written under keys
 * passed through licenseVerifier.a and read back through licenseVerifier.b.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.InputDevice;

import com.jalmelia.ix.iXActivity;

import java.util.Locale;

public class SettingsManager implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Null until the constructor runs; while null, the get methods return their defaults and
	 * writes are dropped.
	 */
	public static SharedPreferences prefs;
	/**
	 * Non-null only between a successful beginEdit and commitEdit.
	 */
	public static SharedPreferences.Editor prefsEditor;
	/**
	 * True while a batched edit is open; it stops onSharedPreferenceChanged from reloading and
	 * makes a nested beginEdit return false.
	 */
	public static boolean editing;
	public static Activity activity;
	/**
	 * Created once by the constructor; while null, the package install time and the television
	 * UI-mode check are skipped.
	 */
	public static BillingHelper billingHelper;

	// cached
	public static boolean audioMute;
	public static boolean audioMuteOnNoHeadphones;
	public static boolean audioAllowInSilent;
	public static boolean analyticsNoBasic;
	public static boolean analyticsNoAdvanced;
	public static boolean backupRestoreDisable;
	public static boolean iapDisable;
	public static String surfaceOrientation = "";
	public static boolean surfacePillarbox;
	public static boolean deviceNoLowProfileMode;
	public static boolean deviceNoImmersiveMode;
	public static int deviceFormFactor;
	public static int deviceClass;
	public static String userLang = Locale.getDefault().getLanguage();
	public static int controllerMap = 0;
	public static int graphicsMaxFps = 0;
	public static boolean deviceCpuAggressive = false;
	public static int graphicsDpiScale = 1000;
	public static int graphicsScale = 0;
	public static boolean graphicsDisableHd = false;
	public static boolean graphicsNoAlphaMask = false;
	public static boolean graphicsOptimiseAlpha = false;
	public static boolean graphicsInvFb = false;
	public static boolean graphicsLogFps = false;
	public static boolean graphicsRequest565 = false;
	public static boolean gameModeEnabled = false;
	public static boolean musicNoNative = false;
	public static boolean musicDisable = false;
	public static int powerSm = 0;
	public static int powerFs = 0;
	/**
	 * The 20 lasts only until loadSettings, which sets 0 when PowerAL is missing or not a number.
	 */
	public static int powerAl = 20;
	public static boolean stylusNoHover = false;
	public static boolean stylusTapToHover = false;
	public static boolean verboseCloudLog = false;
	public static String userId = null;
	/**
	 * Also the default for JRI, so a missing key keeps the current value, 1024 on first load.
	 */
	public static int bufferSize = 1024;
	/**
	 * Highest time returned by updateTimestamp; it never moves backwards.
	 */
	public static long lastTimeMillis = 0;
	/**
	 * loadSettings does work only while this is true and clears it at the very end, so a pass cut
	 * short by an exception is retried on the next call.
	 */
	public static boolean needsReload = true;
	public static long statsCounter = 0;

	public static com.android.vending.licensing.a licenseVerifier = null;


	/**
	 * Reads every cached setting, guesses the device class and controller map when they are 0,
	 * then pushes the results to iXActivity.
	 */
	public static void loadSettings()
	{
		if( !needsReload )
		{
			return;
		}

		if( prefs == null )
		{
			return;
		}
		
		audioMute = prefs.getBoolean("AudioMute", false);
		audioMuteOnNoHeadphones = prefs.getBoolean("AudioMuteOnNoHeadphones", false);
		audioAllowInSilent = prefs.getBoolean("AudioAllowInSilent", false);
		analyticsNoBasic = prefs.getBoolean("AnalyticsNoBasic", false);
		analyticsNoAdvanced = prefs.getBoolean("AnalyticsNoAdvanced", false);
		backupRestoreDisable = prefs.getBoolean("BackupRestoreDisable", false);
		iapDisable = prefs.getBoolean("IAPDisable", false);
		prefs.getBoolean("LicenseOnlyWhenExpired", false);
		surfaceOrientation = prefs.getString("SurfaceOrientation", "").toLowerCase(Locale.ENGLISH);
		surfacePillarbox = prefs.getBoolean("SurfacePillarbox", false);
		// Kept in a local and compared with userLang near the end, so the language is applied only
		// when it changes.
		String tempUserLang = prefs.getString("UserLang", "").toLowerCase(Locale.ENGLISH);
		deviceNoLowProfileMode = prefs.getBoolean("DeviceNoLowProfileMode", false);
		deviceNoImmersiveMode = prefs.getBoolean("DeviceNoImmersiveMode", false);
		// These numeric settings are stored as strings; getIntFromString turns missing or
		// non-numeric values into 0.
		deviceFormFactor = getIntFromString("DeviceFormFactor");
		graphicsMaxFps = getIntFromString("GraphicsMaxFPS");
		deviceCpuAggressive = prefs.getBoolean("DeviceCPUAggressive", false);
		graphicsDisableHd = prefs.getBoolean("GraphicsDisableHD", false);
		graphicsNoAlphaMask = prefs.getBoolean("GraphicsNoAlphaMask", false);
		graphicsOptimiseAlpha = prefs.getBoolean("GraphicsOptimiseAlpha", false);
		
		// Nexus 4 on API 21 enables GraphicsInvFB by default, later versions never do
		try
		{
			// An exception in this block leaves graphicsInvFb at its previous value.
			boolean defaultValue = false;

			if( android.os.Build.MODEL.toLowerCase(Locale.ENGLISH).equals("nexus 4")
					&& android.os.Build.VERSION.SDK_INT == 21 )
			{
				defaultValue = true;
			}

			graphicsInvFb = prefs.getBoolean("GraphicsInvFB", defaultValue);
			
			if( android.os.Build.MODEL.toLowerCase(Locale.ENGLISH).equals("nexus 4")
					&& android.os.Build.VERSION.SDK_INT > 21 )
			{
				graphicsInvFb = false;
			}
		}
		catch( Exception ex )
		{

		}

		graphicsRequest565 = prefs.getBoolean("GraphicsRequest565", false);
		gameModeEnabled = prefs.getBoolean("III", false);
		// DNI set to true overrides III and forces game mode off.
		if( prefs.getBoolean("DNI", false) )
		{
			gameModeEnabled = false;
		}
		
		graphicsLogFps = prefs.getBoolean("GraphicsLogFPS", false);
		deviceClass = getIntFromString("DeviceClass");
		stylusNoHover = prefs.getBoolean("StylusNoHover", false);
		stylusTapToHover = prefs.getBoolean("StylusTapToHover", false);
		powerSm = getIntFromString("PowerSM");
		powerFs = getIntFromString("PowerFS");
		powerAl = getIntFromString("PowerAL");

		// One model defaults MusicNoNative to true, but a stored value still wins.
		boolean defaultMusicNoNative = false;
		try
		{
			if( android.os.Build.MODEL.toLowerCase(Locale.ENGLISH).equals("gt-i9070") )
			{
				defaultMusicNoNative = true;
			}
		}
		catch( Exception ex ){}

		musicNoNative = prefs.getBoolean("MusicNoNative", defaultMusicNoNative);
		musicDisable = prefs.getBoolean("MusicDisable", false);
		verboseCloudLog = prefs.getBoolean("GPGSTS", false);
		graphicsDpiScale = getIntFromString("GraphicsDPIScale");
		// A missing or unparsable value reads as 0 and falls back to 1000; 250 and 4000 themselves
		// are kept.
		if( graphicsDpiScale < 250 || graphicsDpiScale > 4000  )
		{
			graphicsDpiScale = 1000;
		}
		graphicsScale = getIntFromString("GraphicsScale");
		// Values outside 0 to 16, such as 20, become 0.
		if( graphicsScale < 0 || graphicsScale > 16  )
		{
			graphicsScale = 0;
		}
		controllerMap = getIntFromString("ControllerMap");
		userId = prefs.getString("JUID", "");
		bufferSize = prefs.getInt("JRI", bufferSize);

		// The guess is not written back, so it is recomputed on every reload while DeviceClass is
		// 0. Listed manufacturers, models and device prefixes are checked first; otherwise the
		// display decides, e.g. 1280x720 gives 5, 800x480 gives 4 (800 is above 480 but not above
		// 800), and 480x320 gives 0. An exception leaves the class at 0.
		if( deviceClass == 0 )
		{
			// No device class set, so guess one from the model and screen size
			int val = 0;
			try
			{
				String tempModel = android.os.Build.MODEL.toLowerCase(Locale.ENGLISH);
				String tempManufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
				String tempDevice = android.os.Build.DEVICE;

				if( tempManufacturer.equals("amazon") || tempModel.equals("nexus 7") || tempModel.equals("nexus 4") 
					|| tempModel.equals("nexus 10") || tempModel.equals("nexus 5") )
				{
					val = 5;
				}
				else if( tempModel.startsWith("r800") || tempModel.equals("lg-p920") || tempModel.startsWith("gt-i910") )
				{
					val = 4;
				}
				else if( tempDevice.startsWith("d2") || tempDevice.startsWith("m0") || tempDevice.startsWith("jflte")
						|| tempDevice.startsWith("jalte") || tempDevice.startsWith("ja3g") )
				{
					val = 5;
				}
				else if( tempModel.equals("galaxy nexus") )
				{
					val = 4;
				}
				else
				{
					DisplayMetrics dm = new DisplayMetrics();
					iXActivity.m_Activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					
					if( dm.widthPixels > 800 || dm.heightPixels > 800 )
					{
						val = 5;
					}
					else if( dm.widthPixels > 480 || dm.heightPixels > 480 )
					{
						val = 4;
					}
					else
					{
						val = 0;
					}
				}
			}
			catch( Exception ex )
			{
				
			}
			deviceClass = val;
		}

		// Results are saved to ControllerMapLast, not ControllerMap, so detection reruns on every
		// reload while ControllerMap is 0.
		if( controllerMap == 0 )
		{
			// Attempt to autodetect controller type

			int val = 0; // Just take the defaults
			try
			{
				String tempDevName = InputUtils.getGameControllerName();

				// With no named game controller, the default input method's name is checked for
				// known substrings; if none matches or there is no input method, the last saved
				// map is reused.
				if( tempDevName == null )
				{
					// We might have a virtual bluetooth controller
					String defInputMethod = Settings.Secure.getString(iXActivity.m_Activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
					if( defInputMethod != null )
					{
						defInputMethod = defInputMethod.toLowerCase(Locale.ENGLISH);
						if( defInputMethod.contains("bluezime") )
						{
							val = 3;
						}
						else if( defInputMethod.contains("mogaime") )
						{
							val = 7;
						}
						else if( defInputMethod.contains("axt9") )
						{
							val = 8;
						}
						if( val > 0 )
						{
							// Saved as a string so getIntFromString can read it back.
							putString("ControllerMapLast", Integer.toString(val));
						}
						else
						{
							val = getIntFromString("ControllerMapLast");
						}
					}
					else 
					{
						val = getIntFromString("ControllerMapLast");
					}
				}
				else
				{
					// Checks run in order and the first match wins, e.g. a name containing both "
					// HID" and "NVIDIA" gets 11; any unmatched name gets 14.
					if( tempDevName.equals("Microsoft X-Box 360 pad") )
					{
						val = 1;
					}
					else if( tempDevName.equals("Sony Playstation(R)3 Controller") )
					{
						val = 2;
					}
					else if( tempDevName.equals("Logitech Logitech Dual Action") )
					{
						val = 5;
					}
					else if( tempDevName.equals("Generic X-Box pad") )
					{
						val = 6;
					}
					else if( tempDevName.equals("Gametel") )
					{
						val = 9;
					}
					else if( tempDevName.contains("NYKO PLAYPAD") )
					{
						val = 10;
					}
					else if( tempDevName.equals("Broadcom Bluetooth HID") || tempDevName.contains(" HID") )
					{
						val = 11;
					}
					else if( tempDevName.contains("GameStick") )
					{
						val = 12;
					}
					else if( tempDevName.contains("nvidia_joypad") || tempDevName.contains("NVIDIA") )
					{
						val = 13;
					}
					else
					{
						val = 14;
					}

					putString("ControllerMapLast", Integer.toString(val));
				}
			}
			catch( Exception ex )
			{
				// Any failure falls back to the default map 0.
				val = 0;
			}
			controllerMap = val;
		}

		
		// Sent on every reload, with booleans as 1 or 0; codes 10 to 12 are always sent 0.
		iXActivity.NotifyOption(9, deviceClass);
		iXActivity.NotifyOption(1, surfacePillarbox ? 1 : 0);
		iXActivity.NotifyOption(4, graphicsMaxFps);
		iXActivity.NotifyOption(5, deviceCpuAggressive ? 1 : 0);
		iXActivity.NotifyOption(7, graphicsLogFps ? 1 : 0);
		iXActivity.NotifyOption(10, 0);
		iXActivity.NotifyOption(11, 0);
		iXActivity.NotifyOption(12, 0);
		iXActivity.NotifyOption(13, controllerMap);
		iXActivity.NotifyOption(15, graphicsNoAlphaMask ? 1 : 0);
		iXActivity.NotifyOption(16, graphicsOptimiseAlpha ? 1 : 0);
		iXActivity.NotifyOption(17, graphicsDpiScale);
		iXActivity.NotifyOption(18, graphicsRequest565 ? 1 : 0);
		iXActivity.NotifyOption(19, gameModeEnabled ? 1 : 0);
		iXActivity.NotifyOption(22, stylusNoHover ? 1 : 0);
		iXActivity.NotifyOption(23, stylusTapToHover ? 1 : 0);
		iXActivity.NotifyOption(24, graphicsInvFb ? 1 : 0);
		iXActivity.NotifyOption(28, powerSm);
		iXActivity.NotifyOption(29, powerFs);
		iXActivity.NotifyOption(31, powerAl);
		
		// On a first load with no stored UserLang, "" differs from the system language held in
		// userLang, so this branch runs, falls back to that system language and notifies
		// iXActivity.
		if( !userLang.equals(tempUserLang) )
		{
			userLang = tempUserLang;
			if( userLang == null || TextUtils.isEmpty(userLang) )
			{
				userLang = Locale.getDefault().getLanguage();
			}
			iXActivity.NotifyOption(87654, 1);
			iXActivity.setLanguage(SettingsManager.userLang);
		}

		boolean hasNoTouchScreen = false;
		boolean tvOverride = false;

		if( !iXActivity.m_Activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) )
		{
			hasNoTouchScreen = true;
		}

		if( iXActivity.m_Activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION) )
		{
			tvOverride = true;
		}

		if( SettingsManager.billingHelper != null && ((UiModeManager)iXActivity.m_Activity.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION )
		{
			tvOverride = true;
		}

		if( android.os.Build.MODEL.startsWith("AFT") && android.os.Build.MANUFACTURER.equals("Amazon") )
		{
			tvOverride = true;
		}

		// On a non-television device without touch, a named mouse counts as touch input, so option
		// 20 is sent as 0.
		if( tvOverride == false && hasNoTouchScreen )
		{
			String name = null;
			InputDevice dev;
			if( (dev = InputUtils.findDeviceBySource(InputDevice.SOURCE_MOUSE)) != null )
			{
				name = dev.getName();
			}

			if( name != null )
			{
				hasNoTouchScreen = false;
			}
		}

		// TV devices are always reported as having no touch screen
		iXActivity.NotifyOption(20, (tvOverride || hasNoTouchScreen) ? 1 : 0);
		iXActivity.NotifyOption(25, tvOverride ? 1 : 0);

		needsReload = false;
	}

	/**
	 * Returns milliseconds since the earlier of the stored FirstInstall time and the package's
	 * first install time, which is used only if billingHelper exists and the time is nonzero and
	 * earlier. A future start gives 0. A missing FirstInstall reads as 0, so the result is the
	 * full current epoch time.
	 */
	public static long getTimeSinceInstall()
	{
		long earliest = 0;
		long initialDate = getLong("FirstInstall");

		if( billingHelper != null )
		{
			try
			{
				earliest = iXActivity.m_Activity.getPackageManager()
						.getPackageInfo(iXActivity.m_Activity.getPackageName(), 0).firstInstallTime;
			}
			catch( Exception ex )
			{
				earliest = 0;
			}
		}

		if( earliest != 0 && earliest < initialDate)
		{
			initialDate = earliest;
		}

		long diff = 0;

		long now = System.currentTimeMillis();
		if( now > initialDate )
		{
			diff = now - initialDate;
		}

		return diff;
	}

	/**
	 * Must run before the static accessors return stored data: it creates billingHelper once,
	 * opens prefs, registers this instance for changes and loads settings.
	 */
	public SettingsManager()
	{
		try
		{
			// A failure here is swallowed and leaves billingHelper null.
			if( billingHelper == null )
			{
				billingHelper = new BillingHelper(2);
			}
		}
		catch( Exception ex )
		{

		}
		
		prefs = iXActivity.m_Activity.getSharedPreferences("iX", Context.MODE_PRIVATE);

		// SharedPreferences holds listeners only weakly, so this instance must stay referenced for
		// reloads on change to continue.
		prefs.registerOnSharedPreferenceChangeListener(this);

		Settings.Secure.getString(iXActivity.m_Activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		loadSettings();

		statsCounter = getLong("StatsRC");

		// These four options are sent only here, not on each reload, so changes to them take
		// effect only with the next instance.
		iXActivity.NotifyOption(3, deviceFormFactor);
		iXActivity.NotifyOption(6, graphicsDisableHd ? 1 : 0);
		iXActivity.NotifyOption(21, graphicsScale);
		iXActivity.NotifyOption(26, musicNoNative ? 1 : 0);
	}

    /**
     * Any change reloads all settings unless a batched edit is open; reload errors are swallowed
     * so the UserLang check below still runs.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
    	try
		{
	    	if( !editing )
			{
	    		needsReload = true;
	    		loadSettings();
	    	}
    	}
		catch( Exception ex )
		{

		}
    	if( activity != null && key.equals("UserLang") )
    	{
    		// A language change closes the activity
    		activity.finish();
    	}
    }
	
    /**
     * Returns true only to the caller that opened the edit, and false when one is already open or
     * prefs is null; only a caller that got true should call commitEdit.
     */
    @SuppressLint("CommitPrefEdits")
	public static boolean beginEdit()
	{
		if( editing )
		{
			return false;
		}
		
		if( prefs != null )
		{
			editing = true;
			prefsEditor = prefs.edit();
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Writes the batch with apply, which saves asynchronously, then ends the edit; does nothing if
	 * no edit is open.
	 */
	public static void commitEdit()
	{
		if( !editing )
		{
			return;
		}
		
		if( prefsEditor != null )
		{
			prefsEditor.apply();
			prefsEditor = null;
		}
		editing = false;
	}

	public static boolean getBool(String key)
	{
		if( prefs != null )
		{
			return prefs.getBoolean(key, false);
		}

		return false;
	}

	/**
	 * Keeps a high-water mark of the clock: with lastTimeMillis at 1000 and a reading of 900 it
	 * returns 1000 and writes nothing, while a later reading is stored via putLicensedLong under
	 * THWMK.
	 */
	public static long updateTimestamp()
	{
		long now = System.currentTimeMillis();

		if( now > lastTimeMillis )
		{
			lastTimeMillis = now;
			putLicensedLong("THWMK", lastTimeMillis);
		}
		
		return lastTimeMillis;
	}

	public static int getInt(String key)
	{
		if( prefs != null )
		{
			return prefs.getInt(key, 0);
		}

		return 0;
	}

	public static long getLong(String key)
	{
		if( prefs != null )
		{
			return prefs.getLong(key, 0);
		}

		return 0;
	}

	/**
	 * Returns the literal "NULL" when the installer is unknown or the lookup throws, so the result
	 * is never null.
	 */
	public static String getInstallerPackage()
	{
		String installer = null;
		try
		{
			String packageName = iXActivity.m_Activity.getPackageName();

			installer = iXActivity.m_Activity.getPackageManager().getInstallerPackageName(packageName);
		}
		catch( Exception ex )
		{

		}

		if( installer == null )
		{
			installer = "NULL";
		}

		return installer;
	}

	/**
	 * Looks up "I" plus the key, e.g. "Foo" becomes "IFoo"; a missing, rejected or non-numeric
	 * value gives 0.
	 */
	public static int getLicensedInt(String key)
	{
		int val = 0;

		key = "I" + key;

		String temp = getLicensedString(key);
		if( temp != null )
		{
			try
			{
				val = Integer.parseInt(temp);
			}
			catch( Exception ex )
			{
				
			}
		}

		return val;
	}

	/**
	 * Pairs with putLicensedLong: putLicensedLong("X", 5) stores under licenseVerifier.a("LX"),
	 * and getLicensedLong("X") reads that entry; if b's output starts with "LX", the rest, "5",
	 * parses to 5.
	 */
	public static long getLicensedLong(String key)
	{
		long val = 0;

		key = "L" + key;

		String temp = getLicensedString(key);
		if( temp != null )
		{
			try
			{
				val = Long.parseLong(temp);
			}
			catch( Exception ex )
			{
				
			}
		}

		return val;
	}

	/**
	 * Returns null when licenseVerifier or prefs is missing, no entry is stored, b throws, or b's
	 * output does not start with the key; otherwise returns that output with the key stripped.
	 */
	public static String getLicensedString(String key)
	{
		if( licenseVerifier == null )
		{
			return null;
		}
		
		String ret = null;
		
		String encryptedKey = licenseVerifier.a(key);

		String encryptedVal = null;
		
		if( prefs != null )
		{
			encryptedVal = prefs.getString(encryptedKey, null);
		}
		
		if( encryptedVal != null )
		{
			try
			{
				String tmp = licenseVerifier.b(encryptedVal);
				if( tmp.startsWith(key) )
				{
					ret = tmp.substring(key.length());
				}
			}
			catch( Exception ex )
			{
				
			}
		}
		
		return ret;
	}

	/**
	 * A missing key gives "", which fails to parse just as "abc" does, so both return 0, as does a
	 * null prefs.
	 */
	public static int getIntFromString(String key)
	{
		int val = 0;

		if( prefs != null )
		{
			String temp = prefs.getString(key, "");

			try
			{
				val = Integer.parseInt(temp);
			}
			catch( NumberFormatException ex )
			{

			}
		}

		return val;
	}

	/**
	 * Missing counters read as 0, so the first call stores and returns 1; incrementing StatsRC
	 * also refreshes statsCounter.
	 */
	public static long incrementCounter(String key)
	{
		long counterVal = getLong(key) + 1;
		putLong(key, counterVal);

		if( key.equals("StatsRC") )
		{
			statsCounter = counterVal;
		}

		return counterVal;
	}

	/**
	 * Joins an open batched edit if there is one, so the value is saved only at that edit's
	 * commitEdit; otherwise it opens and commits its own edit. The other put methods follow the
	 * same pattern, and all return 1 even when a null prefs drops the write.
	 */
	public static int putBool(String key, boolean val)
	{
		boolean transactionWrapper = beginEdit();

		if( prefsEditor != null )
		{
			prefsEditor.putBoolean(key, val);
		}

		if( transactionWrapper )
		{
			commitEdit();
		}

		return 1;
	}

	public static int putInt(String key, int val)
	{
		boolean transactionWrapper = beginEdit();

		if( prefsEditor != null )
		{
			prefsEditor.putInt(key, val);
		}

		if( transactionWrapper )
		{
			commitEdit();
		}

		return 1;
	}

	public static int putLong(String key, long val)
	{
		boolean transactionWrapper = beginEdit();

		if( prefsEditor != null )
		{
			prefsEditor.putLong(key, val);
		}

		if( transactionWrapper )
		{
			commitEdit();
		}

		return 1;
	}

	/**
	 * Adds the "L" prefix that getLicensedLong expects and stores the decimal text.
	 */
	public static int putLicensedLong(String key, long val)
	{
		String strVal = Long.valueOf(val).toString();
		
		putLicensedString("L" + key, strVal);
		
		return 1;
	}

	/**
	 * The key and the key plus value both pass through licenseVerifier.a, so the stored text
	 * carries its key for getLicensedString's prefix check. Without licenseVerifier the write is
	 * skipped.
	 */
	public static int putLicensedString(String key, String val)
	{
		boolean transactionWrapper = beginEdit();
		
		if( prefsEditor != null && licenseVerifier != null )
		{
			String encryptedVal = licenseVerifier.a(key + val);
			String encryptedKey = licenseVerifier.a(key);
			
			prefsEditor.putString(encryptedKey, encryptedVal);
		}
		
		if( transactionWrapper )
		{
			commitEdit();
		}
		
		return 1;
	}
	
	public static int putString(String key, String val)
	{
		boolean transactionWrapper = beginEdit();

		if( prefsEditor != null )
		{
			prefsEditor.putString(key, val);
		}

		if( transactionWrapper )
		{
			commitEdit();
		}

		return 1;
	}

}
