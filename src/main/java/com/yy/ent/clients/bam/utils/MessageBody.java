/*
 * Holds one report; Gson uses the field names as JSON keys, which the test reads back.
 */
package com.yy.ent.clients.bam.utils;

import com.yy.ent.clients.bam.context.BamContext;

/**
 * One report to the BAM agent; Gson writes its fields as JSON.
 */
public class MessageBody {

	private String content;
	private int count;
	private String level;
	private String file;
	private String line;
	private String firsttime;
	private String exceptionType;
	private String stackStrace;
	/**
	 * Copied from BamContext when each body is built, so a later name change leaves queued bodies
	 * as they were.
	 */
	private String srvname = BamContext.srvname;

	public MessageBody(String content, int count, String level, String file, String line, String firsttime,
			String exceptionType, String stackStrace) {
		this.content = content;
		this.count = count;
		this.level = level;
		this.file = file;
		this.line = line;
		this.firsttime = firsttime;
		this.exceptionType = exceptionType;
		this.stackStrace = stackStrace;
	}

}
