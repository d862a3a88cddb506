package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoProvider extends MessageHandler {
    ActorBase host;

    public DeviceInfoProvider(ActorBase host) {
        this.host = host;
    }

    @Override
    public void writeTimestamp(AdRequest2 request2) {
        request2.put(ClassNames.resolve(""), new Date());
    }

    @Override
    public void writeDeviceInfo(AdRequest2 request2) {
        SessionInfoProvider session = host.getSession();
        request2.start();
        request2.put(ClassNames.resolve(""), (session.isLimitAdTracking() ? 1 : 0));
        request2.put(ClassNames.resolve(""), session.getUserAgent());
        request2.put(ClassNames.resolve(""), session.getPlatformId());
        request2.put(ClassNames.resolve(""), (ClassNames.resolve("") + ClassNames.resolve("") + ClassNames.resolve("")));
        request2.put(ClassNames.resolve(""), NetworkUtils.getNetworkType(host.getContext()));

        request2.put(ClassNames.resolve(""), session.getDensityDpi());
        request2.put(ClassNames.resolve(""), session.getOrientation());
        int data = host.getAppInfo().getVersionCode();
        if (data != -1)
            request2.put(ClassNames.resolve(""), data);
        request2.end();
    }

    /**
     * 填充
     */
    @Override
    public void enrichRequest(AdInfo adRequest, final JSONObject res) {
        ParamBag params = host.getSession().getParams();
        if (params == null)
            return;
        if (!(adRequest.toJson().has(ClassNames.resolve("")) || adRequest.toJson().has(ClassNames.resolve(""))))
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
        final JSONObject json = adReq == null ? new JSONObject() : adReq;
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
            baseDevice = adNetworkRequest.toJson().getJSONObject(ClassNames.resolve(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (baseDevice == null)
            baseDevice = new JSONObject();//创建
        //对baseDevice进行补全
        putParam(baseDevice, params, ClassNames.resolve(""));
        putParam(baseDevice, params, ClassNames.resolve(""));
        putParam(baseDevice, params, ClassNames.resolve(""));
        putParam(baseDevice, params, ClassNames.resolve(""));
        putParam(baseDevice, params, ClassNames.resolve(""));
        putParam(baseDevice, params, ClassNames.resolve(""));
        putParam(baseDevice, params, ClassNames.resolve(""));
        try {
            Object im = params.get(ClassNames.resolve(""));
            if (im instanceof String) {
                String language = (String) im;
                baseDevice.put(ClassNames.resolve(""), language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object im = params.get(ClassNames.resolve(""));
            if (im instanceof String) {
                String language = (String) im;
                baseDevice.put(ClassNames.resolve(""), language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            boolean linked = params.getInt(ClassNames.resolve(""), 0) == 1;
            baseDevice.put(ClassNames.resolve(""), linked);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object im = params.get(ClassNames.resolve(""));
            if (im instanceof String || im instanceof Number) {
                baseDevice.put(ClassNames.resolve(""), im);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object im = params.get(ClassNames.resolve(""));
            if (im instanceof String || im instanceof Number) {
                baseDevice.put(ClassNames.resolve(""), im);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Object im = params.get(ClassNames.resolve(""));
            if (im instanceof String || im instanceof Number) {
                baseDevice.put(ClassNames.resolve(""), im);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        putParam(baseDevice, params, ClassNames.resolve(""));
        putParam(baseDevice, params, ClassNames.resolve(""));
        putParam(baseDevice, params, ClassNames.resolve(""));

        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        try {
            baseDevice.put(ClassNames.resolve(""), dm.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            baseDevice.put(ClassNames.resolve(""), dm.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        putParam(baseDevice, params, ClassNames.resolve(""));
        putParam(baseDevice, params, ClassNames.resolve(""));
        putParam(baseDevice, params, ClassNames.resolve(""));

        try {
            adNetworkRequest.toJson().put(ClassNames.resolve(""), baseDevice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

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
        return true;
    }

}
