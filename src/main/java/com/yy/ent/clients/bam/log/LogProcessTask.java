/*
 * Callers get the single instance and pass reports to addMessage, which puts them on an unbounded
 * queue. A daemon thread started by the constructor takes them off in order, turns each into UTF-8
 * JSON with Gson and sends it as one datagram to the agent. The agent is given by the system
 * properties bam.host and bam.port.
 */
package com.yy.ent.clients.bam.log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.gson.Gson;
import com.yy.ent.clients.bam.utils.MessageBody;

/**
 * Sends each message as JSON in a UDP datagram to the BAM agent, on one daemon thread.
 */
public final class LogProcessTask implements Runnable {

	private static final LogProcessTask INSTANCE = new LogProcessTask();

	private final BlockingQueue<MessageBody> queue = new LinkedBlockingQueue<MessageBody>();

	/**
	 * Runs during class initialization, so the first getInstance call starts the sender thread.
	 */
	private LogProcessTask() {
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	public static LogProcessTask getInstance() {
		return INSTANCE;
	}

	public void addMessage(MessageBody message) {
		queue.offer(message);
	}

	@Override
	public void run() {
		Gson gson = new Gson();
		// Read once when the thread starts, so bam.host and bam.port must be set before the class
		// is first used.
		InetSocketAddress agent = new InetSocketAddress(System.getProperty("bam.host", "localhost"),
				Integer.getInteger("bam.port", 9999));
		while (true) {
			// Each message gets a fresh socket, which is closed right after the send.
			try (DatagramSocket socket = new DatagramSocket()) {
				byte[] data = gson.toJson(queue.take()).getBytes(StandardCharsets.UTF_8);
				socket.send(new DatagramPacket(data, data.length, agent));
			} catch (Exception e) {
				// A failed send loses this message only.
			}
		}
	}

}
