package cn.com.pelrara.mobilepark.bo;

/**
 * 用户车辆(含共享车辆)
 */
public class AppCar extends CarBO {
    private String stayParkingspaceCode;

    public String getStayParkingspaceCode() {
        return stayParkingspaceCode;
    }
}
