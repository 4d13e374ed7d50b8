package cn.com.pelrara.util;

/**
 * 按位读取状态值
 */
public class BitUtils {

    /**
     * Returns bit number bit of value as 0 or 1. Bits are counted from 1 at the lowest bit, so
     * getBitValue(1, 1) is 1 and getBitValue(4, 3) is 1.
     */
    public static int getBitValue(int value, int bit) {
        if (bit < 1 || bit > 32) {
            return 0;
        }
        return (value >> (bit - 1)) & 1;
    }
}
