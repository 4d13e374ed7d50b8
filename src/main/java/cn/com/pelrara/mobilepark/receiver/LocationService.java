/*
 * Tracks the device position with the platform LocationManager and stores it in UserConfig.
 * onStartCommand registers this service for updates on every enabled provider and reports the
 * newest cached fix at once. Each fix then goes through onLocationChanged, which saves the
 * coordinates and geocodes them to city, district and address on a worker thread. It then
 * broadcasts BROADCAST_LOCATION inside this app. onDestroy unregisters the listener.
 */
package cn.com.pelrara.mobilepark.receiver;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import cn.com.pelrara.mobilepark.config.UserConfig;

import java.util.List;
import java.util.Locale;

/**
 * 定位服务：由系统LocationManager取得位置，保存位置、城市、区县和地址，并广播BROADCAST_LOCATION
 */
public class LocationService extends Service implements LocationListener {

    private static final String TAG = LocationService.class.getSimpleName();

    public static final String BROADCAST_LOCATION = "cn.com.pelrara.mobilepark.loc.BROADCAST_LOCATION";

    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            Location last = null;
            // Only enabled providers are listed, and the newest cached fix across them is kept.
            // Each provider is asked for updates with at least 60 s and 100 m between them.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
                locationManager.requestLocationUpdates(provider, 60 * 1000, 100, this);
            }
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException e) {
            // Without location permission nothing is registered, and the service runs on without
            // sending any broadcast.
            Log.w(TAG, "[onStartCommand] no location permission");
        }
        return START_NOT_STICKY;
    }

    /**
     * 地址解析会等网络，在后台线程进行，完成后广播
     */
    @Override
    public void onLocationChanged(final Location location) {
        // Coordinates are stored synchronously, before the slower geocoding starts.
        UserConfig.setLocation(location.getLatitude(), location.getLongitude());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(LocationService.this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        UserConfig.setCurrentCity(address.getLocality());
                        // A missing district becomes an empty string. The address falls back to
                        // the city when the result has no address lines (max index -1).
                        UserConfig.setCurrentDistrict(address.getSubLocality() == null ? "" : address.getSubLocality());
                        UserConfig.setCurrentAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getLocality());
                    }
                } catch (Exception e) {
                    Log.w(TAG, "[onLocationChanged] geocoder", e);
                }
                // The broadcast is sent even when geocoding failed or found nothing, so listeners
                // may read a city and address saved from an earlier fix.
                Intent intent = new Intent(BROADCAST_LOCATION);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        }).start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // Null when onStartCommand never ran.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
}
