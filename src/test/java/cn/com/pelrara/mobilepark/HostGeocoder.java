package cn.com.pelrara.mobilepark;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * The device's geocoder: answers with the address the test gives for the current position.
 */
@Implements(Geocoder.class)
public class HostGeocoder {

    static Address address;

    /** the thread that last asked */
    static Thread caller;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        caller = Thread.currentThread();
        return address == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
    }
}
