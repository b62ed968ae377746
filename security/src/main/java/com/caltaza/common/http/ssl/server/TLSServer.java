/*
 * Starts a MINA NIO acceptor on port 50003 whose filter chain turns the byte stream into UTF-8
 * text lines, then passes each session's events to TLSServerHandler. The codec filter and the
 * handler are installed before bind, so every accepted connection already sees them. main returns
 * once bind succeeds, and serving continues on the acceptor's own threads.
 */
package com.caltaza.common.http.ssl.server;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class TLSServer
{
	public static String VERSION_STRING = "TLS Server Ver2.0";
	private static final Logger logger = Logger.getLogger(TLSServer.class);

	// 端口号
	private static final int PORT = 50003;

	public static void main(String[] args) throws Exception {
		// 创建TCP/IP协议的SocketAcceptor(IO服务工厂)
		SocketAcceptor acceptor = new NioSocketAcceptor();
		// Lets bind succeed while an earlier socket on the same port still lingers after a
		// restart.
		acceptor.setReuseAddress(true);
		// 获取DefaultIoFilterChainBuilder(IO过滤器链),职责将IO请求路由到相应的处理Filter
		DefaultIoFilterChainBuilder chain = acceptor.getFilterChain();
		// Each line a client sends reaches the handler as a String, and its reply goes out as a line.
		chain.addLast("codec", new ProtocolCodecFilter(new TextLineCodecFactory(StandardCharsets.UTF_8)));

		// 设置IO接口处理类
		acceptor.setHandler(new TLSServerHandler());

		// 绑定端口号
		acceptor.bind(new InetSocketAddress(PORT));
		logger.debug("\u951f\u65a4\u62f7\u5168\u951f\u65a4\u62f7\u8bc1\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7 \u951f\u997a\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7...50003");
	}

}
