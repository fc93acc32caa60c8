package com.yy.ent.clients.bam.context;

/**
 * Values shared by the whole BAM client.
 */
public final class BamContext {

	/** Service name sent with every report, set by the appender. */
	public static String srvname;

}
