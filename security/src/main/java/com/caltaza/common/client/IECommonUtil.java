package com.caltaza.common.client;

import com.caltaza.common.client.util.ChannelInfo;
import com.caltaza.common.client.util.LicenseBean;
import com.caltaza.common.client.util.LogBean;
import com.caltaza.common.client.util.PingBean;
import com.caltaza.common.client.util.TelnetBean;
import com.caltaza.common.client.util.XChange;

/**
 * 公共功能客户端 <br>
 * 包含查询非可信端日志列表，
 *
 *
 */
public interface IECommonUtil {
    /**
     * Sets the channel settings. In ECommonUtil this only matters before the first command,
     * because the service command is created once and reused. Implementations return null, false
     * or empty on a failed reply and throw XChange only when the command cannot be executed.
     */
    void init(ChannelInfo channelInfo);

    /**
     * 查询非可信端日志列表
     * @return 非可信端日志列表集合
     * @throws XChange
     */
    LogBean[] getLogFiles() throws XChange;

    /**
     * 测试非可信端telnet目标端口是否成功
     * @param bean 目标ip，端口
     * @return 是否成功
     * @throws XChange
     */
    boolean telnet(TelnetBean bean) throws XChange;

    /**
     * 测试非可信端目标ip地址ping是否可用
     * @param bean 目标ip地址，发送数据包数
     * @return 结果信息
     * @throws XChange
     */
    String ping (PingBean bean) throws XChange;

    /**
     * 获取非可信端指定日志文件
     * @param bean 日志文件所在位置、名字
     * @return 日志文件
     * @throws XChange
     */
    byte[] getLogFile(LogBean bean) throws XChange;



    /**
     * 获取非可信端许可证信息
     * @return
     * @throws XChange
     */
    LicenseBean getLicense() throws XChange;

    /**
     * 更新非可信端许可证
     * @param licensebody
     * @return
     * @throws XChange
     */
    boolean updateLicense(String licensebody) throws XChange;

}
