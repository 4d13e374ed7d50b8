/*
 * Sends HTTP requests through HttpClientUtil and turns each reply into a ResultInfo, so callers
 * get a result object instead of an exception. getData and postData fetch a text body and pass it
 * to jsonString2ResultInfo. That method copies the top-level success, login, message and
 * authorized flags, then converts each entry of the "data" object into a typed object chosen by
 * its key. getFile keeps the raw bytes instead of parsing them. One static Gson instance, with a
 * fixed date format, does all parsing here and backs the static JSON, Bundle and list helpers.
 */
package cn.com.pelrara.mobilepark.netaccess;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.bo.AppAuthFunc;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppCar;
import cn.com.pelrara.mobilepark.bo.AppCarCertificate;
import cn.com.pelrara.mobilepark.bo.AppDiscount;
import cn.com.pelrara.mobilepark.bo.AppMemberCardUseRecord;
import cn.com.pelrara.mobilepark.bo.AppModuleFunc;
import cn.com.pelrara.mobilepark.bo.AppMyCarParkInfo;
import cn.com.pelrara.mobilepark.bo.AppNewMyCarInfo;
import cn.com.pelrara.mobilepark.bo.AppParkAuthType;
import cn.com.pelrara.mobilepark.bo.AppParkeleDiscont;
import cn.com.pelrara.mobilepark.bo.AppParkingSpace;
import cn.com.pelrara.mobilepark.bo.AppPlateAddLimit;
import cn.com.pelrara.mobilepark.bo.AppPlateResult;
import cn.com.pelrara.mobilepark.bo.AppRecord;
import cn.com.pelrara.mobilepark.bo.AppUserAuth;
import cn.com.pelrara.mobilepark.bo.AppUserMemberCard;
import cn.com.pelrara.mobilepark.bo.AppUserParkingSpaceInfo;
import cn.com.pelrara.mobilepark.bo.AppVersion;
import cn.com.pelrara.mobilepark.bo.BalanceChangeBO;
import cn.com.pelrara.mobilepark.bo.CarDetail;
import cn.com.pelrara.mobilepark.bo.CouponBO;
import cn.com.pelrara.mobilepark.bo.CouponLogBO;
import cn.com.pelrara.mobilepark.bo.DelayRule;
import cn.com.pelrara.mobilepark.bo.DicItemBO;
import cn.com.pelrara.mobilepark.bo.Invoice;
import cn.com.pelrara.mobilepark.bo.InvoiceBill;
import cn.com.pelrara.mobilepark.bo.InvoiceParkPlates;
import cn.com.pelrara.mobilepark.bo.MemberCardRule;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.PageInfo;
import cn.com.pelrara.mobilepark.bo.Park;
import cn.com.pelrara.mobilepark.bo.ParkBO;
import cn.com.pelrara.mobilepark.bo.ParkEleDiscount;
import cn.com.pelrara.mobilepark.bo.ParkPoint;
import cn.com.pelrara.mobilepark.bo.ParkServiceItem;
import cn.com.pelrara.mobilepark.bo.ParkSpaceRentInfoBO;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceOrder;
import cn.com.pelrara.mobilepark.bo.ParkingSpacePoint;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationBO;
import cn.com.pelrara.mobilepark.bo.QRCodeWX;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpace;
import cn.com.pelrara.mobilepark.bo.RequestReply;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.RouteBO;
import cn.com.pelrara.mobilepark.bo.StatDiscount;
import cn.com.pelrara.mobilepark.bo.UnReadMsgBO;
import cn.com.pelrara.mobilepark.bo.UnpayRecord;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.bo.AppVisitorHistory;
import cn.com.pelrara.mobilepark.bo.VisitConfig;
import cn.com.pelrara.mobilepark.bo.WeiXinPayBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * webservice访问工具类，结果序列化的处理
 */
@SuppressWarnings("unchecked")
public class DataAccessFacade
{
	private static final String TAG = DataAccessFacade.class.getSimpleName();
	/**
	 * Shared by every instance and static method, so the date pattern applies both ways: Date
	 * fields are written as "yyyy-MM-dd HH:mm:ss", and dates read in any other pattern fail to
	 * parse. enableComplexMapKeySerialization lets maps with object keys serialize as arrays of
	 * key/value pairs instead of relying on the key's toString. Gson instances hold no per-call
	 * state, so one instance can serve concurrent calls.
	 */
	public static final Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
			.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	
	// 静态内部类
	private static class DataAccessFacadeContainer
	{
		// 静态初始化器，由JVM来保证线程安全
		private static DataAccessFacade access = new DataAccessFacade();
	}
	
	/**
	 * The holder class is loaded only on the first call, so the single instance is built lazily,
	 * and every later call returns that same object.
	 */
	public static DataAccessFacade getInstance()
	{
		return DataAccessFacadeContainer.access;
	}
	
	/**
	 * Private so getInstance is the only way to get an instance.
	 */
	private DataAccessFacade()
	{
	}
	
	/**
	 * A null body from doGet becomes a failure with login false and the network-error message. Any
	 * other body, including an empty string, goes to jsonString2ResultInfo, which handles the
	 * empty case itself. If doGet throws, the exception is only logged, and the freshly
	 * constructed ResultInfo is returned with whatever defaults its constructor sets.
	 */
	public ResultInfo getData(String url, List<NameValuePair> params)
	{
		ResultInfo result = new ResultInfo();
		try
		{
			String getResult = HttpClientUtil.doGet(url, params);
			if(getResult == null)
			{
				result.setSuccess(false);
				result.setLogin(false);
				result.setMessage("网络连接错误,请检查手机数据连接是否有误.无线接入点应为NET.");
				Log.d(TAG, "[getData]" + "网络连接错误,请检查手机数据连接是否有误.无线接入点应为NET.");
			}
			else
			{
				// Only the log line is shortened: a 5000-character reply logs its first 1000
				// characters, while the full string is still parsed below.
				String tmp = getResult.length() > 1000 ? getResult.substring(0, 1000) : getResult;
				Log.i(TAG, "[getData]" + tmp);
				try
				{
					// On success the whole result object is replaced by the parsed one. If this
					// call throws, the assignment never happens, so the catch below fills in the
					// original empty ResultInfo.
					result = jsonString2ResultInfo(getResult);
				}
				catch(Exception ex)
				{
					result.setSuccess(false);
					result.setLogin(false);
					result.setMessage("json2class转换失败");
					Log.e(TAG, "[getData]", ex);
				}
			}
		}
		catch(Exception ex)
		{
			Log.e(TAG, "[getData]" + "异常.", ex);
		}
		return result;
	}
	
	/**
	 * Joins the two parts with no separator, so domain must already end with one; for example,
	 * "a/" plus "b" gives "a/b".
	 */
	public ResultInfo getData(String domain, String cmd, List<NameValuePair> params)
	{
		String url = domain + cmd;
		return getData(url, params);
	}
	
	/**
	 * Delegates with null params, so HttpClientUtil gets a null parameter list for plain GETs.
	 */
	public ResultInfo getData(String url)
	{
		return getData(url, null);
	}
	
	/**
	 * Unlike getData, an empty body is treated the same as null, giving the network-error result
	 * with login false. The full reply is logged without truncation. As in getData, an exception
	 * from doPost is only logged, and the default ResultInfo is returned.
	 */
	public ResultInfo postData(String url, List<NameValuePair> params)
	{
		ResultInfo result = new ResultInfo();
		try
		{
			Log.d(TAG, "[postData]URL: " + url);
			String postResult = HttpClientUtil.doPost(url, params);
			if(postResult == null || postResult.length() == 0)
			{
				result.setSuccess(false);
				result.setLogin(false);
				result.setMessage("网络连接错误,请检查手机数据连接是否有误.无线接入点应为NET.");
				Log.d(TAG, "[postData]" + "网络连接错误,请检查手机数据连接是否有误.无线接入点应为NET.");
			}
			else
			{
				Log.d(TAG, "[postData]result=" + postResult);
				try
				{
					result = jsonString2ResultInfo(postResult);
				}
				catch(Exception ex)
				{
					result.setSuccess(false);
					result.setLogin(false);
					result.setMessage("json2class转换失败");
					Log.e(TAG, "[postData]", ex);
					Log.e(TAG, "[postData]", ex);
				}
			}
		}
		catch(Exception ex)
		{
			Log.e(TAG, "[postData]" + "异常.", ex);
		}
		return result;
	}
	
	/**
	 * Downloads binary content without JSON parsing and stores the bytes under the key "img". That
	 * is the same key jsonString2ResultInfo uses for Base64-decoded images, so callers read image
	 * bytes from one key either way. Unlike getData and postData, login is taken from
	 * UserConfig.isLogin() on both success and failure, rather than forced to false.
	 */
	public ResultInfo getFile(String method, String url, List<NameValuePair> params)
	{
		ResultInfo result = new ResultInfo();
		try
		{
			byte[] fileContent = null;
			Log.d(TAG, "[getFile]URL: " + url);
			// The method name is matched exactly and case-sensitively. "post" uses POST, while
			// "POST", null or any other value falls through to GET.
			if(method != null && method.equals("post"))
			{
				fileContent = HttpClientUtil.doPost4GetFile(url, params);
			}
			else
			{
				fileContent = HttpClientUtil.doGet4GetFile(url, params);
			}
			// A zero-length array counts as a failed download, the same as null, so success true
			// always carries at least one byte.
			if(fileContent == null || fileContent.length == 0)
			{
				result.setSuccess(false);
				result.setLogin(UserConfig.isLogin());
				result.setMessage("网络连接错误,请检查手机数据连接是否有误.无线接入点应为NET.");
				Log.w(TAG, "[getFile]" + "网络连接错误,请检查手机数据连接是否有误.无线接入点应为NET.");
			}
			else
			{
				Log.d(TAG, "[getFile]result.length=" + fileContent.length);
				result.setSuccess(true);
				result.setLogin(UserConfig.isLogin());
				result.setData("img", fileContent);
			}
		}
		catch(Exception ex)
		{
			Log.e(TAG, "[getFile]" + "异常.", ex);
		}
		return result;
	}
	
	/**
	 * Builds a ResultInfo in three stages: the top-level flags, then either the weatherinfo
	 * fallback or the typed entries of "data", and finally the return. Each flag is copied only
	 * when it has the expected JSON type; otherwise the field keeps its default. Any exception
	 * during parsing is reported to Umeng analytics with the full input. The partly filled object
	 * is then returned, so keys that came before the failing one remain in the data map and later
	 * keys are lost.
	 */
	public ResultInfo jsonString2ResultInfo(String jsonStr)
	{
		ResultInfo resultInfo = new ResultInfo();
		// An empty input returns success false with a fixed message, and login and data are left
		// untouched.
		if(StringUtil.isNull2(jsonStr))
		{
			resultInfo.setSuccess(false);
			resultInfo.setMessage("查询错误");
			return resultInfo;
		}
		try
		{
			// Trimming lets surrounding whitespace or newlines pass. A top-level array such as
			// "[1]" makes getAsJsonObject throw, which lands in the catch at the end and yields a
			// result with no flags set.
			jsonStr = jsonStr.trim();
			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(jsonStr).getAsJsonObject();
			JsonElement success = obj.get("success");
			// Only a real JSON boolean is accepted: {"success":"true"} leaves success at its
			// default, because the quoted value is a string primitive.
			if(success != null && !success.isJsonNull() && success.isJsonPrimitive()
					&& success.getAsJsonPrimitive().isBoolean())
			{
				resultInfo.setSuccess(success.getAsBoolean());
			}
			JsonElement login = obj.get("login");
			if(login != null && !login.isJsonNull() && login.isJsonPrimitive()
					&& login.getAsJsonPrimitive().isBoolean())
			{
				resultInfo.setLogin(login.getAsBoolean());
			}
			// message must be a JSON string; a numeric message such as 404 is ignored rather than
			// converted.
			JsonElement message = obj.get("message");
			if(message != null && !message.isJsonNull() && message.isJsonPrimitive()
					&& message.getAsJsonPrimitive().isString())
			{
				resultInfo.setMessage(message.getAsString());
			}
			JsonElement authorized = obj.get("authorized");
			if(authorized != null && !authorized.isJsonNull() && authorized.isJsonPrimitive()
					&& authorized.getAsJsonPrimitive().isBoolean())
			{
				resultInfo.setAuthorized(authorized.getAsBoolean());
			}
			JsonElement data = obj.get("data");
			// Taken when "data" is missing, null, or not an object, for example an array or a
			// string. Such a reply keeps only its flags, unless a weatherinfo object is present.
			if(!(data != null && !data.isJsonNull() && data.isJsonObject()))
			{
				JsonElement weatherinfo = obj.get("weatherinfo");
				if(weatherinfo != null && !weatherinfo.isJsonNull() && weatherinfo.isJsonObject())
				{
					// A new map is installed before the keyed setData call, the same order the
					// data branch below follows.
					resultInfo.setData(new HashMap<String, Object>());
					resultInfo.setData("weatherinfo",
							gson.fromJson(weatherinfo, new TypeToken<Map<String, String>>()
							{
							}.getType()));
					// This overrides whatever "success" said:
					// {"success":false,"weatherinfo":{...}} comes out with success true. Each
					// weatherinfo field must be a JSON primitive to fit Map<String, String>; a
					// nested object throws and goes to the catch.
					resultInfo.setSuccess(true);
				}
				return resultInfo;
			}
			// Entries are visited in the order they appear in the JSON object, which matters when
			// a later key fails to parse, because earlier keys have already been stored.
			JsonObject jObject = data.getAsJsonObject();
			Set<Map.Entry<String, JsonElement>> set = jObject.entrySet();
			Iterator<Map.Entry<String, JsonElement>> itr = set.iterator();
			// Each parse starts with a fresh map, so no entries carry over from another response.
			resultInfo.setData(new HashMap<String, Object>());
			JsonElement value;
			while(itr.hasNext())
			{
				Map.Entry<String, JsonElement> entry = itr.next();
				// The else-if chain is matched on the exact, case-sensitive key. The first equal
				// key wins, and any key not listed reaches the final else, which stores it as raw
				// JSON text.
				if("DicItemList".equals(entry.getKey()))
				{
					value = entry.getValue();
					// A JSON null skips the put, so the key is absent from the data map rather
					// than mapped to null, and callers should test for presence.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"DicItemList",
								(List<DicItemBO>) gson.fromJson(entry.getValue(),
										new TypeToken<List<DicItemBO>>()
										{
										}.getType()));
				}
				else if("list".equals(entry.getKey()))
				{
					// The generic key "list" is always read as a list of Park, whatever the
					// request; "parkList" below yields the same type.
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"list",
								(List<Park>) gson.fromJson(entry.getValue(),
										new TypeToken<List<Park>>()
										{
										}.getType()));
				}
				else if("routeList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"routeList",
								(List<RouteBO>) gson.fromJson(entry.getValue(),
										new TypeToken<List<RouteBO>>()
										{
										}.getType()));
				}
				else if("AppVersionList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"AppVersionList",
								(List<AppVersion>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppVersion>>()
										{
										}.getType()));
				}
				else if("AppUserList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"AppUserList",
								(List<UserBO>) gson.fromJson(entry.getValue(),
										new TypeToken<List<UserBO>>()
										{
										}.getType()));
				}
				else if("orderList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"orderList",
								(List<OrderBO>) gson.fromJson(entry.getValue(),
										new TypeToken<List<OrderBO>>()
										{
										}.getType()));
				}
				else if("order".equals(entry.getKey()))
				{
					value = entry.getValue();
					// The single-object keys use a TypeToken of a plain class, which Gson treats
					// the same as passing the class directly.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("order",
								(OrderBO) gson.fromJson(entry.getValue(), new TypeToken<OrderBO>()
								{
								}.getType()));
				}
				else if("couponList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"couponList",
								(List<AppParkeleDiscont>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppParkeleDiscont>>()
										{
										}.getType()));
				}
				else if("coupon".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"coupon",
								(CouponBO) gson.fromJson(entry.getValue(),
										new TypeToken<CouponBO>()
										{
										}.getType()));
				}
				else if("couponList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"couponList",
								(List<AppParkeleDiscont>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppParkeleDiscont>>()
										{
										}.getType()));
				}
				else if("couponLog".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"couponLog",
								(CouponLogBO) gson.fromJson(entry.getValue(),
										new TypeToken<CouponLogBO>()
										{
										}.getType()));
				}
				else if("appUser".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("appUser",
								(UserBO) gson.fromJson(entry.getValue(), new TypeToken<UserBO>()
								{
								}.getType()));
				}
				else if("cityNo".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Gson's String conversion also accepts JSON numbers and booleans, so a cityNo
					// of 123 is stored as "123". A JSON object or array here throws and aborts the
					// remaining keys.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("cityNo",
								gson.fromJson(entry.getValue(), String.class));
				}
				else if("rule1".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("rule1",
								gson.fromJson(entry.getValue(), String.class));
				}
				else if("rule2".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("rule2",
								gson.fromJson(entry.getValue(), String.class));
				}
				else if("plates".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("plates",
								gson.fromJson(entry.getValue(), String.class));
				}
				else if("img".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("img", Base64.decode(
								gson.fromJson(entry.getValue(), String.class), Base64.DEFAULT));
				}
				else if("isControlCity".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Stored as a Boolean only when the value is a real JSON boolean; a string or
					// number is silently skipped and the key stays absent.
					if(value != null && !value.isJsonNull() && value.isJsonPrimitive()
							&& value.getAsJsonPrimitive().isBoolean())
					{
						resultInfo.setData("isControlCity", value.getAsBoolean());
					}
				}
				else if("userID".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Only JSON numbers pass, so a quoted "12" is dropped. getAsInt truncates
					// fractions, so 12.7 is stored as 12. The same rule applies to plateBinded,
					// IsInPark, finishPay, isPresence and reservationID.
					if(value != null && !value.isJsonNull() && value.isJsonPrimitive()
							&& value.getAsJsonPrimitive().isNumber())
						resultInfo.setData("userID", value.getAsInt());
				}
				else if("plateBinded".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull() && value.isJsonPrimitive()
							&& value.getAsJsonPrimitive().isNumber())
						resultInfo.setData("plateBinded", value.getAsInt());
				}
				else if("userOwnerState".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"userOwnerState",
								(List<AppUserAuth>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppUserAuth>>()
										{
										}.getType()));
				}
				else if("parkAuthTpyeList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkAuthTpyeList",
								(List<AppParkAuthType>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppParkAuthType>>()
										{
										}.getType()));
				}
				else if("userAuthParams".equals(entry.getKey()))
				{
					value = entry.getValue();
					// The single-object form of AppUserAuth; the list form of the same type comes
					// under userOwnerState, userOwnerList and userAuthList.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"userAuthParams",
								(AppUserAuth) gson.fromJson(entry.getValue(),
										new TypeToken<AppUserAuth>()
										{
										}.getType()));
				}
				else if("userAuthFuncs".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"userAuthFuncs",
								(List<AppAuthFunc>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppAuthFunc>>()
										{
										}.getType()));
				}
				else if("appCars".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"appCars",
								(List<AppCar>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppCar>>()
										{
										}.getType()));
				}
				else if("funcList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"funcList",
								(List<AppModuleFunc>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppModuleFunc>>()
										{
										}.getType()));
				}
				else if("appCar".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"appCar",
								(AppCar) gson.fromJson(entry.getValue(),
										new TypeToken<AppCar>()
										{
										}.getType()));
				}
				else if("userOwnerList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"userOwnerList",
								(List<AppUserAuth>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppUserAuth>>()
										{
										}.getType()));
				}
				else if("parkIDs".equals(entry.getKey()))
				{
					value = entry.getValue();
					// A JSON array of numbers becomes List<Integer>; a fractional element or a
					// non-numeric string makes Gson throw, which ends the whole parse.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkIDs",
								(List<Integer>) gson.fromJson(entry.getValue(),
										new TypeToken<List<Integer>>()
										{
										}.getType()));
				}
				else if("parkServiceList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkServiceList",
								(List<ParkServiceItem>) gson.fromJson(entry.getValue(),
										new TypeToken<List<ParkServiceItem>>()
										{
										}.getType()));
				}
				else if("appVisitors".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"appVisitors",
								(List<AppVisitorHistory>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppVisitorHistory>>()
										{
										}.getType()));
				}
				else if("discountList".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Both discount list keys keep their own element type: discountList holds
					// AppDiscount, while AppParkeleDiscontList and couponList hold
					// AppParkeleDiscont.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("discountList",
								(List<AppDiscount>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppDiscount>>()
										{
										}.getType()));
				}
				else if("AppParkeleDiscontList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("AppParkeleDiscontList",
								(List<AppParkeleDiscont>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppParkeleDiscont>>()
										{
										}.getType()));
				}
				else if("parkEleDiscountList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("parkEleDiscountList",
								(List<ParkEleDiscount>) gson.fromJson(entry.getValue(),
										new TypeToken<List<ParkEleDiscount>>()
										{
										}.getType()));
				}
				else if("StatDiscountList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("StatDiscountList",
								(List<StatDiscount>) gson.fromJson(entry.getValue(),
										new TypeToken<List<StatDiscount>>()
										{
										}.getType()));
				}
				else if("discountList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("discountList",
								(List<AppDiscount>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppDiscount>>()
										{
										}.getType()));
				}
				else if("billList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("billList",
								(List<AppBill>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppBill>>()
										{
										}.getType()));
				}
				else if("errorType".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Unlike the getAsInt branches, Gson's Integer conversion also accepts a
					// numeric string such as "3". A non-numeric value throws and goes to the
					// catch.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("errorType",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				else if("parkspaceList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkspaceList",
								(List<AppParkingSpace>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppParkingSpace>>()
										{
										}.getType()));
				}
				else if("parkSpaceOrderList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkSpaceOrderList",
								(List<ParkingSpaceOrder>) gson.fromJson(entry.getValue(),
										new TypeToken<List<ParkingSpaceOrder>>()
										{
										}.getType()));
				}
				else if("parkSpaceAuthList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkSpaceAuthList",
								(List<AppParkAuthType>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppParkAuthType>>()
										{
										}.getType()));
				}
				else if("wxPay".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"wxPay",
								(WeiXinPayBO) gson.fromJson(entry.getValue(),
										new TypeToken<WeiXinPayBO>()
										{
										}.getType()));
				}
				else if("carRecord".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"carRecord",
								(AppRecord) gson.fromJson(entry.getValue(),
										new TypeToken<AppRecord>()
										{
										}.getType()));
				}
				else if("plateAddLimit".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"plateAddLimit",
								(AppPlateAddLimit) gson.fromJson(entry.getValue(),
										new TypeToken<AppPlateAddLimit>()
										{
										}.getType()));
				}
				else if("parkspaceMap".equals(entry.getKey()))
				{
					value = entry.getValue();
					// The JSON object's keys become the String keys of the map, and each value
					// must be an array that parses as a list of AppParkingSpace.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkspaceMap",
								(Map<String, List<AppParkingSpace>>) gson.fromJson(entry.getValue(),
										new TypeToken<Map<String, List<AppParkingSpace>>>()
										{
										}.getType()));
				}
				else if("plateList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"plateList",
								(List<AppPlateResult>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppPlateResult>>()
										{
										}.getType()));
				}
				else if("parkspaceOccupyMap".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Each value must convert to an Integer; one bad value fails the whole map and
					// every key after it.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkspaceOccupyMap",
								(Map<String, Integer>) gson.fromJson(entry.getValue(),
										new TypeToken<Map<String, Integer>>()
										{
										}.getType()));
				}
				else if("IsInPark".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull() && value.isJsonPrimitive()
							&& value.getAsJsonPrimitive().isNumber())
						resultInfo.setData("IsInPark", value.getAsInt());
				}
				else if("finishPay".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull() && value.isJsonPrimitive()
							&& value.getAsJsonPrimitive().isNumber())
						resultInfo.setData("finishPay", value.getAsInt());
				}
				else if("orderCode".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("orderCode",
								gson.fromJson(entry.getValue(), String.class));
				}
				else if("outParkUID".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("outParkUID",
								gson.fromJson(entry.getValue(), String.class));
				}
				else if("parkPoints".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkPoints",
								(List<ParkPoint>) gson.fromJson(entry.getValue(),
										new TypeToken<List<ParkPoint>>()
										{
										}.getType()));
				}
				else if("limitNum".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("limitNum",
								gson.fromJson(entry.getValue(), String.class));
				}
				else if("usedDiscounts".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"usedDiscounts",
								(List<ParkEleDiscount>) gson.fromJson(entry.getValue(),
										new TypeToken<List<ParkEleDiscount>>()
										{
										}.getType()));
				}
				else if("qrCode".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"qrCode",
								(QRCodeWX) gson.fromJson(entry.getValue(),
										new TypeToken<QRCodeWX>()
										{
										}.getType()));
				}
				else if("parks".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parks",
								(List<ParkBO>) gson.fromJson(entry.getValue(),
										new TypeToken<List<ParkBO>>()
										{
										}.getType()));
				}
				else if("cardList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"cardList",
								(List<AppMemberCardUseRecord>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppMemberCardUseRecord>>()
										{
										}.getType()));
				}
				else if("parkList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkList",
								(List<Park>) gson.fromJson(entry.getValue(),
										new TypeToken<List<Park>>()
										{
										}.getType()));
				}
				else if("userCardList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"userCardList",
								(List<AppUserMemberCard>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppUserMemberCard>>()
										{
										}.getType()));
				}
				else if("memberCard".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"memberCard",
								(AppUserMemberCard) gson.fromJson(entry.getValue(),
										new TypeToken<AppUserMemberCard>()
										{
										}.getType()));
				}
				else if("ruleList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"ruleList",
								(List<MemberCardRule>) gson.fromJson(entry.getValue(),
										new TypeToken<List<MemberCardRule>>()
										{
										}.getType()));
				}
				else if("cardLogList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"cardLogList",
								(List<AppMemberCardUseRecord>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppMemberCardUseRecord>>()
										{
										}.getType()));
				}
				else if("userMemberCards".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"userMemberCards",
								(List<AppUserMemberCard>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppUserMemberCard>>()
										{
										}.getType()));
				}
				else if("CarCertificateData".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"CarCertificateData",
								(AppCarCertificate) gson.fromJson(entry.getValue(),
										new TypeToken<AppCarCertificate>()
										{
										}.getType()));
				}
				else if("AppMyCarParkInfo".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"AppMyCarParkInfo",
								(List<AppNewMyCarInfo>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppNewMyCarInfo>>()
										{
										}.getType()));
				}
				else if("newPsw".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("newPsw",
								gson.fromJson(entry.getValue(), String.class));
				}
				else if("delayRuleList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"delayRuleList",
								(List<DelayRule>) gson.fromJson(entry.getValue(),
										new TypeToken<List<DelayRule>>()
										{
										}.getType()));
				}
				else if("appCarsWithShare".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"appCarsWithShare",
								(List<AppCar>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppCar>>()
										{
										}.getType()));
				}
				else if("carDetail".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"carDetail",
								(CarDetail) gson.fromJson(entry.getValue(),
										new TypeToken<CarDetail>()
										{
										}.getType()));
				}
				else if("carParkInfo".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"carParkInfo",
								(AppMyCarParkInfo) gson.fromJson(entry.getValue(),
										new TypeToken<AppMyCarParkInfo>()
										{
										}.getType()));
				}
				else if("myStockCars".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"myStockCars",
								(List<AppNewMyCarInfo>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppNewMyCarInfo>>()
										{
										}.getType()));
				}
				else if("rentableParkingSpaceList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"rentableParkingSpaceList",
								(List<RentableParkingSpace>) gson.fromJson(entry.getValue(),
										new TypeToken<List<RentableParkingSpace>>()
										{
										}.getType()));
				}
				else if("rentableParkingSpace".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"rentableParkingSpace",
								(RentableParkingSpace) gson.fromJson(entry.getValue(),
										new TypeToken<RentableParkingSpace>()
										{
										}.getType()));
				}
				else if("rentInfo".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"rentInfo",
								(ParkSpaceRentInfoBO) gson.fromJson(entry.getValue(),
										new TypeToken<ParkSpaceRentInfoBO>()
										{
										}.getType()));
				}
				else if("status".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Stored as a String, so a numeric status such as 1 arrives as "1", and
					// callers compare text, not numbers.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("status",
								gson.fromJson(entry.getValue(), String.class));
				}
				else if("rentParkingSpace".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"rentParkingSpace",
								(RentableParkingSpace) gson.fromJson(entry.getValue(),
										new TypeToken<RentableParkingSpace>()
										{
										}.getType()));
				}
				else if("reservation".equals(entry.getKey()))
				{
					value = entry.getValue();
					// reservation, rentParkingSpace, longRentableParkingSpace and rentTime are all
					// read as RentableParkingSpace, the same type as rentableParkingSpace.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"reservation",
								(RentableParkingSpace) gson.fromJson(entry.getValue(),
										new TypeToken<RentableParkingSpace>()
										{
										}.getType()));
				}
				else if("changeList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"changeList",
								(List<BalanceChangeBO>) gson.fromJson(entry.getValue(),
										new TypeToken<List<BalanceChangeBO>>()
										{
										}.getType()));
				}
				else if("parkReservationMap".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkReservationMap",
								(Map<String, List<ParkingSpaceReservationBO>>) gson.fromJson(
										entry.getValue(),
										new TypeToken<Map<String, List<ParkingSpaceReservationBO>>>()
										{
										}.getType()));
				}
				else if("requestList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"requestList",
								(List<RequestReply>) gson.fromJson(entry.getValue(),
										new TypeToken<List<RequestReply>>()
										{
										}.getType()));
				}
				else if("reservedParkingSpaceList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
					{
						// Each element is tagged with useType 1, which the inline comment labels
						// as a reservation. This keeps these items distinguishable from elements
						// of publishedParkingSpaceList, which get 0. A null element, as in [null],
						// would throw at setUseType and end the parse through the catch.
						List<ParkingSpaceReservationBO> reservedParkingSpaceList = gson
								.fromJson(
										entry.getValue(),
										new TypeToken<List<ParkingSpaceReservationBO>>()
										{
										}.getType());
						if(reservedParkingSpaceList != null)
						{
							for(int i = 0; i < reservedParkingSpaceList.size(); i++)
							{
								ParkingSpaceReservationBO p = reservedParkingSpaceList.get(i);
								p.setUseType(1);// 1 预订
							}
						}
						resultInfo
								.setData("reservedParkingSpaceList", reservedParkingSpaceList);
					}
				}
				else if("publishedParkingSpaceList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
					{
						// The same tagging as the reserved list, with useType 0 instead, so the
						// origin of each item is kept on the object itself and not only in its map
						// key.
						List<ParkingSpaceReservationBO> publishedParkingSpaceList = gson
								.fromJson(
										entry.getValue(),
										new TypeToken<List<ParkingSpaceReservationBO>>()
										{
										}.getType());
						if(publishedParkingSpaceList != null)
						{
							for(int i = 0; i < publishedParkingSpaceList.size(); i++)
							{
								ParkingSpaceReservationBO p = publishedParkingSpaceList.get(i);
								p.setUseType(0);// 0 发布
							}
						}
						resultInfo.setData("publishedParkingSpaceList", publishedParkingSpaceList);
					}
				}
				else if("parkingSpacePoint".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkingSpacePoint",
								(ParkingSpacePoint) gson.fromJson(entry.getValue(),
										new TypeToken<ParkingSpacePoint>()
										{
										}.getType()));
				}
				else if("parkEntrancePoint".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkEntrancePoint",
								(ParkingSpacePoint) gson.fromJson(entry.getValue(),
										new TypeToken<ParkingSpacePoint>()
										{
										}.getType()));
				}
				else if("isPresence".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull() && value.isJsonPrimitive()
							&& value.getAsJsonPrimitive().isNumber())
						resultInfo.setData("isPresence", value.getAsInt());
				}
				else if("longRentableParkingSpace".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"longRentableParkingSpace",
								(RentableParkingSpace) gson.fromJson(entry.getValue(),
										new TypeToken<RentableParkingSpace>()
										{
										}.getType()));
				}
				else if("systemTime".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Parsed with the shared gson date pattern, so the string must look like
					// "yyyy-MM-dd HH:mm:ss". Any other form throws, and the keys after it are
					// lost.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("systemTime",
								(Date) gson.fromJson(entry.getValue(), new TypeToken<Date>()
								{
								}.getType()));
				}
				else if("reservationID".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull() && value.isJsonPrimitive()
							&& value.getAsJsonPrimitive().isNumber())
						resultInfo.setData("reservationID", value.getAsInt());
				}
				else if("rentTime".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"rentTime",
								(RentableParkingSpace) gson.fromJson(entry.getValue(),
										new TypeToken<RentableParkingSpace>()
										{
										}.getType()));
				}
				else if("unpayRecordList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"unpayRecordList",
								(List<UnpayRecord>) gson.fromJson(entry.getValue(),
										new TypeToken<List<UnpayRecord>>()
										{
										}.getType()));
				}
				// 未缴费的订单
				else if("hasUnpay".equals(entry.getKey()))
				{
					value = entry.getValue();
					// hasUnpay, isAppFinish, owner, visitID, totalNum, totalCount, count,
					// requestID, isRequested, localShowVistorRegistration and canAppPay all go
					// through Gson's Integer conversion, with the same rules as errorType.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("hasUnpay",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				else if("unpayAmount".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Read as text, so a numeric amount such as 12.5 is stored as "12.5" and is
					// not rounded or formatted here.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("unpayAmount",
								(String) gson.fromJson(entry.getValue(), new TypeToken<String>()
								{
								}.getType()));
				}
				// 是否完成当前停车
				else if("isAppFinish".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("isAppFinish",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				// 当前停车记录
				else if("roadsideRecord".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"roadsideRecord",
								(UnpayRecord) gson.fromJson(entry.getValue(),
										new TypeToken<UnpayRecord>()
										{
										}.getType()));
				}
				// 当前账单信息
				else if("appBill".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("appBill",
								(AppBill) gson.fromJson(entry.getValue(), new TypeToken<AppBill>()
								{
								}.getType()));
				}
				// 拥有者
				else if("owner".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("owner",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				else if("visitConfig".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"visitConfig",
								(VisitConfig) gson.fromJson(entry.getValue(),
										new TypeToken<VisitConfig>()
										{
										}.getType()));
				}
				// 访客码
				else if("visitQRCode".equals(entry.getKey()))
				{
					value = entry.getValue();
					// visitQRCode is kept as a plain string; unlike img, it is not Base64-decoded.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"visitQRCode",
								(String) gson.fromJson(entry.getValue(),
										new TypeToken<String>()
										{
										}.getType()));
				}
				// 访客ID
				else if("visitID".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("visitID",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				else if("pageInfo".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Paging data arrives as its own key, so a caller reading a list such as
					// msgList must fetch pageInfo separately from the same data map.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"pageInfo",
								(PageInfo) gson.fromJson(entry.getValue(),
										new TypeToken<PageInfo>()
										{
										}.getType()));
				}
				// 消息列表
				else if("msgList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"msgList",
								(List<UnReadMsgBO>) gson.fromJson(entry.getValue(),
										new TypeToken<List<UnReadMsgBO>>()
										{
										}.getType()));
				}
				// 未读消息总数
				else if("totalNum".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("totalNum",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				else if("totalCount".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("totalCount",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				// 消息条数
				else if("count".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("count",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				// 缴费连接
				else if("appSignUrl".equals(entry.getKey()))
				{
					value = entry.getValue();
					// The pay link is stored exactly as received; nothing here checks or rewrites
					// it.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("appSignUrl",
								gson.fromJson(entry.getValue(), String.class));
				}
				// 优惠信息
				else if("discountDesc".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("discountDesc",
								gson.fromJson(entry.getValue(), String.class));
				}
				// 车位申请请求编号
				else if("requestID".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"requestID",
								(Integer) gson.fromJson(entry.getValue(),
										new TypeToken<Integer>()
										{
										}.getType()));
				}
				else if("softDesc".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("softDesc",
								(String) gson.fromJson(entry.getValue(), new TypeToken<String>()
								{
								}.getType()));
				}
				// 车位申请报修请求处理状态
				else if("isRequested".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("isRequested",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				else if("errorType".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("errorType",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				else if("AppUserAuth".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"AppUserAuth",
								(AppUserAuth) gson.fromJson(entry.getValue(),
										new TypeToken<AppUserAuth>()
										{
										}.getType()));
				}
				else if("ParkAuthType".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"ParkAuthType",
								(AppParkAuthType) gson.fromJson(entry.getValue(),
										new TypeToken<AppParkAuthType>()
										{
										}.getType()));
				}
				else if("parkReservationInfo".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Unlike reservedParkingSpaceList and publishedParkingSpaceList, these
					// ParkingSpaceReservationBO elements get no useType tag, so they keep whatever
					// the JSON carried.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkReservationInfo",
								(List<ParkingSpaceReservationBO>) gson.fromJson(entry.getValue(),
										new TypeToken<List<ParkingSpaceReservationBO>>()
										{
										}.getType()));
				}
				else if("appParkSpaceInfo".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"appParkSpaceInfo",
								(List<AppUserParkingSpaceInfo>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppUserParkingSpaceInfo>>()
										{
										}.getType()));
				}
				else if("parkspaceAuthMap".equals(entry.getKey()))
				{
					value = entry.getValue();
					// Same shape as parkspaceMap, but each value is a list of AppParkAuthType.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkspaceAuthMap",
								(Map<String, List<AppParkAuthType>>) gson.fromJson(
										entry.getValue(),
										new TypeToken<Map<String, List<AppParkAuthType>>>()
										{
										}.getType()));
				}
				else if("authTypeList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"authTypeList",
								(List<AppParkAuthType>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppParkAuthType>>()
										{
										}.getType()));
				}
				else if("userAuthList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"userAuthList",
								(List<AppUserAuth>) gson.fromJson(entry.getValue(),
										new TypeToken<List<AppUserAuth>>()
										{
										}.getType()));
				}
				else if("appToken".equals(entry.getKey()))
				{
					value = entry.getValue();
					// The token is stored as text in the data map; this method does not keep it
					// anywhere else.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("appToken",
								(String) gson.fromJson(entry.getValue(), new TypeToken<String>()
								{
								}.getType()));
				}
				else if("localShowVistorRegistration".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"localShowVistorRegistration",
								(Integer) gson.fromJson(entry.getValue(),
										new TypeToken<Integer>()
										{
										}.getType()));
				}
				else if("canAppPay".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("canAppPay",
								(Integer) gson.fromJson(entry.getValue(), new TypeToken<Integer>()
								{
								}.getType()));
				}
				else if("weatherResult".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("weatherResult",
								(String) gson.fromJson(entry.getValue(), new TypeToken<String>()
								{
								}.getType()));
				}
				else if("autoSelectDiscount".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"autoSelectDiscount",
								(List<ParkEleDiscount>) gson.fromJson(entry.getValue(),
										new TypeToken<List<ParkEleDiscount>>()
										{
										}.getType()));
				}
				else if("canUsedDiscount".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"canUsedDiscount",
								(List<ParkEleDiscount>) gson.fromJson(entry.getValue(),
										new TypeToken<List<ParkEleDiscount>>()
										{
										}.getType()));
				}
				else if("invoice".equals(entry.getKey()))
				{
					value = entry.getValue();
					// A single Invoice object, while recordList and parkLists carry its related
					// InvoiceBill and InvoiceParkPlates lists.
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"invoice",
								(Invoice) gson.fromJson(entry.getValue(),
										new TypeToken<Invoice>()
										{
										}.getType()));
				}
				else if("recordList".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"recordList",
								(List<InvoiceBill>) gson.fromJson(entry.getValue(),
										new TypeToken<List<InvoiceBill>>()
										{
										}.getType()));
				}
				else if("parkLists".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData(
								"parkLists",
								(List<InvoiceParkPlates>) gson.fromJson(entry.getValue(),
										new TypeToken<List<InvoiceParkPlates>>()
										{
										}.getType()));
				}
				else if("telNumberRegExp".equals(entry.getKey()))
				{
					value = entry.getValue();
					if(value != null && !value.isJsonNull())
						resultInfo.setData("telNumberRegExp",
								(String) gson.fromJson(entry.getValue(), new TypeToken<String>()
								{
								}.getType()));
				}
				else if("plateNumberRegExp".equals(entry.getKey()))
				{
					value = entry.getValue();
					// telNumberRegExp and plateNumberRegExp are stored as pattern text. Nothing
					// here compiles them, so an invalid pattern only fails where a caller uses it.
					if(value != null && !value.isJsonNull())
						resultInfo.setData("plateNumberRegExp",
								(String) gson.fromJson(entry.getValue(), new TypeToken<String>()
								{
								}.getType()));
				}
				else
				{
					// Unknown keys keep their JSON text from JsonElement.toString. A string "abc"
					// is stored with its quotes as "\"abc\"", the number 5 as "5", a JSON null as
					// "null", and objects or arrays as compact JSON. Callers must parse or strip
					// these values themselves.
					resultInfo.setData(entry.getKey(), entry.getValue().toString());
				}
			}
			return resultInfo;
		}
		catch(Exception ex)
		{
			// The full input is sent to Umeng analytics along with the tag. The returned object
			// still holds every flag and data entry set before the exception, so success may read
			// true even though the data map is incomplete.
			MobclickAgent.reportError(PelraraApplication.getInstance(), "[gson解析]:" + jsonStr);
		}
		return resultInfo;
	}
	
	/**
	 * Uses the shared gson, so Date fields must follow its pattern. A null or empty json string
	 * gives null rather than an exception.
	 */
	public static <T> T json2class(String json, Class<T> classOfT)
	{
		return gson.fromJson(json, classOfT);
	}
	
	public static <T> T json2class(String json)
	{
		return gson.fromJson(json, new TypeToken<T>()
		{
		}.getType());
	}
	
	/**
	 * Gson leaves out null fields by default, so a field set to null disappears from the JSON
	 * instead of appearing as null. Date fields use the shared pattern.
	 */
	public static String class2json(Object object)
	{
		return gson.toJson(object);
	}
	
	/**
	 * Serializes the object with class2json, then copies each top-level field into the Bundle as a
	 * string. Nested objects and arrays arrive as their JSON text, and null fields are missing
	 * because Gson omits them. If the object serializes to something other than a JSON object,
	 * such as a string, a list or "null" for a null argument, the JSONObject constructor throws,
	 * the error is logged, and an empty Bundle is returned.
	 */
	public static Bundle class2params(Object object)
	{
		String json = class2json(object);
		
		Bundle bundle = new Bundle();
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			Iterator<String> iterator = jsonObject.keys();
			String key = null;
			String value = null;
			while(iterator.hasNext())
			{
				key = iterator.next();
				// getString converts primitives to text: the number 5 becomes "5" and true becomes
				// "true". A nested object becomes its JSON text.
				value = jsonObject.getString(key);
				bundle.putString(key, value);
			}
		}
		catch(Exception ex)
		{
			Log.e(TAG, "[class2params]转换出错", ex);
		}
		
		return bundle;
	}
	
	/**
	 * The caller supplies the full generic type, for example new
	 * TypeToken<List<Park>>(){}.getType(). Nothing here checks that the type is a list, so a
	 * mismatch only surfaces when the elements are used.
	 */
	public static <T> List<T> json2list(String json, Type type)
	{
		return gson.fromJson(json, type);
	}
}
