/*
 * Turns a logback event into a MessageBody and queues it on the LogProcessTask singleton. The
 * message carries the formatted text, the caller's class and line, and the event time to the
 * second. When a throwable is attached, it also carries up to ten stack frames and the exception's
 * simple class name.
 */
package com.yy.ent.clients.bam.logback;

import ch.qos.logback.classic.spi.CallerData;
import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.classic.spi.StackTraceElementProxy;
import ch.qos.logback.classic.spi.ThrowableProxy;

import com.yy.ent.clients.bam.log.LogProcessTask;
import com.yy.ent.clients.bam.utils.MessageBody;

import org.joda.time.DateTime;

/**
 * 解析logback日志
 */
public final class LogbackTool {

	/**
	 * 处理业务log
	 */
	public static void process(LoggingEvent event) {

		MessageBody message = buildMessage(event);
		LogProcessTask task = LogProcessTask.getInstance();
		task.addMessage(message);
	}

	private static MessageBody buildMessage(LoggingEvent event) {

		// This value stays as the type when the event carries no throwable.
		String exceptionType = "Unknow exception";
		// File and line come from the first caller frame, the code that issued the log call, else "?" and -1.
		StackTraceElement[] callerData = event.getCallerData();
		StackTraceElement element = callerData.length > 0 ? callerData[0] : CallerData.naInstance();
		String content = event.getFormattedMessage();
		String stackStrace = "";
		// The cast requires a ThrowableProxy; any other IThrowableProxy implementation throws
		// ClassCastException.
		ThrowableProxy proxy = (ThrowableProxy) event.getThrowableProxy();
		if (proxy != null) {
			int i = 0;
			StringBuffer buffer = new StringBuffer();
			StackTraceElementProxy[] stackArray = proxy.getStackTraceElementProxyArray();
			for (StackTraceElementProxy stack : stackArray) {
				// Stops after ten frames, with i running from 0 to 9. Frames are concatenated with
				// no separator added here.
				if (i > 9) {
					break;
				}
				buffer.append(stack.getSTEAsString());
				i++;
			}
			stackStrace = buffer.toString();

			// Only the outermost throwable is used; its causes are not walked.
			Throwable ex = proxy.getThrowable();
			exceptionType = ex.getClass().getSimpleName();
		}
		// Level is always "3" and count always 1, whatever the event's own level.
		String level = String.valueOf(3);
		int count = 1;
		// Despite its name, file holds the caller's class name, and line is "-1" when caller data
		// is unavailable.
		String file = element.getClassName();
		String line = String.valueOf(element.getLineNumber());
		// The timestamp is rendered in the JVM's default time zone.
		String firsttime = new DateTime(event.getTimeStamp()).toString("yyyy-MM-dd HH:mm:ss");
		return new MessageBody(content, count, level, file, line, firsttime, exceptionType, stackStrace);

	}

}
