/*
 * Downloads a car park's indoor map and records where the user's car is, keeping all state in one
 * SharedPreferences file. A download runs as a chain: getMapVersion asks for versions, and the
 * receiver of that broadcast hands the reply to getMapVersionR. getMapVersionR fetches the map
 * image if it is stale, then calls nextPart, which requests the first stale part. That part's
 * reply comes back through getMapFeatrueR, getMapPointR or get2DCodePointR, each of which saves it
 * and calls nextPart again until nothing is left. The static version, requested and scan fields
 * are shared across this chain, and network replies are handled on the main thread.
 */
package cn.com.pelrara.mobilepark.findcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.bo.ParkingSpacePoint;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.findcar.bo.Point;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.util.TypeConvert;
import cn.com.pelrara.util.netutil.NetUrl;

import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 场内寻车：当前车场、场内地图的下载（地图图片、场内特征点、车位点、寻车二维码点，各有版本，过期的才下载）、
 * 保存的停车位置（扫描寻车二维码或拍照）
 */
public class FindCarUtil {

    /**
     * Current park ID as a string; Scan4FindCarActivity parses it to an int as its default park.
     */
    private static String parkID = "";

    /**
     * 扫描到的寻车二维码，地图下载完后按二维码点记下车辆位置
     */
    private static String scanCode;
    private static String scanPlate;
    private static String scanParkID;

    /**
     * 本次下载中特征点、车位点、二维码点的最新版本，和已请求过的部分（每部分只请求一次）
     */
    private static final int[] newVersions = new int[3];
    /**
     * Index 0 is features, 1 is parking-space points and 2 is code points, matching the array
     * order in nextPart. A requested flag stops a part from being fetched twice in one run, even
     * if its saved version stays behind.
     */
    private static final boolean[] requested = new boolean[3];

    /**
     * Main-thread handler: replies are posted here so that broadcasts, preference writes, nextPart
     * and the Toast in saveScannedCar run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 保存的停车位置
     */
    public static class FindCarInfo {
        public Point carPoint;
    }

    public static String getParkID() {
        return parkID;
    }

    public static void setParkID(String id) {
        parkID = id;
    }

    /**
     * The map image and map data share the map/ folder under the app root, one file per park with
     * a .png or .dat ending.
     */
    public static String getMapFilePath(String parkID) {
        return PelraraApplication.getRootPath() + "map/" + parkID + ".png";
    }

    public static String getMapDataFilePath(String parkID) {
        return PelraraApplication.getRootPath() + "map/" + parkID + ".dat";
    }

    public static void saveMapFile(byte[] img, String parkID) {
        save(img, getMapFilePath(parkID));
    }

    public static void saveMapDataFile(byte[] img, String parkID) {
        save(img, getMapDataFilePath(parkID));
    }

    /**
     * Creates the map/ folder if needed; if writing fails, the partial file is deleted so that a
     * later exists check sees no map.
     */
    private static void save(byte[] content, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        } catch (IOException e) {
            file.delete();
        }
    }

    private static SharedPreferences sp() {
        return PelraraApplication.getContext().getSharedPreferences(Constant.SP_FINDCAR, Context.MODE_PRIVATE);
    }

    public static FindCarInfo getFindCarInfo(int userID, int parkID, String plate) {
        // The key has the form userID_parkID_plate, the same form saveScannedCar writes; returns
        // null when nothing is stored for that car.
        String json = sp().getString(userID + "_" + parkID + "_" + plate, null);
        return json == null ? null : DataAccessFacade.gson.fromJson(json, FindCarInfo.class);
    }

    /**
     * 查询车场场内地图的版本，应答以BROADCAST_GET_MAP_VERSION广播，由首页交给getMapVersionR
     */
    public static void getMapVersion(Context context, String parkID) {
        request(context, NetUrl.getMapPackageURL(), parkID, Constant.BROADCAST_GET_MAP_VERSION);
    }

    /**
     * 地图版本：地图图片过期或不在时下载（BROADCAST_FIND_CAR_DOWN_MAP，由首页保存），再依次取过期的特征点、车位点、二维码点
     */
    public static void getMapVersionR(final Context context, Map<String, Object> data, final String parkID) {
        // Target versions of the three parts come from the version reply; a missing key counts as
        // 0, which means that part is never stale.
        newVersions[0] = version(data, "featureVersion");
        newVersions[1] = version(data, "pointVersion");
        newVersions[2] = version(data, "codeVersion");
        // Reset for the new run so that every stale part can be requested once again.
        requested[0] = requested[1] = requested[2] = false;
        // The image download is skipped only when the saved map version is at least the server's
        // and the file is present. For example, saved 2 against server 3 downloads it, and so does
        // a missing file at any version.
        if (sp().getInt(Constant.KEY_FINDCAR_CURRENT_MAP_VERSION_ + parkID, 0) >= version(data, "mapVersion")
                && new File(getMapFilePath(parkID)).exists()) {
            nextPart(context, parkID);
            return;
        }
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parkID", parkID));
        params.add(new BasicNameValuePair("fileType", "1"));
        final int newVersion = version(data, "mapVersion");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResultInfo result = DataAccessFacade.getInstance().getData(NetUrl.getMapPackageURL(), params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed reply, or one without "img", ends the run with the failure
                        // broadcast, and the part downloads never start.
                        if (!result.isSuccess() || result.getData() == null || !result.getData().containsKey("img")) {
                            broadcast(context, new Intent(Constant.BROADCAST_MAP_DOWNLOAD_FAIL));
                            return;
                        }
                        broadcast(context, new Intent(Constant.BROADCAST_FIND_CAR_DOWN_MAP).putExtra(Constant.RESULT, result));
                        // The new version is stored when the image broadcast is sent, not when a
                        // receiver writes the file; the exists check above still forces a
                        // re-download if the file never appears.
                        sp().edit().putInt(Constant.KEY_FINDCAR_CURRENT_MAP_VERSION_ + parkID, newVersion)
                                .putBoolean(Constant.KEY_FINDCAR_MAP_DOWN_OK_ + parkID, true).apply();
                        nextPart(context, parkID);
                    }
                });
            }
        }).start();
    }

    public static void getMapFeatrueR(Context context, Map<String, Object> data, String parkID) {
        savePart(data, "mapFeatures", Constant.KEY_FINDCAR_MAP_FEATURE_ + parkID,
                "featureVersion", Constant.KEY_FINDCAR_CURRENT_MAP_FEATURE_VERSION_ + parkID);
        // nextPart is called whether or not the reply held the part, so the chain always moves on.
        nextPart(context, parkID);
    }

    public static void getMapPointR(Context context, Map<String, Object> data, String parkID) {
        savePart(data, "mapPoints", Constant.KEY_FINDCAR_MAP_POINT_ + parkID,
                "pointVersion", Constant.KEY_FINDCAR_CURRENT_MAP_POINT_VERSION_ + parkID);
        nextPart(context, parkID);
    }

    public static void get2DCodePointR(Context context, Map<String, Object> data, String parkID) {
        savePart(data, "codePoints", Constant.KEY_FINDCAR_2DCODE_POINT_ + parkID,
                "codeVersion", Constant.KEY_FINDCAR_CURRENT_MAP_2DCODE_VERSION_ + parkID);
        nextPart(context, parkID);
    }

    /**
     * 保存地图的一部分（应答中未解析的键是JSON原文）和它的版本
     */
    private static void savePart(Map<String, Object> data, String key, String spKey, String versionKey, String spVersionKey) {
        // Without the key nothing is saved, not even the version, so the part stays stale for the
        // next run; the requested flag keeps this run from looping on it.
        if (data.get(key) != null) {
            // The stored text is read back by points as a list of ParkingSpacePoint.
            sp().edit().putString(spKey, (String) data.get(key)).putInt(spVersionKey, version(data, versionKey)).apply();
        }
    }

    /**
     * 取下一个过期的部分；都是最新时记下扫描的车辆位置，地图下载完成
     */
    private static void nextPart(Context context, String parkID) {
        String[] currentKeys = {Constant.KEY_FINDCAR_CURRENT_MAP_FEATURE_VERSION_, Constant.KEY_FINDCAR_CURRENT_MAP_POINT_VERSION_,
                Constant.KEY_FINDCAR_CURRENT_MAP_2DCODE_VERSION_};
        String[] urls = {NetUrl.getMapFeatureURL(), NetUrl.getMapPointURL(), NetUrl.get2DCodePointURL()};
        String[] actions = {Constant.BROADCAST_GET_MAP_FEATURE, Constant.BROADCAST_GET_MAP_POINT, Constant.BROADCAST_GET_2DCODE_POINT};
        for (int i = 0; i < urls.length; i++) {
            // Parts are checked in order, and only one request is in flight at a time. For
            // example, targets {3,5,2} with saved {3,4,0} skip features, request points, and on
            // the next call request codes before finishing.
            if (!requested[i] && sp().getInt(currentKeys[i] + parkID, 0) < newVersions[i]) {
                requested[i] = true;
                request(context, urls[i], parkID, actions[i]);
                return;
            }
        }
        // Reached once no part is both stale and unrequested, which includes the case where none
        // was stale at all.
        saveScannedCar(context, parkID);
        broadcast(context, new Intent(Constant.BROADCAST_MAP_DOWNLOAD_SUCCESS));
    }

    /**
     * 扫描到的寻车二维码（首页dealQRCodeInfo交来），地图下载完后记下车辆位置
     */
    public static void setScanCode(String code, String plate, String parkID) {
        scanCode = code;
        scanPlate = plate;
        scanParkID = parkID;
    }

    /**
     * 按二维码点记下车辆位置，并广播BROADCAST_FIND_CAR_SCAN_SAVE；不是该车场的二维码时提示
     */
    private static void saveScannedCar(Context context, String parkID) {
        // Returns without doing anything when no scan is pending or the scan belongs to another
        // park; in that case the code stays pending for that park's download.
        if (scanCode == null || !parkID.equals(scanParkID)) {
            return;
        }
        Point point = null;
        for (ParkingSpacePoint p : points(Constant.KEY_FINDCAR_2DCODE_POINT_ + parkID)) {
            // If several code points share the code, the last one in the list is used.
            if (scanCode.equals(p.getCode())) {
                point = toPoint(p);
            }
        }
        // Cleared before the result is checked, so each scanned code is used for at most one
        // attempt.
        scanCode = null;
        if (point == null) {
            Toast.makeText(context, "无法识别该二维码，请扫描本车场柱子上的二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        FindCarInfo info = new FindCarInfo();
        info.carPoint = point;
        // The key matches getFindCarInfo; saving again for the same user, park and plate replaces
        // the earlier position.
        sp().edit().putString(UserConfig.getUserID() + "_" + parkID + "_" + scanPlate, DataAccessFacade.gson.toJson(info)).apply();
        broadcast(context, new Intent(Constant.BROADCAST_FIND_CAR_SCAN_SAVE));
    }

    /**
     * 只有名称的点（坐标为0）按下载的车位点查找位置
     */
    public static Point locate(String parkID, Point point) {
        if (point == null || point.x != 0 || point.y != 0) {
            return point;
        }
        for (ParkingSpacePoint p : points(Constant.KEY_FINDCAR_MAP_POINT_ + parkID)) {
            if (p.getName() != null && p.getName().equals(point.name)) {
                return toPoint(p);
            }
        }
        // A name with no matching parking-space point returns the original 0,0 point, so the
        // caller still keeps the name.
        return point;
    }

    private static List<ParkingSpacePoint> points(String spKey) {
        String json = sp().getString(spKey, null);
        List<ParkingSpacePoint> list = json == null ? null
                : DataAccessFacade.gson.<List<ParkingSpacePoint>>fromJson(json, new TypeToken<List<ParkingSpacePoint>>() {
        }.getType());
        // Returns an empty list, never null, when nothing is stored, so callers can loop over it
        // directly.
        return list == null ? new ArrayList<ParkingSpacePoint>() : list;
    }

    /**
     * featurePoint为"楼层-x-y"
     */
    private static Point toPoint(ParkingSpacePoint p) {
        String[] parts = TypeConvert.split(p.getFeaturePoint(), "-");
        // For example, "B1-120-340" gives x 120 and y 340, with the floor taken from getFloor
        // rather than the first piece. Any other shape gives 0,0, which locate later treats as a
        // name-only point.
        return parts.length == 3 ? new Point(TypeConvert.parseInt(parts[1], 0), TypeConvert.parseInt(parts[2], 0), p.getFloor(), p.getName())
                : new Point(0, 0, p.getFloor(), p.getName());
    }

    private static int version(Map<String, Object> data, String key) {
        // Any value type is turned into text before parsing, with 0 passed as the fallback; a
        // missing key gives 0.
        return data.get(key) == null ? 0 : TypeConvert.parseInt(String.valueOf(data.get(key)), 0);
    }

    /**
     * 在后台请求车场地图的一部分，应答（extra "result"）以action广播；地图部分取不到时广播下载失败
     */
    private static void request(final Context context, final String url, String parkID, final String action) {
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parkID", parkID));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResultInfo result = DataAccessFacade.getInstance().getData(url, params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The version request broadcasts its reply even on failure, leaving the
                        // receiver to judge it; a failed part request instead ends the run with
                        // the failure broadcast.
                        if (!result.isSuccess() && !Constant.BROADCAST_GET_MAP_VERSION.equals(action)) {
                            broadcast(context, new Intent(Constant.BROADCAST_MAP_DOWNLOAD_FAIL));
                        } else {
                            broadcast(context, new Intent(action).putExtra(Constant.RESULT, result));
                        }
                    }
                });
            }
        }).start();
    }

    private static void broadcast(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    /**
     * 首页寻车卡片：有停车照片时显示照片，有扫码记下的位置时显示位置
     */
    public static void initHomeView(TextView tvNote, ImageView ivRight, Activity activity) {
        int userID = UserConfig.getUserID();
        String photo = sp().getString(Constant.KEY_FINDCAR_PHOTO_PATH + "_" + userID, null);
        // A photo whose file still exists takes precedence over a scanned position.
        if (photo != null && new File(photo).exists()) {
            tvNote.setText("已拍照记录停车位置");
            ivRight.setImageBitmap(BitmapFactory.decodeFile(photo));
            return;
        }
        // Scans every preference key for this user's userID_ prefix and shows the first stored
        // position that has a point, in map iteration order.
        for (Map.Entry<String, ?> entry : sp().getAll().entrySet()) {
            if (entry.getKey().startsWith(userID + "_")) {
                FindCarInfo info = DataAccessFacade.gson.fromJson((String) entry.getValue(), FindCarInfo.class);
                if (info.carPoint != null) {
                    tvNote.setText("已记录停车位置：" + info.carPoint.name);
                    return;
                }
            }
        }
        tvNote.setText("拍照或扫码记录停车位置");
    }

    /**
     * 保存拍照记录的停车位置照片
     */
    public static void savePhotoPath(int userID, String path) {
        sp().edit().putString(Constant.KEY_FINDCAR_PHOTO_PATH + "_" + userID, path).apply();
    }

    public static String getPhotoPath(int userID) {
        return sp().getString(Constant.KEY_FINDCAR_PHOTO_PATH + "_" + userID, null);
    }

    /**
     * 车辆出场：清除用户保存的停车位置和照片
     */
    public static void clearCarInfo(int userID) {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : sp().getAll().keySet()) {
            // Removes every userID_ key, that is, the positions for all parks and plates of this
            // user.
            if (key.startsWith(userID + "_")) {
                editor.remove(key);
            }
        }
        String photo = getPhotoPath(userID);
        if (photo != null) {
            new File(photo).delete();
            editor.remove(Constant.KEY_FINDCAR_PHOTO_PATH + "_" + userID);
        }
        editor.apply();
    }
}
