// Runs the six commands of ECommonUtil against the far-side service named in
// ${ichange.home}/repository/config.xml (see README, "Commands to the untrusted side").
import com.caltaza.common.client.*;
import com.caltaza.common.client.util.*;
IECommonUtil util = ECommonUtilFactory.createECommonUtil();
for (LogBean f : util.getLogFiles()) System.out.println(f.getLogFileName() + " " + f.getLogFileLength());
LogBean log = new LogBean(); log.setLogFileName("a.log"); log.setLogFileLocation(11);
System.out.print(new String(util.getLogFile(log)));
PingBean ping = new PingBean(); ping.setIp("127.0.0.1"); ping.setCount(2);
System.out.print(util.ping(ping));
TelnetBean telnet = new TelnetBean(); telnet.setIp("127.0.0.1"); telnet.setPort(9260);
System.out.println("telnet " + util.telnet(telnet));
System.out.println("licence key id " + util.getLicense().getUkeyid());
System.out.println("licence updated " + util.updateLicense("licence body"));
/exit
