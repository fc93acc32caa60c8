/*
 * Logback appender that passes each logging event to LogbackTool.process and keeps a configured
 * service name, which it normalizes and also publishes to BamContext.
 */
package com.yy.ent.clients.bam.logback;

import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.AppenderBase;

import com.yy.ent.clients.bam.context.BamContext;

/**
 * BAM logback appender.
 */
public final class AsyncLogCollectAppender extends AppenderBase<LoggingEvent> {
	
	private String srvname;

	@Override
    protected void append(LoggingEvent eventObject) {
		LogbackTool.process(eventObject);
    }

	public String getSrvname() {
		return srvname;
	}

	public void setSrvname(String srvname) {
		// A null or blank name becomes the bare prefix; otherwise it is trimmed, so " api "
		// becomes "java.yymusic.api" after the prefix check below, which ignores case.
		String _srvname = (srvname == null || srvname.trim().length() == 0) ? "java.yymusic." : srvname.trim();
		if(!_srvname.toLowerCase().startsWith("java.yymusic.")){
			_srvname = "java.yymusic." + _srvname;
		}
		this.srvname = _srvname;
		// BamContext.srvname is a shared static, so the last appender configured sets it for all.
		BamContext.srvname = _srvname;
	}	
	
}
