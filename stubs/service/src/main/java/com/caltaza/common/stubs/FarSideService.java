/*
 * Stand-in for the far-side service of the gateway (another program of it, on the untrusted
 * side). It answers the commands that client.ECommonUtil sends, for real on this machine: it lists
 * and returns the log files of a folder, runs the project's Ping and Telnet, reads the licence
 * through the project's License class (which refuses without a HASP key) and writes an updated
 * licence body to ${ichange.home}/license/license. It is also the log server of the audit
 * records that logs.util.LogNetWorkAppender posts: it parses them with LogHelper.getLogHelper and
 * appends them to the audit file.
 *
 *   java ... com.caltaza.common.stubs.FarSideService <port> <log folder> <ichange.home> <audit file>
 *
 * With -Dservice.keystore=<key store> -Dservice.password=<password> it serves HTTPS, for a
 * private channel.
 */
package com.caltaza.common.stubs;

import com.caltaza.common.client.IServiceCommandImpl;
import com.caltaza.common.client.util.Command;
import com.caltaza.common.client.util.DataAttributes;
import com.caltaza.common.client.util.LicenseBean;
import com.caltaza.common.client.util.LogBean;
import com.caltaza.common.logs.LogHelper;
import com.caltaza.common.net.Ping;
import com.caltaza.common.net.Telnet;
import com.caltaza.common.security.License;
import com.caltaza.common.util.Constants;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

public class FarSideService {

    private final File logFolder;

    private final File auditFile;

    public FarSideService(File logFolder, File auditFile) {
        this.logFolder = logFolder;
        this.auditFile = auditFile;
    }

    /**
     * Serves /service/ServiceServer on port (0 takes a free one) until the server is stopped.
     * ichange.home must be set first.
     */
    public HttpServer start(int port) throws IOException {
        String keyStore = System.getProperty("service.keystore");
        HttpServer server;
        if (keyStore == null) {
            server = HttpServer.create(new InetSocketAddress(port), 0);
        } else {
            server = HttpsServer.create(new InetSocketAddress(port), 0);
            ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(
                    IServiceCommandImpl.sslContext(keyStore, System.getProperty("service.password"))));
        }
        server.createContext(IServiceCommandImpl.S_SERVICE_PATH, this::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestHeaders().getFirst(IServiceCommandImpl.S_COMMAND_HEADER) == null) {
            appendRecords(exchange);
            return;
        }
        DataAttributes reply;
        try {
            DataAttributes request = DataAttributes.read(exchange.getRequestBody());
            int command = Integer.parseInt(exchange.getRequestHeaders().getFirst(IServiceCommandImpl.S_COMMAND_HEADER));
            reply = answer(command, request);
        } catch (Exception e) {
            reply = new DataAttributes();
            reply.setStatus(DataAttributes.Status.S_Failed);
            reply.setProperty("Error", String.valueOf(e));
        }
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            reply.write(out);
        }
    }

    /**
     * A post without a command holds audit records: those that parse are appended to the audit
     * file, and the reply says how many.
     */
    private synchronized void appendRecords(HttpExchange exchange) throws IOException {
        byte[] records = exchange.getRequestBody().readAllBytes();
        byte[] reply;
        try {
            reply = String.valueOf(LogHelper.getLogHelper(records).length).getBytes();
            Files.write(auditFile.toPath(), records, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            exchange.sendResponseHeaders(200, reply.length);
        } catch (RuntimeException e) {
            reply = String.valueOf(e).getBytes();
            exchange.sendResponseHeaders(400, reply.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    DataAttributes answer(int command, DataAttributes request) throws Exception {
        DataAttributes reply = new DataAttributes();
        switch (command) {
        case Command.I_Logs_List:
            File[] files = logFolder.listFiles(File::isFile);
            Arrays.sort(files);
            StringBuilder names = new StringBuilder();
            StringBuilder lengths = new StringBuilder();
            for (File file : files) {
                String separator = names.length() == 0 ? "" : LogBean.Str_LogFileSparetor;
                names.append(separator).append(file.getName());
                lengths.append(separator).append(file.length());
            }
            reply.setProperty(LogBean.Str_LogFileNames, names.toString());
            reply.setProperty(LogBean.Str_LogFileLengths, lengths.toString());
            break;
        case Command.I_Logs_Get:
            // only a name within the log folder
            File file = new File(logFolder, new File(request.getValue(LogBean.Str_LogFileName)).getName());
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                in.seek(Long.parseLong(request.getValue(LogBean.Str_LogFileLocation)));
                byte[] data = new byte[(int) (in.length() - in.getFilePointer())];
                in.readFully(data);
                reply.setResultData(data);
            }
            break;
        case Command.I_Net_Ping:
            reply.setResultData(Ping.exec(request.getValue("PINGIP"), Integer.parseInt(request.getValue("PINGCOUNT"))).getBytes());
            break;
        case Command.I_Net_Telnet:
            reply.setProperty("TELNETResult", String.valueOf(
                    Telnet.exec(request.getValue("TELNETIP"), Integer.parseInt(request.getValue("TELNETPORT")))));
            break;
        case Command.I_License_Get:
            if (!License.isOKay()) {
                reply.setStatus(DataAttributes.Status.S_Failed);
                break;
            }
            reply.setProperty(LicenseBean.Str_UkeyID, License.getUkeyId());
            reply.setProperty(LicenseBean.Str_LicenseID, License.getLicenseId());
            reply.setProperty(LicenseBean.Str_StartDate, String.valueOf(License.getStartDate().getTime()));
            reply.setProperty(LicenseBean.Str_EndDate, String.valueOf(License.getEndDate().getTime()));
            reply.setProperty(LicenseBean.Str_LicenseDays, String.valueOf(License.getLicenseDays()));
            reply.setProperty(LicenseBean.Str_Modules, License.getModules());
            reply.setProperty(LicenseBean.Str_TpType, License.getTpType());
            break;
        case Command.I_License_Update:
            File licence = new File(System.getProperty(Constants.S_CLASSPATH_HOME) + Constants.S_LICENSE_PATH);
            licence.getParentFile().mkdirs();
            Files.write(licence.toPath(), request.getValue(LicenseBean.Str_License).getBytes());
            reply.setProperty(LicenseBean.Str_LicenseUpdate_Result, "true");
            break;
        default:
            reply.setStatus(DataAttributes.Status.S_Failed);
        }
        return reply;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty(Constants.S_CLASSPATH_HOME, args[2]);
        new FarSideService(new File(args[1]), new File(args[3])).start(Integer.parseInt(args[0]));
        System.out.println("Far-side service stand-in on port " + args[0]);
    }
}
