/*
 * Fills stat events and ad requests with device, session and app data taken from the host.
 * writeDeviceInfo writes its fields between start and end calls on the event. enrichRequest reads
 * the session's parameter bag and picks one of two paths. If the request JSON already holds either
 * of two keys, it completes a nested device object. Otherwise it copies every parameter onto the
 * top level of the request. Both paths skip keys that are already present, except the fields
 * fillFromParams writes unconditionally.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoProvider extends MessageHandler {
    /**
     * Source of the session, context and app info; the write and enrich methods dereference it
     * without a null check, so it must be set.
     */
    AnalyticsHost host;

    public DeviceInfoProvider(AnalyticsHost host) {
        this.host = host;
    }

    @Override
    public void writeTimestamp(StatEvent request) {
        // Each call stores a fresh Date object for the current time, not a number.
        request.put(StringDecryptor.decrypt(""), new Date());
    }

    @Override
    public void writeDeviceInfo(StatEvent request) {
        // The session is read once and reused for every session-backed field below.
        DeviceSession session = host.getSession();
        request.start();
        // The limit-ad-tracking flag is sent as an int, so true becomes 1 and false becomes 0.
        request.put(StringDecryptor.decrypt(""), (session.isLimitAdTracking() ? 1 : 0));
        request.put(StringDecryptor.decrypt(""), session.getUserAgent());
        request.put(StringDecryptor.decrypt(""), session.getPlatformId());
        // The value joins three constant strings in order.
        request.put(StringDecryptor.decrypt(""), (StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")));
        // Numeric code from NetworkUtils.getNetworkType: 0 means unknown or no permission, 1
        // Wi-Fi, 2 to 4 the mobile generations, 5 other.
        request.put(StringDecryptor.decrypt(""), NetworkUtils.getNetworkType(host.getContext()));

        request.put(StringDecryptor.decrypt(""), session.getDensityDpi());
        request.put(StringDecryptor.decrypt(""), session.getOrientation());
        int versionCode = host.getAppInfo().getVersionCode();
        // A version code of -1 marks it as unavailable, so the field is left out rather than sent
        // as -1.
        if (versionCode != -1)
            request.put(StringDecryptor.decrypt(""), versionCode);
        request.end();
    }

    /**
     * 填充
     */
    @Override
    public void enrichRequest(AdInfo adRequest, final JSONObject res) {
        // Without a parameter bag there is nothing to merge, and the request is left unchanged.
        ParamBag params = host.getSession().getParams();
        if (params == null)
            return;
        // If either key is already on the request JSON, parameters go into the nested device
        // object; otherwise every parameter is copied flat onto the request.
        if (!(adRequest.toJson().has(StringDecryptor.decrypt("")) || adRequest.toJson().has(StringDecryptor.decrypt(""))))
            fillMissingFields(adRequest, params);
        else {
            fillFromParams(adRequest, params);
        }
    }

    /**
     * 把没有的补充完整
     */
    private void fillMissingFields(AdInfo ad, final ParamBag params) {
        JSONObject adReq = ad.toJson();
        // A null request JSON is replaced by an empty object so the visitor below can still run.
        final JSONObject json = adReq == null ? new JSONObject() : adReq;
        // The bag calls back once per parameter with its type. Each callback writes only keys that
        // json lacks, so a value already on the request wins over the bag's value. Dates go in
        // here as Date objects, unlike putParam, which converts them to milliseconds.
        params.visit(new ParamBag.Listener() {
            @Override
            public void putBoolean(String name, Boolean value) {
                try {
                    if (!json.has(name)) {
                        json.put(name, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void putNumber(String name, Number value) {
                try {
                    if (!json.has(name)) {
                        json.put(name, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void putString(String name, String value) {
                try {
                    if (!json.has(name)) {
                        json.put(name, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void putDate(String name, Date date) {
                try {
                    if (!json.has(name)) {
                        json.put(name, date);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fillFromParams(AdInfo adNetworkRequest, ParamBag params) {
        JSONObject baseDevice = null;
        try {
            // getJSONObject throws when the key is missing or not an object; the exception is
            // caught and a fresh object is created below.
            baseDevice = adNetworkRequest.toJson().getJSONObject(StringDecryptor.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (baseDevice == null)
            baseDevice = new JSONObject();//创建
        //对baseDevice进行补全
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        try {
            // These two keys are copied only when the bag holds a String, overwriting any existing
            // value; other types are skipped.
            Object im = params.get(StringDecryptor.decrypt(""));
            if (im instanceof String) {
                String language = (String) im;
                baseDevice.put(StringDecryptor.decrypt(""), language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object im = params.get(StringDecryptor.decrypt(""));
            if (im instanceof String) {
                String language = (String) im;
                baseDevice.put(StringDecryptor.decrypt(""), language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Stored as a boolean: an int of 1 gives true; any other value, or a missing one read
            // with the default 0, gives false.
            boolean linked = params.getInt(StringDecryptor.decrypt(""), 0) == 1;
            baseDevice.put(StringDecryptor.decrypt(""), linked);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This and the next two keys accept a String or a Number and overwrite any value
            // already there.
            Object im = params.get(StringDecryptor.decrypt(""));
            if (im instanceof String || im instanceof Number) {
                baseDevice.put(StringDecryptor.decrypt(""), im);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object im = params.get(StringDecryptor.decrypt(""));
            if (im instanceof String || im instanceof Number) {
                baseDevice.put(StringDecryptor.decrypt(""), im);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Object im = params.get(StringDecryptor.decrypt(""));
            if (im instanceof String || im instanceof Number) {
                baseDevice.put(StringDecryptor.decrypt(""), im);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        putParam(baseDevice, params, StringDecryptor.decrypt(""));

        // Screen size comes from the system display metrics, not from the bag, and always
        // overwrites.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        try {
            baseDevice.put(StringDecryptor.decrypt(""), dm.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            baseDevice.put(StringDecryptor.decrypt(""), dm.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        putParam(baseDevice, params, StringDecryptor.decrypt(""));
        putParam(baseDevice, params, StringDecryptor.decrypt(""));

        try {
            // Attaches the completed object to the request JSON, replacing any value under that
            // key; if the put fails, the request keeps its earlier state.
            adNetworkRequest.toJson().put(StringDecryptor.decrypt(""), baseDevice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when jo already has the key or the bag lacks it. Otherwise the first type that
     * matches wins, checked as boolean, number, string, then date. Dates are stored as
     * milliseconds through JsonParamsBase.toMillis.
     */
    private void putParam(JSONObject jo, ParamBag params, String key) {
        if (!jo.has(key)) {
            if (params.hasBoolean(key))
                try {
                    jo.put(key, params.getBoolean(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            else if (params.hasNumber(key)) {
                try {
                    jo.put(key, params.getNumber(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (params.hasString(key)) {
                try {
                    jo.put(key, params.getString(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (params.hasDate(key)) {
                try {
                    jo.put(key, JsonParamsBase.toMillis(params.getDate(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public boolean acceptsField(int category, String field) {
        // Accepts every category and field.
        return true;
    }

}
