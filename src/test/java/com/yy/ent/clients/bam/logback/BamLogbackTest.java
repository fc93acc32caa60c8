/*
 * Points the client at a loopback UDP socket before any logging. The tests then check that the
 * socket receives JSON reports for application loggers but none for the client's own. They also
 * check the service names the appender stores, and that the filter only denies once it has been
 * started.
 */
package com.yy.ent.clients.bam.logback;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.spi.FilterReply;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.ent.clients.bam.context.BamContext;

/**
 * A UDP socket is the BAM agent.
 */
public class BamLogbackTest {

	private static DatagramSocket agent;

	@BeforeClass
	public static void startAgent() throws Exception {
		// Port 0 picks a free port, and the timeout makes receive throw instead of hanging when no
		// report arrives.
		agent = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		agent.setSoTimeout(5000);
		// Must run before the sender thread starts, because that thread reads the port only once.
		System.setProperty("bam.port", String.valueOf(agent.getLocalPort()));
	}

	private static JsonObject receive() throws Exception {
		// 65536 bytes is more than any UDP payload, so a report is never cut short.
		DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
		agent.receive(packet);
		return JsonParser.parseString(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8))
				.getAsJsonObject();
	}

	@Test
	public void reportsEventsButNotTheClientsOwn() throws Exception {
		// Logged first, so if it were reported it would be the first datagram and the content
		// check would fail.
		LoggerFactory.getLogger("com.yy.ent.clients.bam.log.Own").error("own");
		LoggerFactory.getLogger("app").error("disk full", new IllegalStateException("disk"));
		LoggerFactory.getLogger("app").error("queue stuck");
		JsonObject report = receive();
		assertEquals("disk full", report.get("content").getAsString());
		assertEquals("java.yymusic.test", report.get("srvname").getAsString());
		assertEquals(getClass().getName(), report.get("file").getAsString());
		assertEquals("IllegalStateException", report.get("exceptionType").getAsString());
		// Ten pieces means the trace text holds nine ")at " joints.
		assertEquals(10, report.get("stackStrace").getAsString().split("\\)at ").length);
		report = receive();
		// The event logged without a throwable is reported with this type and an empty trace.
		assertEquals("Unknow exception", report.get("exceptionType").getAsString());
		assertEquals("", report.get("stackStrace").getAsString());
	}

	@Test
	public void prefixesTheServiceName() {
		AsyncLogCollectAppender appender = new AsyncLogCollectAppender();
		// The expected names show trimming and a "java.yymusic." prefix; a name that already
		// starts with the prefix in any case is kept as it is.
		appender.setSrvname(" foo ");
		assertEquals("java.yymusic.foo", BamContext.srvname);
		appender.setSrvname("JAVA.YYMUSIC.foo");
		assertEquals("JAVA.YYMUSIC.foo", BamContext.srvname);
		appender.setSrvname(" ");
		assertEquals("java.yymusic.", BamContext.srvname);
		appender.setSrvname("test");
		assertEquals(BamContext.srvname, appender.getSrvname());
	}

	@Test
	public void filterDeniesTheClientsOwnLoggersOnceStarted() {
		EntryConditionFilter filter = new EntryConditionFilter();
		LoggingEvent event = new LoggingEvent();
		event.setLoggerName("com.yy.ent.clients.bam.log.Own");
		// Before start, the same client-logger event gets NEUTRAL.
		assertEquals(FilterReply.NEUTRAL, filter.decide(event));
		filter.start();
		assertEquals(FilterReply.DENY, filter.decide(event));
	}

}
