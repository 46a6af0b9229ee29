/*
 * Builds the string map of common request fields from the static app config, the logged-in user
 * singleton and device lookups. A caller makes one instance and fills it with createCommonParams
 * or createRegistParams. It may add its own entries with addParam, then reads the map back. All of
 * these write into the same params map, so a later put replaces an earlier value with the same
 * key. replaceSignParams rewrites only the time and sign pair on a map that is already built.
 */
package com.eltator.mobile;

import android.text.TextUtils;

import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.PhoneBaseInfoHelper;
import com.eltator.mobile.haiwai.AppsFlyerControl;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.utils.UtilCom;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建请求公共参数: sdk版本, app版本, 账号登录信息, 渠道, 设备标识和网络类型
 */

public class HttpParamsCommon {
	/**
	 * Shared by every method of the instance, and each create call returns this same map, not a
	 * new one, so entries added with addParam before or after stay in it.
	 */
	Map<String, String> params = new HashMap<>();

	/**
	 * A repeated key replaces the previous value.
	 */
	public void addParam(String key, String value) {
		if (params != null) {
			params.put(key, value);
		}
	}

	public Map<String, String> getParams() {
		return params;
	}

	public HttpParamsCommon() {

	}

	public Map<String, String> createCommonParams() {

		// Timestamp in whole seconds, so 1700000000123 ms becomes 1700000000. The sign is the MD5
		// of the app key with that number appended as text, so time and sign have to be put
		// together.
		long time = System.currentTimeMillis() / 1000;
		String sign = MD5.getMD5String(TwBaseInfo.gAppKey + time);
		params.put("os", "android");
		params.put("appid", TwBaseInfo.gAppId);
		params.put("uuid", UtilCom.getOnlyDevice());
		params.put("time", time + "");
		params.put("sign", sign);
		params.put("lang", UtilCom.getSystemLang());

		// A missing token is sent as an empty phpsessid instead of leaving the key out.
		if (TextUtils.isEmpty(TwUserInfo.getInstance().getToken())) {
			params.put("phpsessid", "");
		} else {
			params.put("phpsessid", TwUserInfo.getInstance().getToken());
		}

		// uid is added only when it is non-empty, whereas createRegistParams always writes it.
		if (!TextUtils.isEmpty(TwUserInfo.getInstance().getUid())) {
			params.put("uid", TwUserInfo.getInstance().getUid());
		}
		params.put("model", UtilCom.getPhoneModel());
		// Null or empty identifiers become empty strings, so these keys are always present.
		params.put("imei", TextUtils.isEmpty(UtilCom.getIMEI()) ? "" : UtilCom.getIMEI());
		params.put("gid", TextUtils.isEmpty(UtilCom.getGaid()) ? "" : UtilCom.getGaid());
		params.put("oaid", TextUtils.isEmpty(UtilCom.getOaid()) ? "" : UtilCom.getOaid());
		params.put("devicebrand", UtilCom.getPhoneMANUFACTURER());
		params.put("systemversion", UtilCom.getOSVersion());

		// Network type and app version need the current activity, so both keys are left out when
		// no info or activity is available.
		if (UtilCom.getInfo() != null && UtilCom.getInfo().getActivity() != null) {
			params.put("mnos", PhoneBaseInfoHelper.getNetWorkType(UtilCom.getInfo().getActivity()) + "");
		}
		params.put("sdk_version_code", TwBaseInfo.gsdkVersion);
		if (UtilCom.getInfo() != null && UtilCom.getInfo().getActivity() != null) {
			params.put("app_version_code", UtilCom.getVersionName(UtilCom.getInfo().getActivity()));
		}
		params.put("agent_id", CommonFunctionUtils.getAgentId());
		params.put("placeid", CommonFunctionUtils.getPlaceId());
		params.put("cplaceid",CommonFunctionUtils.getCorpsId());
		params.put("adid", "");
		params.put("track_appsflyer", AppsFlyerControl.getInstance().getTrack_appsflyerId());
		// 增加 onestore 流水
		params.put("onestore", CommonFunctionUtils.getOnestoreData(UtilCom.getInfo() != null ? UtilCom.getInfo().getActivity() : null));
		return params;
	}

	/**
	 * Writes the same fields as createCommonParams, with two differences: uid is always written,
	 * as the text "null" when no uid is set, and no onestore entry is added.
	 */
	public Map<String, String> createRegistParams() {
		long time = System.currentTimeMillis() / 1000;
		String sign = MD5.getMD5String(TwBaseInfo.gAppKey + time);
		params.put("os", "android");
		params.put("appid", TwBaseInfo.gAppId);
		params.put("uuid", UtilCom.getOnlyDevice());
		params.put("time", time + "");
		params.put("sign", sign);
		params.put("lang", UtilCom.getSystemLang());

		if (TextUtils.isEmpty(TwUserInfo.getInstance().getToken())) {
			params.put("phpsessid", "");
		} else {
			params.put("phpsessid", TwUserInfo.getInstance().getToken());
		}
		params.put("uid", TwUserInfo.getInstance().getUid() + "");
		params.put("model", UtilCom.getPhoneModel());
		params.put("imei", TextUtils.isEmpty(UtilCom.getIMEI()) ? "" : UtilCom.getIMEI());
		params.put("gid", TextUtils.isEmpty(UtilCom.getGaid()) ? "" : UtilCom.getGaid());
		params.put("oaid", TextUtils.isEmpty(UtilCom.getOaid()) ? "" : UtilCom.getOaid());
		params.put("devicebrand", UtilCom.getPhoneMANUFACTURER());
		params.put("systemversion", UtilCom.getOSVersion());

		if (UtilCom.getInfo() != null && UtilCom.getInfo().getActivity() != null) {
			params.put("mnos", PhoneBaseInfoHelper.getNetWorkType(UtilCom.getInfo().getActivity()) + "");
		}
		params.put("sdk_version_code", TwBaseInfo.gsdkVersion);
		if (UtilCom.getInfo() != null && UtilCom.getInfo().getActivity() != null) {
			params.put("app_version_code", UtilCom.getVersionName(UtilCom.getInfo().getActivity()));
		}
		params.put("agent_id", CommonFunctionUtils.getAgentId());
		params.put("placeid", CommonFunctionUtils.getPlaceId());
		params.put("cplaceid",CommonFunctionUtils.getCorpsId());
		params.put("adid", "");
		params.put("track_appsflyer", AppsFlyerControl.getInstance().getTrack_appsflyerId());
		return params;
	}

	/**
	 * Expects milliseconds and divides by 1000 before signing. Every other entry in the map is
	 * left as it was.
	 */
	public Map<String, String> replaceSignParams(long time) {

		time = time / 1000;
		String sign = MD5.getMD5String(TwBaseInfo.gAppKey + time);
		params.put("time", time + "");
		params.put("sign", sign);

		return params;
	}

}
