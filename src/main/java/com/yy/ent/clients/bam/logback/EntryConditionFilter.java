/*
 * Logback filter that denies events whose logger name starts with any prefix in
 * Constants.EXCLUDE_PKG. Every other event gets NEUTRAL, so later filters or the appender decide.
 */
package com.yy.ent.clients.bam.logback;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

import com.yy.ent.clients.bam.utils.Constants;

/**
 * Logback filter of logging entry condition.
 */
public class EntryConditionFilter extends Filter<ILoggingEvent> {

    @Override
    public FilterReply decide(ILoggingEvent event) {
        // Before start() is called, the filter lets every event through unchanged.
        if (!isStarted()) {
            return FilterReply.NEUTRAL;
        }
        if(checkEntryConditions(event.getLoggerName())){
        	return FilterReply.NEUTRAL;
        }
        return FilterReply.DENY;
    }
    
    private boolean checkEntryConditions(String loggerName){
    	if(!checkByPkgName(loggerName)){
    		return false;
    	}
    	return true;
    }
    
    /**
     * This is a plain case-sensitive prefix test, so a name matches even when the excluded string
     * ends partway through a package segment.
     */
    private boolean checkByPkgName(String className){
    	for(String excludePkg : Constants.EXCLUDE_PKG){
    		if(className.startsWith(excludePkg)){
    			return false;
    		}
    	}
    	return true;
    }

}
