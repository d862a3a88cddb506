/*
 * Keeps one shared set of attribution fields (action, referrer, cached URL, session, device,
 * campaign, source, medium) and persists them to an AdIdStore. getInstance builds the object once,
 * and the constructor posts initialize to the UI thread. initialize clears the fields, reloads
 * them from the store, then calls dispatchAction, which picks a send path by comparing action with
 * decoded constants. Each send path checks flags in the store, marks it, and ends in applyConfig,
 * which writes the fields back. Setters return this so calls can be chained.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class AnalyticsSession {
	/**
	 * Set only by reset, from the store's sent flag, and read through isEnabled.
	 */
	boolean enabled;
	/**
	 * Cleared by reset; set by setForced or inside sendSessionEvent, where it lets a send go ahead
	 * while the store reports blocked.
	 */
	boolean forced;
	String action = "";
	String referrer = "";
	/**
	 * When still empty at applyConfig, this is filled from referrer by extractValue.
	 */
	String cachedUrl = "";
	String sessionId = "";
	String deviceId = "";
	String campaign = "";
	String source = "";
	String medium = "";
	AdIdStore prefs;

	static AnalyticsSession instance;

	/**
	 * Reached only through getInstance; initialize runs later on the UI thread, so until then the
	 * fields hold their empty defaults.
	 */
	private AnalyticsSession(Context context) {
		prefs = AdIdStore.getInstance(context);
		UiThread.post(this::initialize);
	}

	/**
	 * Saves every field to the store; if cachedUrl is empty it is first derived from referrer, and
	 * a null result is kept in the field but not saved.
	 */
	private void applyConfig(){
		prefs.saveAction(action);
		prefs.saveSessionId(sessionId);
		prefs.saveDeviceId(deviceId);
		prefs.saveCampaign(campaign);
		prefs.saveSource(source);
		prefs.saveMedium(medium);
		if(TextUtils.isEmpty(cachedUrl)){
			cachedUrl = extractValue(referrer);
		}
		if(cachedUrl != null)
			prefs.saveCachedUrl(cachedUrl);
	}

	/**
	 * Lazy singleton with no locking: the context is used only on the first call, and later calls
	 * ignore their argument.
	 */
	public static AnalyticsSession getInstance(Context context){
		if(instance == null){
			instance = new AnalyticsSession(context);
		}
		return instance;
	}

	// Returns the second half of the first matching part of the input, or null if none matches.
	private static String extractValue(String input) {
		String value = null;

		if (!TextUtils.isEmpty(input)) {
			// Parts that contain the marker but split into fewer than two pieces are skipped and
			// the scan goes on; pieces after the second are dropped.
			String[] parts = input.split(StringDecryptor.decrypt(""));
			for (String s : parts) {
				if (s != null && s.contains(StringDecryptor.decrypt(""))) {
					String[] subParts = s.split(StringDecryptor.decrypt(""));
					if(subParts.length > 1){
						value = subParts[1];
						break;
					}
				}
			}
		}
		return value;
	}

	/**
	 * reset runs first so forced is cleared and enabled reflects the store; the loads must come
	 * before dispatchAction, which reads action, while referrer is not loaded and keeps its reset
	 * value.
	 */
	private void initialize(){
		reset();
		setAction(prefs.loadAction())
		.setCachedUrl(prefs.loadCachedUrl())
		.setSessionId(prefs.loadSessionId())
		.setDeviceId(prefs.loadDeviceId())
		.setCampaign(prefs.loadCampaign())
		.setSource(prefs.loadSource())
		.setMedium(prefs.loadMedium());
		dispatchAction();
	}

	public AnalyticsSession setDeviceId(String deviceId){
		this.deviceId = deviceId;
		return this;
	}

	public boolean sendDeviceEvent(){
		// Refuses when the store is blocked, limited or opted out; otherwise it marks the device
		// send and persists the fields.
		if(prefs.isBlocked() || prefs.isLimited() || prefs.isOptedOut()){
			if(Logger2.isLoggable())
			Logger2.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + action,
					StringDecryptor.decrypt("") + prefs.loadAction());
			return false;
		}else{
			if(Logger2.isLoggable())
			Logger2.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + action,
					StringDecryptor.decrypt("") + prefs.loadAction());
			prefs.markDeviceSent();
			applyConfig();
			return true;
		}
	}

	public AnalyticsSession setAction(String action){
		this.action = action;
		return this;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public AnalyticsSession setCampaign(String campaign) {
		this.campaign = campaign;
		return this;
	}

	// Chooses the send path from the current action.
	public void dispatchAction(){
		// An empty action sends nothing; the first group of constants goes to sendOnce, the second
		// to sendSessionEvent, any other value to sendDefaultEvent, each after referrer is
		// replaced.
		if(!TextUtils.isEmpty(action)){
			if (action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))) {
				setReferrer("").sendOnce();
			} else if (action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))
					|| action.equals(StringDecryptor.decrypt(""))) {
				setReferrer("").sendSessionEvent();
			} else {
				setReferrer("").sendDefaultEvent();
			}
		}
	}

	public boolean sendDefaultEvent(){
		// Same gate as sendDeviceEvent, except that the opt-out flag is not checked.
		if(prefs.isBlocked() || prefs.isLimited()){
			if(Logger2.isLoggable())
			Logger2.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + action,
					StringDecryptor.decrypt("") + prefs.loadAction());
			return false;
		}else{
			if(Logger2.isLoggable())
			Logger2.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + action,
					StringDecryptor.decrypt("") + prefs.loadAction());
			prefs.markDefaultSent();
			applyConfig();
			return true;
		}
	}

	public String getAction() {
		return action;
	}

	public AnalyticsSession setMedium(String medium) {
		this.medium = medium;
		return this;
	}

	public AnalyticsSession setReferrer(String referrer){
		this.referrer = referrer;
		return this;
	}

	public void commitPrefs() {
		prefs.commit();
	}

	public AnalyticsSession reset() {
		action = "";
		referrer = "";
		cachedUrl = "";
		sessionId = "";
		deviceId = "";
		campaign = "";
		source = "";
		medium = "";
		forced = false;
		// Only the in-memory fields change here; the store is read for enabled but not written.
		enabled = prefs.isSent();
		return this;
	}

	public String getCachedUrl() {
		return cachedUrl;
	}

	public AnalyticsSession setSessionId(String sessionId) {
		this.sessionId = sessionId;
		return this;
	}

	public AnalyticsSession setSource(String source) {
		this.source = source;
		return this;
	}

	public void applyPrefs() {
		prefs.applyNow();
	}

	public AnalyticsSession setCachedUrl(String cachedUrl) {
		this.cachedUrl = cachedUrl;
		return this;
	}

	public AnalyticsSession setForced(boolean forced) {
		this.forced = forced;
		return this;
	}

	public boolean sendOnce(){
		// The sent flag is set before applyConfig, so after one success later calls see it and
		// return false.
		if (!prefs.isSent()) {
			if(Logger2.isLoggable())
			Logger2.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + action,
					StringDecryptor.decrypt("") + prefs.loadAction());
			prefs.setSent(true);
			applyConfig();
			return true;
		} else {
			if(Logger2.isLoggable())
			Logger2.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + action,
					StringDecryptor.decrypt("") + prefs.loadAction());
			return false;
		}
	}

	public boolean sendSessionEvent(){

		// Read before applyConfig overwrites the stored action, so this holds the previous value.
		String effectiveAction = prefs.loadAction();
		if ((TextUtils.equals(effectiveAction, StringDecryptor.decrypt("")) ||
			TextUtils.equals(effectiveAction, StringDecryptor.decrypt("")))
				&& !TextUtils.equals(action, effectiveAction)) {
			// forced stays true on the shared object until reset or setForced(false), so later
			// session sends also pass the blocked check.
			forced = true;
			if(Logger2.isLoggable())
			Logger2.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + effectiveAction,
					StringDecryptor.decrypt("") + prefs.loadAction());
		}
		// Proceeds when not blocked, or when forced either came from setForced or was set just
		// above.
		if (!prefs.isBlocked() || forced) {
			if(Logger2.isLoggable())
			Logger2.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + effectiveAction,
					StringDecryptor.decrypt("") + prefs.loadAction());
			prefs.markSession();
			applyConfig();
			return true;

		} else {
			if(Logger2.isLoggable())
			Logger2.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt("") + effectiveAction,
					StringDecryptor.decrypt("") + prefs.loadAction());
			return false;
		}
	}
}
