package com.brasavel.xl.ndk;

public class XlGpioControl {
    static {
        // This loads the native library when the class is first used. If the library cannot be
        // found, class initialization fails and none of these methods can be called.
        System.loadLibrary("xl_gpio_control");
    }

    /**
     * @Description:打开一个GPIO设备
     * @returns 返回一个GPIO设备id.
     */
    static public native int OpenGpioDev();

    /**
     * @Description:关闭一个GPIO设备
     * @param id, 设备id
     */
    static public native int CloseGpioDev(int id);

    /**
     * @Description:设置某个GPIO的数据方向
     * @param id, 设备id
     * @param bit GPIO编号
     * @param in  数据方向
     */
    static public native int SetGpioDir(int id, int bit, int in);

    /**
     * @Description:获取某个GPIO的数据方向
     * @param id, 设备id
     * @param bit GPIO编号
     */
    static public native int GetGpioDir(int id, int bit);

    /**
     * @Description:设置某个GPIO的输出电平
     * @param id, 设备id
     * @param bit GPIO编号
     * @param hl  输出电平:0-低电平 1-高电平
     */
    static public native int SetGpioVal(int id, int bit, int hl);

    /**
     * @Description:获取某个GPIO的电平
     * @param id, 设备id
     * @param bit GPIO编号
     */
    static public native int GetGpioVal(int id, int bit);

}
