// Starts audit logging towards the log server at http://127.0.0.1:9260 and logs one record
// (see README, "Audit logging").
import com.caltaza.common.logs.*;
import java.util.Properties;
Properties props = new Properties();
props.setProperty("log.appender.protocol", "http");
props.setProperty("log.appender.httpappenderClassName", "com.caltaza.common.logs.util.HttpAppender");
props.setProperty("log.appender.url", "http://127.0.0.1:9260");
props.setProperty("log.appender.port", "9260");
LogHelperFactory.init(props);
LogHelper log = LogHelperFactory.createLogHelper(true);
log.setAppType("file"); log.setAppName("smb"); log.setOperate("SyncFile"); log.setUserName("guest");
log.warn("disk almost full");
Thread.sleep(4000);
/exit
