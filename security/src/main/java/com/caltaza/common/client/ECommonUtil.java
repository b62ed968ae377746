/*
 * Runs each remote operation (listing and downloading logs, telnet and ping checks, reading and
 * updating the license) as one Command sent through an IServiceCommand. Each public method fills a
 * DataAttributes with named request properties and calls execCommand. It turns any Ex into an
 * XChange and reads named values or the result stream only when the reply status reports success.
 * On a failed status the methods log and return their default: null, false, an empty string or an
 * empty LicenseBean. The service command is built lazily on first use from channelInfo, which init
 * is expected to set beforehand; otherwise the channel settings are read from the internal
 * configuration file.
 */
package com.caltaza.common.client;

import com.caltaza.common.client.util.ChannelInfo;
import com.caltaza.common.client.util.Command;
import com.caltaza.common.client.util.DataAttributes;
import com.caltaza.common.client.util.LicenseBean;
import com.caltaza.common.client.util.LogBean;
import com.caltaza.common.client.util.PingBean;
import com.caltaza.common.client.util.TelnetBean;
import com.caltaza.common.client.util.XChange;
import com.caltaza.common.config.ConfigParser;
import com.caltaza.common.config.stp.nodes.Channel;
import com.caltaza.common.config.nodes.IChange;
import com.caltaza.common.exception.Ex;
import com.caltaza.common.util.Constants;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class ECommonUtil implements IECommonUtil {

    protected Logger logger = Logger.getLogger(ECommonUtil.class);

    /**
     * Created on the first call of getServiceCommand and reused by every later command; init does
     * not reset it, so a channelInfo passed after the first command does not change it.
     */
    protected IServiceCommand serviceCommand;

    /**
     * Set by init; if it is still null at the first command, getServiceCommand builds it from the
     * internal configuration file.
     */
    protected ChannelInfo channelInfo;

    @Override
    public void init(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Returns the cached command, creating and caching it on the first call only.
     */
    private IServiceCommand getServiceCommand() throws XChange {
        IServiceCommand command = null;
        if (null == serviceCommand) {
            //若通道信息为空
            if (channelInfo == null) {
                logger.warn("ECommonUtil channelInfo is null");

                try {
                    // Fallback: read the channel, private key and private key password from the
                    // configuration at Constants.S_INTERNAL_PATH.
                    ConfigParser parser = new ConfigParser(Constants.S_INTERNAL_PATH);
                    channelInfo = new ChannelInfo();
                    IChange ichange = parser.getRoot();
                    Channel channel = ichange.getChannel();
                    channelInfo.set(channel, ichange.getPrivateKey(), ichange.getPrivatePassword());
                } catch (Ex ex) {
                    // A parse failure is only printed, and creation of the command continues with
                    // channelInfo as it stands.
                    ex.printStackTrace();
                }

            }
            // If channelInfo is still null here, because the ConfigParser constructor threw, the
            // factory repeats the configuration fallback itself.
            command = ServiceCommandFactory.createServiceCommand(channelInfo);
            this.serviceCommand = command;
        } else {
            command = this.serviceCommand;
        }
        return command;
    }

    /**
     * Sends C_Logs_List with no request properties and builds one LogBean per listed file; returns
     * null when the reply status is not success.
     */
    @Override
    public LogBean[] getLogFiles() throws XChange {
        LogBean[] result = null;
        DataAttributes da = new DataAttributes();
        try {
            da = getServiceCommand().execCommand(Command.C_Logs_List, da);
        } catch (Ex ex) {
            // The Ex from sending becomes an XChange with the same error code and message, the
            // mapping every method here uses.
            throw new XChange().set(ex.getErrcode(), ex.getMsg());
        }
        if (da.getStatus().isSuccess()) {
            logger.info("读取非可信端Log文件列表成功");
            String logFileNames = da.getValue("LogFilesNames");
            String logFileLengths = da.getValue("LogFilesLengths");
            // Names and lengths are parallel colon-separated lists, and entry i of each describes
            // the same file. For example, "a.log:b.log" with "120:45" gives two beans of 120 and
            // 45 bytes. The lengths list needs at least as many numeric entries as the names list.
            // An empty names list gives no beans.
            int len = logFileNames.isEmpty() ? 0 : logFileNames.split(":").length;
            String[] logFileName = logFileNames.split(":");
            String[] logFileLength = logFileLengths.split(":");
            result = new LogBean[len];
            for (int i = 0; i < len; i ++) {
                result[i] = new LogBean();
                result[i].setLogFileName(logFileName[i]);
                // Long.valueOf throws NumberFormatException on a non-numeric length, and nothing
                // here catches it.
                result[i].setLogFileLength(Long.valueOf(logFileLength[i]));
            }
        } else {
            logger.info("读取非可信端Log文件列表失败.");
        }
        return result;
    }

    /**
     * Sends host and port as TELNETIP and TELNETPORT; TELNETResult goes through Boolean.valueOf,
     * so only "true" in any letter case gives true and a missing value gives false.
     */
    @Override
    public boolean telnet(TelnetBean bean) throws XChange {
        boolean result = false;
        DataAttributes da = new DataAttributes();
        da.setProperty("TELNETIP", bean.getIp());
        da.setProperty("TELNETPORT", String.valueOf(bean.getPort()));
        try {
            da = getServiceCommand().execCommand(Command.C_Net_Telnet, da);
        } catch (Ex ex) {
            throw new XChange().set(ex.getErrcode(), ex.getMsg());
        }
        if (da.getStatus().isSuccess()) {
            logger.info("测试非可信端目标主机端口是否打开操作成功");
            result = Boolean.valueOf(da.getValue("TELNETResult"));
        } else {
            logger.info("测试非可信端目标主机端口是否打开操作失败！.");
        }
        return result;
    }

    /**
     * Returns the ping output read from the reply's result stream as text, or an empty string when
     * the status fails or reading fails.
     */
    @Override
    public String ping(PingBean bean) throws XChange {
        String result = "";
        DataAttributes da = new DataAttributes();
        da.setProperty("PINGIP", bean.getIp());
        da.setProperty("PINGCOUNT", String.valueOf(bean.getCount()));
        try {
            da = getServiceCommand().execCommand(Command.C_Net_Ping, da);
        } catch (Ex ex) {
            throw new XChange().set(ex.getErrcode(), ex.getMsg());
        }
        if (da.getStatus().isSuccess()) {
            logger.info("测试非可信端目标测试ip地址是否可用操作成功");
            try {
                // getResultData can itself throw Ex, so both that and IOException are logged as
                // warnings and leave result as the empty string.
                result = IOUtils.toString(da.getResultData());
            } catch (IOException e) {
                logger.warn("测试非可信端目标测试ip地址是否可用,读取结果出错！", e);
            } catch (Ex ex) {
                logger.warn("测试非可信端目标测试ip地址是否可用,读取结果出错！", ex);
            }
        } else {
            logger.info("测试非可信端目标测试ip地址是否可用操作失败！.");
        }
        return result;
    }

    /**
     * Requests one file by name and location; the location is turned into text by concatenation
     * with an empty string.
     */
    @Override
    public byte[] getLogFile(LogBean bean) throws XChange {
        byte[] result = null;
        DataAttributes da = new DataAttributes();
        da.setProperty("LogFileName", bean.getLogFileName());
        da.setProperty("logFileLocation", bean.getLogFileLocation() + "");
        try {
            da = getServiceCommand().execCommand(Command.C_Logs_Get, da);
        } catch (Ex ex) {
            throw new XChange().set(ex.getErrcode(), ex.getMsg());
        }
        if (da.getStatus().isSuccess()) {
            logger.info("下载非可信端指定日志文件操作成功");
            try {
                // A success with no result stream gives an empty array, so null comes back only
                // when the status fails or reading throws.
                if (da.getResultData() != null) {
                    result = IOUtils.toByteArray(da.getResultData());
                } else {
                    result = new byte[0];
                }
            } catch (IOException e) {
                logger.warn("下载非可信端指定日志文件,读取结果出错！", e);
            } catch (Ex ex) {
                logger.warn("下载非可信端指定日志文件,读取结果出错！", ex);
            }
        } else {
            logger.info("下载非可信端指定日志文件操作失败！.");
        }
        return result;
    }

    /**
     * Always returns a LicenseBean; on a failed status its fields keep whatever values a new bean
     * starts with.
     */
    @Override
    public LicenseBean getLicense() throws XChange {
        LicenseBean result = new LicenseBean();
        DataAttributes da = new DataAttributes();
        try {
            da = getServiceCommand().execCommand(Command.C_License_Get, da);
        } catch (Ex ex) {
            throw new XChange().set(ex.getErrcode(), ex.getMsg());
        }
        if (da.getStatus().isSuccess()) {
            logger.info("读取非可信端许可证信息操作成功");
            result.setUkeyid(da.getValue("LicenseUkeyId"));
            result.setLicenseid(da.getValue("LicenseId"));
            // Both dates arrive as decimal milliseconds since the epoch; Long.parseLong throws on
            // a missing or non-numeric value, as Integer.parseInt does for LicenseDays.
            result.setEndDate(new Date(Long.parseLong(da.getValue("LicenseEndDate"))));
            result.setStartDate(new Date(Long.parseLong(da.getValue("LicenseStartDate"))));
            result.setLicenseDays(Integer.parseInt(da.getValue("LicenseDays")));
            result.setModules(da.getValue("LicenseModules"));
            result.setTptype(da.getValue("LicenseTpType"));
        } else {
            logger.info("读取非可信端许可证信息操作失败！.");
        }
        return result;
    }

    /**
     * Sends the license text as the License property; returns true only when the reply's
     * LicenseUpdate_Result reads true in any letter case.
     */
    @Override
    public boolean updateLicense(String licensebody) throws XChange {
        boolean result = false;
        DataAttributes da = new DataAttributes();
        da.setProperty("License", licensebody);
        try {
            da = getServiceCommand().execCommand(Command.C_License_Update, da);
        } catch (Ex ex) {
            throw new XChange().set(ex.getErrcode(), ex.getMsg());
        }
        if (da.getStatus().isSuccess()) {
            logger.info("更新非可信端许可证信息操作成功");
            result = Boolean.valueOf(da.getValue("LicenseUpdate_Result"));
        } else {
            logger.info("更新非可信端许可证信息操作失败！.");
        }
        return result;
    }

}
