/*
 * Receives MINA session events from the line-based acceptor, logs each one at debug level, and
 * answers every incoming line with one fixed text reply. No state is kept between events or
 * between sessions.
 */
package com.caltaza.common.http.ssl.server;

import org.apache.log4j.Logger;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

// 继承MINA框架自带的IO处理适配器
public class TLSServerHandler extends IoHandlerAdapter
{
	private static final Logger logger = Logger.getLogger(TLSServerHandler.class);

	@Override
	// 会话创建事件
	public void sessionCreated(IoSession session) throws Exception {
		logger.debug("[TLS Server]>> sessionCreated");
	}

	@Override
	// 会话打开事件
	public void sessionOpened(IoSession session) throws Exception {
		logger.debug("[TLS Server]>> sessionOpened");
	}

	@Override
	// 会话关闭事件
	public void sessionClosed(IoSession session) throws Exception {
		logger.debug("[TLS Server]>> sessionClosed");
	}

	@Override
	// 会话空闲事件
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		logger.debug("[TLS Server]>> sessionIdle");
	}

	@Override
	// 异常捕获事件
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		logger.debug("[TLS Server]>> exceptionCaught :");
		// Only logs and prints the trace; nothing here closes the session.
		cause.printStackTrace();
	}

	@Override
	// 消息获取事件
	public void messageReceived(IoSession session, Object message) throws Exception {
		logger.debug("[TLS Server]>> messageReceived");
		// The cast holds because the text-line codec ahead of this handler decodes each line into
		// a String.
		logger.debug("[TLS Server Received]>> : {}"+(String) message);
		// 服务端反馈终端消息
		session.write("安全认证链接已建立!");
	}

	@Override
	// 消息发送完成事件
	public void messageSent(IoSession session, Object message) throws Exception {
		logger.debug("[TLS Server]>> messageSent");
		// The message is the String written in messageReceived, so the cast succeeds.
		logger.debug("[TLS Server messageSent]>> : {}"+(String) message);
	}
}
